/*
 * Integer ids for animation and stage states. Many names alias one numbered CODE_ constant, so
 * DYING, SPINNING, DIE, MENU and STAGE_PAUSED all equal 11 and cannot be told apart by value.
 */
package config;

/**
 * The values are not contiguous: 6 to 8, 19 and 20 are absent. A named id that stands for a numbered
 * animation shares its value (IDLE is CODE_0, DYING is CODE_11); the other named ids start at 100.
 * They are boxed Integers, so compare them with equals rather than relying on identity.
 */
public class StageIds {

  /**
   * Autoboxed values from -128 to 127 come from the Integer cache, so == happens to hold for the
   * low codes. Ids of 129 and above are separate objects, where only equals matches.
   */
  public static final Integer CODE_0 = 0;
  public static final Integer CODE_1 = 1;
  public static final Integer CODE_2 = 2;
  public static final Integer CODE_3 = 3;
  public static final Integer CODE_4 = 4;
  public static final Integer CODE_5 = 5;
  public static final Integer CODE_9 = 9;
  public static final Integer CODE_10 = 10;
  public static final Integer CODE_11 = 11;
  public static final Integer CODE_12 = 12;
  public static final Integer CODE_13 = 13;
  public static final Integer CODE_14 = 14;
  public static final Integer CODE_15 = 15;
  public static final Integer CODE_16 = 16;
  public static final Integer CODE_17 = 17;
  public static final Integer CODE_18 = 18;
  public static final Integer CODE_21 = 21;
  public static final Integer CODE_22 = 22;
  public static final Integer CODE_23 = 23;
  public static final Integer CODE_24 = 24;
  public static final Integer CODE_25 = 25;
  public static final Integer CODE_26 = 26;
  /**
   * IDLE and FRAME_STAND are both 0, so a map keyed by these ids holds them as a single entry.
   */
  public static final Integer IDLE = CODE_0;
  /**
   * DEFAULT (101) and EFFECT (104) are standalone values that alias no CODE_ constant.
   */
  public static final Integer DEFAULT = 101;
  public static final Integer FRAME_STAND = CODE_0;
  public static final Integer ATTACK = CODE_13;
  public static final Integer EFFECT = 104;
  public static final Integer RUN = CODE_1;
  public static final Integer FRAME_WALK = CODE_1;
  public static final Integer DESTROYED = CODE_18;
  public static final Integer DEAD = CODE_12;
  public static final Integer FRAME_ACTION = CODE_13;
  public static final Integer FRAME_TUCK = CODE_2;
  public static final Integer SHOOT = CODE_3;
  public static final Integer WALK = CODE_1;
  public static final Integer DYING = CODE_11;
  /**
   * REMOVED, DEAD, JOURNAL and STAGE_ENDED all equal 12, so a lookup on one matches the others.
   */
  public static final Integer REMOVED = CODE_12;
  public static final Integer SPINNING = CODE_11;
  public static final Integer HURT = CODE_10;
  public static final Integer JUMP = CODE_2;
  public static final Integer THROW = CODE_22;
  public static final Integer UNLOAD = CODE_22;
  public static final Integer CHARGE = CODE_16;
  public static final Integer CHARGE_START = CODE_9;
  public static final Integer DIE = CODE_11;
  public static final Integer DROP = CODE_23;
  public static final Integer FIRE = CODE_3; // the guns' shoot animation, CODE_3
  public static final Integer JOURNAL = CODE_12;
  public static final Integer MENU = CODE_11;
  public static final Integer SPECIAL = 129;
  public static final Integer STAGE_ENDED = CODE_12;
  public static final Integer STAGE_PAUSED = CODE_11;
  public static final Integer STRIKE = 132;
  public static final Integer THROW_END = 133;
  public static final Integer AIM = 135;
  public static final Integer ALTERNATE = 136;
  public static final Integer ASCEND = CODE_2;
  public static final Integer BROKEN = 138;
  /**
   * Despite the CODE_ prefix, this is 139, in the range of the standalone named ids rather than
   * the numbered codes.
   */
  public static final Integer CODE_UNCROUCH = 139;
  /**
   * CROUCH equals CHARGE (16) and CROUCH_DOWN equals CHARGE_START (9), so the crouch and charge
   * states share ids.
   */
  public static final Integer CROUCH = CODE_16;
  public static final Integer CROUCH_DOWN = CODE_9;
  public static final Integer CROUCH_WALK = 142;
  public static final Integer DAMAGED = 143;
  /**
   * DISABLED and END both equal 4.
   */
  public static final Integer DISABLED = CODE_4;
  public static final Integer END = CODE_4;
  public static final Integer EXPLODE = 146;
  public static final Integer FLICKER = 147;
  public static final Integer FLY = CODE_13;
  public static final Integer HEALTH_LOW = 149;
  public static final Integer HEALTH_MEDIUM = 150;
  public static final Integer HIT = CODE_10;
  public static final Integer JUMPING = 152;
  public static final Integer REVERSE = CODE_1;
  /**
   * SCATTER is a literal 0 rather than CODE_0. Autoboxing 0 returns the cached Integer, so it is
   * the same object as CODE_0 and IDLE.
   */
  public static final Integer SCATTER = 0; // a particle's rising animation, CODE_0
  /**
   * These copy other named ids: THROWING is 132, CHARGE_END and STAND_UP are 139, RETRACT is 133
   * and WATCH is 129. They must stay below the constants they copy, because static fields are
   * initialised in textual order.
   */
  public static final Integer THROWING = STRIKE;
  public static final Integer CHARGE_END = CODE_UNCROUCH;
  public static final Integer STAND_UP = CODE_UNCROUCH;
  public static final Integer RETRACT = THROW_END;
  public static final Integer WATCH = SPECIAL;
}
