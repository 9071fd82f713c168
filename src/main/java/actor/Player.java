/*
 * Player is the controlled Gunner. It holds weapons from WeaponFactory, health kept in depth and
 * capped at maxHp, an optional shield, bullet widgets for secondary mode, a saw blade and a
 * pulsing revive overlay that blocks damage. equip puts a gun sprite and slot in place, and
 * setWeapon sets the shot speed. tryFire spawns bullets from the stock as it circles aimCenter and
 * plays a sound by slot. update puts slot 4 back in place once a gun runs dry. draw layers the
 * shield, body, bullet widget, hands, arm, saw blade and overlay in that order.
 */
package actor;

import actor2.Weapon;
import animation.Animation;
import actor2.WeaponFactory;
import actor2.WeaponSlot;
import app.audio.AudioManager;
import app.scene.ChainController;
import app.scene.PathSprite;
import app.scene.TextureWidget;
import com.badlogic.gdx.graphics.g2d.Batch;
import config.StageIds;
import config.Sizes;
import display.Scale;
import geometry.MathUtil;
import com.badlogic.gdx.math.Vector2;
import java.util.Arrays;
import java.util.List;

public class Player extends Gunner {
    /**
     * Scales are static, so all players share them. initScales, called from initLayout, sets these
     * two, and applyScale derives the spread and fire delay from them.
     */
    private static float baseScale;
    private static float smallScale;
    protected static float heavyScale = defaultSpread * 1.5f;
    private TextureWidget shield;
    private ChainController launcher;
    private boolean secondary;
    private boolean altMode;
    private boolean dead2;
    private TextureWidget mainBullet;
    private TextureWidget altBullet;
    private boolean locked2;
    /**
     * setWeapon keeps the last non-4 slot here and the last slot 4 in machineGun.
     */
    private WeaponSlot weapon2;
    private WeaponSlot machineGun;
    private PathSprite sawSprite;
    private int offsetIndex;
    private List<Integer> offsets;
    private List<Integer> burstOffsets;
    private PathSprite powerUpSprite;
    private boolean powerUp;
    private float alpha;
    private long lastPulseTime;
    private int pulseDirection;
    /**
     * The last non-zero value given to setDepth; heal never raises health past it.
     */
    private int maxHp;
    /**
     * True once a zero offset has been applied, so repeated zero offsets are skipped until a
     * non-zero one arrives.
     */
    private boolean idle;
    // How far below the front hand the shield hangs.
    private float shieldOffset;

    public Player(float px, float py, float w, float h) {
        super(px, py, w, h);
        idle = true;
        pulseDirection = -1;
    }

    public static void applyScale() {
        // With Sizes.ratio 1 and Scale.factor 2, defaultSpread becomes 4.2, heavyScale 6.3 and
        // defaultFireDelay 1.3. It reads the values initScales set.
        defaultSpread = baseScale * Scale.factor;
        heavyScale = defaultSpread * 1.5f;
        defaultFireDelay = smallScale * Scale.factor;
    }

    // steps the overlay alpha between 0.3 and 1 at most every 25 ms
    private float pulseAlpha(long now) {
        // With 25 ms steps, fading from 1 to 0.3 takes about 70 steps, roughly 1.75 s.
        if (lastPulseTime + 25L > now) {
            return alpha;
        }
        lastPulseTime = now;
        alpha += pulseDirection * 0.01f;
        if (alpha < 0.3f) {
            alpha = 0.3f;
            pulseDirection = 1;
        } else if (alpha > 1f) {
            alpha = 1f;
            pulseDirection = -1;
        }
        return alpha;
    }

    private static void initScales() {
        baseScale = 2.1f * Sizes.ratio;
        smallScale = 0.65f * Sizes.ratio;
    }

    @Override
    public void update() {
        super.update();
        if (powerUp) {
            powerUpSprite.update();
        }
        // A gun that has run dry is dropped for the pistol.
        if (weapon != null && weapon.isEmpty() && weapon.getSlotId() != 4) {
            // The check on slot 4 keeps slot 4 from being equipped again on every update once it
            // is in hand.
            equip(4, -1);
        }
    }

    /**
     * Takes the gun of the code from the stage's WeaponFactory into the hand, with that many shots
     * (-1 for no limit). The flame thrower also brings its flame and the saw launcher its blade.
     */
    public void equip(int code, int shots) {
        equip(WeaponFactory.getInstance(), code, shots);
    }

    /** The same, from the given WeaponFactory. */
    public void equip(WeaponFactory factory, int code, int shots) {
        setRearArm(factory.getGun(code));
        setWeapon(factory.getSlot(code, shots));
        // Code 3 sets the stock offset to mediumSize, and every other code sets it to smallGap.
        setStockOffset(code == 3 ? Sizes.mediumSize : Sizes.smallGap);
        if (code == 2) {
            setLauncher(factory.getFlameAnimation());
        } else if (code == 7) {
            setSawSprite(factory.getSawBlade());
        }
    }

