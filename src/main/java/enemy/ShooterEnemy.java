/*
 * Enemy that patrols, plays a one-time entrance when it first nears its target, and afterwards
 * fires a beam when the target is within reach on the same platform. updateBehavior picks the
 * state each tick and retracts the weapon outside firing; while firing, updateWeapon extends the
 * weapon sprite and turns dashing on. draw then paints the weapon during the head's ATTACK frame
 * and a laser across the horizontal gap to the target while dashing. setWeaponSprite must run
 * before updateBehavior, which touches the weapon on every tick.
 */
package enemy;

import app.scene.PathSprite;
import app.scene.TextureWidget;
import com.badlogic.gdx.graphics.g2d.Batch;
import config.StageIds;

public class ShooterEnemy extends SliderBase {
    private PathSprite weaponSprite;
    private TextureWidget laser;

    private float gap;
    private float baseY;
    private float offsetLeft;
    private float offsetRight;
    private float recoil;
    private float drawX, drawY;
    private float spriteHeight;
    private float fireRange;
    private float triggerRange;
    private boolean firing;
    private int fireDelay;
    private int retreatDelay;
    private int beamDuration;
    private boolean hasShot;

    public ShooterEnemy(float x, float y, float width, float height) {
        super(x, y, width, height);
        this.hasShot = false;
    }

    public ShooterEnemy(ShooterEnemy other) {
        super(other);
        this.hasShot = false;
        setWeaponSprite(other.getWeaponSprite());
        setLaser(other.getLaser());
    }

    private void positionWeapon() {
        this.weaponSprite.setHeight(this.fireRange);
        // The tilt and the draw offset both switch sides depending on whether the target lies left
        // of the center.
        this.weaponSprite.setRotation(isLeftOf(this.targetX, this.centerX) ? 65.0f : -65.0f);
        this.drawX = isLeftOf(this.targetX, this.centerX) ? this.offsetLeft : this.offsetRight;
        this.drawY = this.recoil;
    }

    private void updateWeapon() {
        // A retracted weapon is first reset and extended; on a later tick, once its animation has
        // finished and the target is still in range on the same platform, setDashing(true) starts
        // the beam.
        if (this.weaponSprite.getHeight() != this.fireRange) {
            this.weaponSprite.resetFrame();
            positionWeapon();
        } else if (this.weaponSprite.getCurrentFrame().isFinished() && Math.abs(this.centerX - this.targetX) <= this.attackRange && isSameTarget()) {
            positionWeapon();
            setDashing(true);
        }
    }

    private void resetWeapon() {
        if (this.state != 2) {
            this.firing = false;
            this.weaponSprite.setRotation(0.0f);
            this.drawX = this.gap;
            this.drawY = this.baseY;
            this.weaponSprite.setHeight(this.spriteHeight);
        }
    }

    public TextureWidget getLaser() {
        return this.laser;
    }

    public PathSprite getWeaponSprite() {
        return this.weaponSprite;
    }

    public void setLaser(TextureWidget laser) {
        this.laser = new TextureWidget(laser);
    }

    public void setWeaponSprite(PathSprite weaponSprite) {
        this.weaponSprite = new PathSprite(weaponSprite);
        // Layout comes from the given sprite and the current body size: e.g. width 100 and weapon
        // width 10 give gap 20, offsetRight 80 and offsetLeft 10; recoil is a fifth of baseY.
        this.spriteHeight = weaponSprite.getHeight();
        this.fireRange = this.spriteHeight * 1.5f;
        this.gap = this.width / 5.0f;
        this.baseY = (this.height * 335.0f) / 857.0f;
        this.offsetRight = this.width * 0.8f;
        this.offsetLeft = (this.width - this.offsetRight) - weaponSprite.getWidth();
        this.recoil = this.baseY * 0.2f;
    }

    @Override
    public void draw(Batch batch) {
        if (this.headSprite.getCurrentFrame().getId().equals(StageIds.ATTACK)) {
            this.weaponSprite.setPosition(this.positionX + this.drawX, this.headSprite.getPositionY() + this.drawY);
            this.weaponSprite.act();
            this.weaponSprite.setOffset2(this.offsetX2, this.offsetY2);
            this.weaponSprite.draw(batch);
        }
        if (dashing) {
            // The laser spans the distance between center and target from the smaller X, e.g.
            // centerX 300 and targetX 120 give width 180 starting at 120.
            float laserW = Math.abs(this.centerX - this.targetX);
            this.laser.setWidth(laserW);
            this.laser.setPosition(isLeftOf(this.targetX, this.centerX) ? this.targetX : this.centerX, this.positionY);
            this.laser.setDrawOffset(this.offsetX2, this.offsetY2);
            this.laser.draw(batch);
        }
        // The body is drawn last, on top of the weapon and the laser.
        super.draw(batch);
    }

    @Override
    protected void initSpeed() {
        super.initSpeed();
        // triggerRange (2.5 or 3.5 widths) exceeds attackRange (0.95 widths), so the entrance
        // starts before the target is close enough to shoot.
        this.triggerRange = (this.random.nextBoolean() ? 3.5f : 2.5f) * this.width;
        this.attackRange = this.width * 0.95f;
        this.walking = true;
        this.collidable = true;
        this.frameDelay = 15;
        this.fireDelay = 15;
        this.retreatDelay = 12;
        this.beamDuration = 1;
    }

    /** 状态：0=待机 1=巡逻 2=发射激光 4=出场。*/
    @Override
    public void updateBehavior() {
        if (this.gameState.getId().equals(StageIds.DYING)) {
            return;
        }
        if (!this.hasShot && Math.abs(this.centerX - this.targetX) <= this.triggerRange && !isBusy()) {
            this.state = 4;
            this.boundsRect.setHeight(this.headSprite.getBounds().getHeight() * 0.65f);
        } else if (!this.hasShot || Math.abs(this.centerX - this.targetX) > this.attackRange) {
            // Until hasShot is set, state 4 is kept even when the target leaves triggerRange or
            // the cooldown from the entrance makes isBusy true.
            if (this.state != 4) {
                this.state = 1;
            }
        } else if (isSameTarget()) {
            this.state = 2;
        } else {
            this.state = 0;
        }
        resetWeapon();
        int i = this.state;
        if (i == 0) {
            setFrameById(StageIds.IDLE);
            setVelocityX(0.0f);
            if (this.gameState.isFinished()) {
                this.state = 1;
            }
        } else if (i != 1) {
            if (i != 2) {
                if (i == 4) {
                    setFrameById(StageIds.IDLE);
                    canAttack = false;
                    canMove = false;
                    // The head plays stage 27 until it finishes, then switches to ATTACK and sets
                    // hasShot, so the entrance never runs again; retreatDelay is reapplied on
                    // every tick of it.
                    this.headSprite.setFrameById(27);
                    if (this.headSprite.getCurrentFrame().isFinished()) {
                        this.headSprite.setFrameById(StageIds.ATTACK);
                        this.state = 1;
                        this.hasShot = true;
                    }
                    setVelocityX(0.0f);
                    setCooldown(this.retreatDelay);
                    return;
                }
                return;
            }
            setFrameById(StageIds.IDLE);
            setVelocityX(0.0f);
            updateWeapon();
            setFlipX(isLeftOf(this.targetX, this.centerX));
            // The strike flag rises only on the tick the weapon animation first reaches frame
            // index 4.
            attack(this.weaponSprite.getCurrentFrame().getFrameIndex(), 4);
            setCooldown(this.beamDuration);
        } else {
            turnAround();
        }
    }
}
