/*
 * Static methods each pass one boss's or enemy's sprite paths to the shared AssetRegistry through
 * queueLoad, keeping no state and returning nothing. Paths sit under bosses/ in one folder per
 * boss, or under enemies/henchman/ with the grenades in projectiles/. One method adds numbered
 * fall frames from a loop after its literal list; the others are literal lists only. Among the
 * stage classes, PreloadStageZero calls the centipede group and PreloadStageFour the spiker group.
 */
package app.assets;

import app.core2.AssetRegistry;

/**
 * Each method passes a fixed list of boss or enemy image paths to AssetRegistry.queueLoad, one call
 * per file. Paths are relative, and spaces in names are part of them.
 */
public class EnemyAndBossTextures {

  // Centipede Boss
  public static void loadCentipedeBossTextures(){
    // Eight paths in head, body, tail order: two heads, then three each of body and tail;
    // PreloadStageZero calls this group.
    AssetRegistry.getInstance().queueLoad("bosses/centipede/head.png");
    AssetRegistry.getInstance().queueLoad("bosses/centipede/head 2.png");
    AssetRegistry.getInstance().queueLoad("bosses/centipede/body 1.png");
    AssetRegistry.getInstance().queueLoad("bosses/centipede/body 2.png");
    AssetRegistry.getInstance().queueLoad("bosses/centipede/body 3.png");
    AssetRegistry.getInstance().queueLoad("bosses/centipede/tail 1.png");
    AssetRegistry.getInstance().queueLoad("bosses/centipede/tail 2.png");
    AssetRegistry.getInstance().queueLoad("bosses/centipede/tail 3.png");
  }
  /**
   * Twelve hand-listed part and pose images come first, then thirteen fall frames from the loop,
   * twenty-five queueLoad calls in all.
   */
  public static void loadChryslerBossTextures(){
    AssetRegistry.getInstance().queueLoad("bosses/chrysler/idle.png");
    AssetRegistry.getInstance().queueLoad("bosses/chrysler/run 1.png");
    AssetRegistry.getInstance().queueLoad("bosses/chrysler/run 2.png");
    AssetRegistry.getInstance().queueLoad("bosses/chrysler/run 3.png");
    AssetRegistry.getInstance().queueLoad("bosses/chrysler/run 5.png");
    AssetRegistry.getInstance().queueLoad("bosses/chrysler/run 6.png");
    AssetRegistry.getInstance().queueLoad("bosses/chrysler/run 7.png");
    AssetRegistry.getInstance().queueLoad("bosses/chrysler/head.png");
    AssetRegistry.getInstance().queueLoad("bosses/chrysler/front arm.png");
    AssetRegistry.getInstance().queueLoad("bosses/chrysler/front arm shoot 1.png");
    AssetRegistry.getInstance().queueLoad("bosses/chrysler/front arm shoot 2.png");
    AssetRegistry.getInstance().queueLoad("bosses/chrysler/back arm.png");
    // The bound is inclusive, so i runs from 1 to 13; there is no frame 0 and no zero padding,
    // giving 1.png through 13.png.
    for (int i = 1; i <= 13; i++){
      // String concatenation writes i in decimal, so i = 7 builds a path ending in fall/7.png.
      String path = "bosses/chrysler/fall/" + i + ".png";
      AssetRegistry.getInstance().queueLoad(path);
    }
  }
  /**
   * Four blank-line-separated blocks: the henchman with its hands, commands, jumping and flying
   * machine images; three exhaust frames; the pilot with four throw frames; and two grenade images
   * kept under projectiles/ rather than enemies/.
   */
  public static void loadHenchmanTextures(){
    AssetRegistry.getInstance().queueLoad("enemies/henchman/henchman.png");
    AssetRegistry.getInstance().queueLoad("enemies/henchman/hands 1.png");
    AssetRegistry.getInstance().queueLoad("enemies/henchman/hands 2.png");
    AssetRegistry.getInstance().queueLoad("enemies/henchman/commands.png");
    AssetRegistry.getInstance().queueLoad("enemies/henchman/henchman jumping.png");
    AssetRegistry.getInstance().queueLoad("enemies/henchman/henchman flying machine.png");

    AssetRegistry.getInstance().queueLoad("enemies/henchman/exhaust 1.png");
    AssetRegistry.getInstance().queueLoad("enemies/henchman/exhaust 2.png");
    AssetRegistry.getInstance().queueLoad("enemies/henchman/exhaust 3.png");

    AssetRegistry.getInstance().queueLoad("enemies/henchman/henchman pilot.png");
    AssetRegistry.getInstance().queueLoad("enemies/henchman/henchman pilot throw 1.png");
    AssetRegistry.getInstance().queueLoad("enemies/henchman/henchman pilot throw 2.png");
    AssetRegistry.getInstance().queueLoad("enemies/henchman/henchman pilot throw 3.png");
    AssetRegistry.getInstance().queueLoad("enemies/henchman/henchman pilot throw 4.png");

    AssetRegistry.getInstance().queueLoad("projectiles/henchman grenade 1.png");
    AssetRegistry.getInstance().queueLoad("projectiles/henchman grenade 2.png");
  }