    @Override
    public void setWeapon(WeaponSlot slot) {
        weapon = slot;
        // Slot 4 leaves spread as it was. Any other slot also sets spread: heavyScale for slot 7,
        // defaultSpread otherwise.
        if (weapon.getSlotId() == 4) {
            machineGun = slot;
        } else {
            weapon2 = slot;
            spread = slot.getSlotId() == 7 ? heavyScale : defaultSpread;
        }
    }

    public ChainController getLauncher() {
        return launcher;
    }

    public void heal(int amount) {
        // For example, with maxHp 10, depth 7 and heal(5), health ends at 10.
        depth += amount;
        if (depth > maxHp) {
            depth = maxHp;
        }
    }

    public boolean isDead2() {
        return dead2;
    }

    public boolean isEngaged() {
        return secondary || altMode || dead2;
    }

    public boolean isLocked2() {
        return locked2;
    }

    public boolean isSpecialWeapon() {
        return gameState.getState().equals(29) || gameState.getState().equals(30);
    }

    @Override
    public void draw(Batch batch) {
        // A player with dead2 set draws nothing and skips updateAnimation.
        if (dead2) {
            return;
        }
        updateAnimation();
        // In the two states isSpecialWeapon tests, only the base body is drawn: no shield, hands,
        // saw blade or overlay.
        if (gameState.getState().equals(29) || gameState.getState().equals(30)) {
            super.draw(batch);
            return;
        }
        if (shield != null) {
            if (shield != null) {
                // The shield follows the player's x and the front hand's y minus shieldOffset. It
                // is drawn before the body, so it sits behind it.
                shield.setPosition(positionX, frontHand.getPositionY() - shieldOffset);
            }
            shield.draw(batch);
        }
        super.draw(batch);
        TextureWidget bullet;
        // A bullet widget is drawn only in secondary mode, with altMode choosing altBullet over
        // mainBullet.
        if (secondary) {
            if (altMode) {
                altBullet.setPosition(positionX, positionY);
                bullet = altBullet;
            } else {
                mainBullet.setPosition(positionX, positionY);
                bullet = mainBullet;
            }
            bullet.draw(batch);
        }
        // Later draws land on top, so the back hand covers the rear arm, which covers the front
        // hand.
        backHandShadow.draw(batch);
        frontHand.draw(batch);
        rearArm.draw(batch);
        backHand.draw(batch);
        // The blade shows only with slot 7 in hand while the rear arm plays CODE_0. It copies the
        // arm's place, flip and rotation, and it is updated here, so it animates only while shown.
        if (weapon.getSlotId() == 7 && rearArm.getCurrentFrame().getId().equals(StageIds.CODE_0)) {
            sawSprite.setPosition(rearArm.getX(), rearArm.getPositionY());
            sawSprite.setFlipX(rearArm.isFlipX());
            sawSprite.setRotation(rearArm.getRotation());
            sawSprite.update();
            sawSprite.setOffset2(offsetX2, offsetY2);
            sawSprite.draw(batch);
        }
        if (powerUp) {
            // The overlay plays CODE_0 once and then CODE_24 with a pulsing alpha. When that
            // finishes, setPowerUp(false) resets it, which also ends isInvincible. The early
            // return leaves the batch colour as it was, since this path does not change it.
            if (powerUpSprite.getCurrentFrame().isFinished()) {
                if (powerUpSprite.getCurrentFrame().getId().equals(StageIds.CODE_0)) {
                    powerUpSprite.setFrameById(StageIds.CODE_24);
                } else {
                    setPowerUp(false);
                    return;
                }
            } else if (powerUpSprite.getCurrentFrame().getId().equals(StageIds.CODE_24)) {
                batch.setColor(1f, 1f, 1f, pulseAlpha(System.currentTimeMillis()));
            }
            powerUpSprite.setPosition(positionX + (width - powerUpSprite.getWidth()) / 2f, positionY + (height - powerUpSprite.getHeight()) / 2f);
            powerUpSprite.setOffset2(offsetX2, offsetY2);
            powerUpSprite.draw(batch);
            // Restores an opaque white tint for later draws.
            batch.setColor(1f, 1f, 1f, 1f);
        }
    }

    public boolean hasPowerUp() {
        return powerUp;
    }

    public boolean isAltMode() {
        return altMode;
    }

    public void setDead2(boolean dead) {
        dead2 = dead;
    }

    public void setLauncher(ChainController shield) {
        // Stores a new ChainController built from the argument.
        launcher = new ChainController(shield);
    }

    public void setShield(TextureWidget shield) {
        if (shield == null) {
            this.shield = null;
            return;
        }
        // null removes the shield. Any other value is stored as a new TextureWidget built from it.
        this.shield = new TextureWidget(shield);
    }

    public void setSecondary(boolean toggle) {
        secondary = toggle;
    }

    public void setLocked2(boolean locked) {
        locked2 = locked;
        // Calls setLayer at once, so the hands switch to the locked or normal frames without
        // waiting for the next layer change.
        setLayer(StageIds.CODE_0);
    }

    public void setSawSprite(PathSprite saw) {
        sawSprite = saw;
    }

    public void setPowerUpSprite(PathSprite sprite) {
        powerUpSprite = sprite;
    }

    public void setPowerUp(boolean p) {
        powerUp = p;
        alpha = 1f;
        pulseDirection = -1;
        // setPowerUp needs powerUpSprite to be set. It restarts the overlay at CODE_0 at full
        // alpha even when turning off.
        powerUpSprite.setFrameById(StageIds.CODE_0);
    }

    @Override
    public boolean tryFire(long time, List<Weapon> bullets) {
        // A slot that is not ready makes tryFire return false with nothing changed.
        if (!weapon.isReady(time))
            return false;
        // Restarts the hand and arm animations so the firing pose plays from its start.
        backHand.resetFrame();
        rearArm.resetFrame();
        updateAnimation();
        weapon.setSpawnTime(time);
        // Counts one shot per call, even for the five-bullet burst. Once the slot is empty, update
        // puts slot 4 back in place.
        weapon.spend();
        Weapon bullet;
        float bx, by;
        Vector2 dir;
        if (weapon.getSlotId() != 6) {
            bullet = weapon.spawn();
            if (weapon.getSlotId() == 0 || weapon.getSlotId() == 8) {
                // Slots 0 and 8 aim the stock at its target angle plus the next entry of 0, 1, 0,
                // -1, cycling, so four shots in a row get 0, +1, 0, -1.
                stock.setPath(aimCenter, stock.getTargetAngle() + offsets.get(offsetIndex++));
                if (offsetIndex >= offsets.size())
                    offsetIndex = 0;
            }
            // The muzzle is the stock's centre. The bullet is centred there and flies from
            // aimCenter through it.
            bx = stock.getX() + stock.getWidth() / 2f;
            by = stock.getPositionY() + stock.getHeight() / 2f;
            bullet.setPosition(bx - bullet.getWidth() / 2f, by - bullet.getHeight() / 2f);
            dir = MathUtil.directionTo(aimCenter.x, aimCenter.y, bx, by);
            // Recomputes spread from the slot in hand before it scales the velocity.
            resetSpread();
            bullet.setVelocity(spread * dir.x, spread * dir.y);
            bullet.setRotation(rearArm.getRotation());
            bullet.setFlipX(aimCenter.x - bx > 0);
            bullet.setOwner(weapon);
            bullets.add(bullet);
        } else {
            // spread shot: five bullets fanned around the current aim
            float centerAngle = stock.getTargetAngle();
            for (int i = 0; i < 5; i++) {
                bullet = weapon.spawn();
                stock.setPath(aimCenter, centerAngle + burstOffsets.get(i));
                bx = stock.getX() + stock.getWidth() / 2f;
                by = stock.getPositionY() + stock.getHeight() / 2f;
                bullet.setPosition(bx - bullet.getWidth() / 2f, by - bullet.getHeight() / 2f);
                dir = MathUtil.directionTo(aimCenter.x, aimCenter.y, bx, by);
                resetSpread();
                bullet.setVelocity(spread * dir.x, spread * dir.y);
                bullet.setRotation(rearArm.getRotation());
                bullet.setFlipX(aimCenter.x - bx > 0);
                bullet.setOwner(weapon);
                bullets.add(bullet);
            }
        }
        String effect;
        // Slots not listed here fire with no sound.
        switch (weapon.getSlotId()) {
            case 0:
            case 4:
                effect = "machine gun";
                break;
            case 3:
                effect = "bazooka";
                break;
            case 5:
            case 6:
                effect = "revolver";
                break;
            case 7:
                effect = "saw launcher";
                break;
            case 8:
                effect = "laser";
                break;
            default:
                return true;
        }
        AudioManager.getInstance().playEffect(effect);
        return true;
    }

    public void setMainBullet(TextureWidget mainBullet) {
        this.mainBullet = mainBullet;
    }

    @Override
    public void setLayer(Integer layerCode) {
        // While locked2 is set, a CODE_3 layer puts both hands on their CODE_3-side frames. Any
        // other layer restores CODE_26 and CODE_0 and resets the weapon. The back-hand shadow
        // shows CODE_26 while locked and CODE_0 otherwise.
        if (locked2) {
            if (layerCode.equals(StageIds.CODE_3)) {
                backHand.setFrameById(31);
                rearArm.setFrameById(StageIds.CODE_3);
            } else {
                backHand.setFrameById(StageIds.CODE_26);
                rearArm.setFrameById(StageIds.CODE_0);
                weapon.reset();
            }
            backHandShadow.setFrameById(StageIds.CODE_26);
        } else {
            super.setLayer(layerCode);
            backHandShadow.setFrameById(StageIds.CODE_0);
        }
    }