  /**
   * Twenty-two paths in nested folders: three head images, three run frames under moving
   * tentacles/run/, three numbered frames for each of four eye folders, and four die frames.
   */
  public static void loadMutatedChryslerTextures(){
    AssetRegistry.getInstance().queueLoad("bosses/mutated chrysler/head/idle.png");
    AssetRegistry.getInstance().queueLoad("bosses/mutated chrysler/head/bite 1.png");
    AssetRegistry.getInstance().queueLoad("bosses/mutated chrysler/head/bite 2.png");
    AssetRegistry.getInstance().queueLoad("bosses/mutated chrysler/moving tentacles/run/1.png");
    AssetRegistry.getInstance().queueLoad("bosses/mutated chrysler/moving tentacles/run/2.png");
    AssetRegistry.getInstance().queueLoad("bosses/mutated chrysler/moving tentacles/run/3.png");
    AssetRegistry.getInstance().queueLoad("bosses/mutated chrysler/eye left bottom/1.png");
    AssetRegistry.getInstance().queueLoad("bosses/mutated chrysler/eye left bottom/2.png");
    AssetRegistry.getInstance().queueLoad("bosses/mutated chrysler/eye left bottom/3.png");
    AssetRegistry.getInstance().queueLoad("bosses/mutated chrysler/eye left top/1.png");
    AssetRegistry.getInstance().queueLoad("bosses/mutated chrysler/eye left top/2.png");
    AssetRegistry.getInstance().queueLoad("bosses/mutated chrysler/eye left top/3.png");
    AssetRegistry.getInstance().queueLoad("bosses/mutated chrysler/eye right bottom/1.png");
    AssetRegistry.getInstance().queueLoad("bosses/mutated chrysler/eye right bottom/2.png");
    AssetRegistry.getInstance().queueLoad("bosses/mutated chrysler/eye right bottom/3.png");
    AssetRegistry.getInstance().queueLoad("bosses/mutated chrysler/eye right top/1.png");
    AssetRegistry.getInstance().queueLoad("bosses/mutated chrysler/eye right top/2.png");
    AssetRegistry.getInstance().queueLoad("bosses/mutated chrysler/eye right top/3.png");
    AssetRegistry.getInstance().queueLoad("bosses/mutated chrysler/die/1.png");
    AssetRegistry.getInstance().queueLoad("bosses/mutated chrysler/die/2.png");
    AssetRegistry.getInstance().queueLoad("bosses/mutated chrysler/die/3.png");
    AssetRegistry.getInstance().queueLoad("bosses/mutated chrysler/die/4.png");
  }

  /**
   * Seven paths: three head frames, one body image and three tail frames.
   */
  public static void loadSharkTextures(){
    AssetRegistry.getInstance().queueLoad("bosses/shark/head 1.png");
    AssetRegistry.getInstance().queueLoad("bosses/shark/head 2.png");
    AssetRegistry.getInstance().queueLoad("bosses/shark/head 3.png");
    AssetRegistry.getInstance().queueLoad("bosses/shark/body.png");
    AssetRegistry.getInstance().queueLoad("bosses/shark/tail 1.png");
    AssetRegistry.getInstance().queueLoad("bosses/shark/tail 2.png");
    AssetRegistry.getInstance().queueLoad("bosses/shark/tail 3.png");
  }

  /**
   * Sixteen paths, queued by PreloadStageFour: body and jump, three head states, f legs and b legs
   * sets of three, two tail frames and three die frames.
   */
  public static void loadSpikerTextures(){
    AssetRegistry.getInstance().queueLoad("bosses/spiker/body.png");
    AssetRegistry.getInstance().queueLoad("bosses/spiker/jump.png");
    AssetRegistry.getInstance().queueLoad("bosses/spiker/head.png");
    AssetRegistry.getInstance().queueLoad("bosses/spiker/head opened.png");
    AssetRegistry.getInstance().queueLoad("bosses/spiker/head lifted.png");
    AssetRegistry.getInstance().queueLoad("bosses/spiker/f legs 1.png");
    AssetRegistry.getInstance().queueLoad("bosses/spiker/f legs 2.png");
    AssetRegistry.getInstance().queueLoad("bosses/spiker/f legs 3.png");
    AssetRegistry.getInstance().queueLoad("bosses/spiker/b legs 1.png");
    AssetRegistry.getInstance().queueLoad("bosses/spiker/b legs 2.png");
    AssetRegistry.getInstance().queueLoad("bosses/spiker/b legs 3.png");
    AssetRegistry.getInstance().queueLoad("bosses/spiker/tail 1.png");
    AssetRegistry.getInstance().queueLoad("bosses/spiker/tail 2.png");
    AssetRegistry.getInstance().queueLoad("bosses/spiker/die 1.png");
    AssetRegistry.getInstance().queueLoad("bosses/spiker/die 2.png");
    AssetRegistry.getInstance().queueLoad("bosses/spiker/die 3.png");
  }
}