    public void setAltBullet(TextureWidget altBullet) {
        this.altBullet = altBullet;
    }

    @Override
    protected void resetSpread() {
        // Slot 7 fires at heavyScale, and every other slot at defaultSpread.
        spread = weapon.getSlotId() == 7 ? heavyScale : defaultSpread;
    }

    public void setAltMode(boolean mode) {
        // Alt mode also turns on secondary, so the alt bullet widget is drawn. setSecondary alone
        // shows the main one.
        altMode = mode;
        secondary = mode;
    }

    @Override
    public void setFlipped2(boolean flip) {
        super.setFlipped2(flip);
        if (shield != null) {
            shield.setFlipX(flip);
        }
    }

    @Override
    public void setOffset2(float offsetX, float offsetY) {
        // a zero offset is applied once, repeated zero offsets are skipped
        if (offsetX != 0 || offsetY != 0) {
            idle = false;
        } else if (idle) {
            return;
        } else {
            idle = true;
        }
        super.setOffset2(offsetX, offsetY);
        if (shield != null) {
            shield.setDrawOffset(offsetX, offsetY);
        }
        // Only the widget being shown gets the offset; the other keeps its last one.
        if (secondary) {
            TextureWidget bullet;
            if (altMode) {
                bullet = altBullet;
            } else {
                bullet = mainBullet;
            }
            bullet.setDrawOffset(offsetX, offsetY);
        }
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        // offsets is the per-shot cycle for slots 0 and 8, and burstOffsets is the angle fan for
        // slot 6.
        offsets = Arrays.asList(0, 1, 0, -1);
        burstOffsets = Arrays.asList(0, 5, -5, 10, -10);
        // Widens the left bound by half its width.
        getLeftBound().setWidth(getLeftBound().getWidth() * 1.5f);
        // Fills baseScale and smallScale so a later applyScale has values to use.
        initScales();
    }

    @Override
    public void setDepth(int points) {
        depth = points;
        // Zero leaves the cap alone. setDepth(10) then setDepth(0) gives health 0 with maxHp still
        // 10.
        if (depth != 0) {
            maxHp = depth;
        }
    }

    /**
     * depth is the health. A hit while the revive overlay runs, or on a dead player, does
     * nothing; the hit that takes health to zero kills.
     */
    public void takeDamage(int amount) {
        if (isDead() || isInvincible()) {
            return;
        }
        // For example, depth 3 with amount 5 goes to -2. It is clamped to 0, and the player is
        // marked dead.
        depth -= amount;
        if (depth <= 0) {
            depth = 0;
            setDead(true);
        }
    }

    /** A crushing hit takes all the health. */
    @Override
    public void hit(int kind) {
        // The kind is ignored. Passing the full health always reaches zero, unless the player is
        // already dead or invincible.
        takeDamage(depth);
    }

    public boolean isDying() {
        return isDead();
    }

    /** The pulsing overlay after a revive keeps hits off, as on the diver's Cannon. */
    public boolean isInvincible() {
        return powerUp;
    }

    public boolean isInvulnerable() {
        return isInvincible();
    }

    /** Crouching, so companions keep to half speed. */
    public boolean isSlowed() {
        // A null current animation counts as not crouching.
        return currentFrame != null && (currentFrame.getId().equals(StageIds.CROUCH)
                || currentFrame.getId().equals(StageIds.CROUCH_WALK));
    }

    public boolean isOnGround() {
        return isGrounded();
    }

    public boolean isPlayerJumping() {
        return !isGrounded();
    }

    public float getPlayerY() {
        return positionY;
    }

    public TextureWidget getHeldItem() {
        return shield;
    }

    public boolean isShielded() {
        return shield != null;
    }

    /** While aiming, enemies aim at the player rather than at their own line. */
    public boolean hasAimTarget() {
        return isAiming();
    }

    public boolean isTracking() {
        return isAiming();
    }

    public Player getAimTarget() {
        return this;
    }

    public Player getTarget() {
        return this;
    }

    public boolean isFrozen() {
        return isLocked();
    }

    public boolean isBlocked() {
        return isHidden();
    }

    public boolean isSpotted() {
        return !isHidden();
    }

    public boolean isPlayerReady() {
        return !isDead() && !dead2;
    }

    public Animation getAnimation() {
        return currentFrame;
    }

    /** The current animation, whose id is the player's state. */
    public Animation getPlayerState() {
        return currentFrame;
    }

    public Animation getWorld() {
        return currentFrame;
    }
}
