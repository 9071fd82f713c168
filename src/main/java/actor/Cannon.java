/*
 * Cannon is a sprite with a barrel sprite that circles a pivot at its centre, a weapon slot that
 * limits and spawns its shots, and an overlay animation. initBarrel has to run before setRotation
 * or fire, because both use the barrel, the slot and the pivot. setOverlay has to run before
 * setActive, and before update or draw while active. Rotating the cannon re-aims the barrel, and
 * fire sends each bullet outward from the pivot through the barrel's centre. While active, draw
 * plays the overlay's CODE_0 animation once, then CODE_24 with a pulsing alpha, and deactivates
 * the cannon when that one finishes.
 */
package actor;

import actor2.Weapon;
import actor2.WeaponSlot;
import app.scene.PathSprite;
import com.badlogic.gdx.graphics.g2d.Batch;
import config.StageIds;
import display.Scale;
import geometry.MathUtil;
import com.badlogic.gdx.math.Vector2;
import java.util.List;

public class Cannon extends PathSprite {
    private PathSprite barrel;
    private WeaponSlot weapon;
    private Vector2 pivot3;
    private long lastShot;
    private PathSprite overlay;
    private boolean active;
    /**
     * Bullet speed factor. It is recomputed from Scale.speed on every shot, so a changed speed
     * scale applies from the next shot.
     */
    private float fireScale;
    /**
     * Overlay alpha for the pulse; each step moves it by 0.01, fading while pulseDirection is -1
     * and brightening while it is 1.
     */
    private float alpha;
    private long lastPulseTime;
    private int pulseDirection;

    public Cannon(float px, float py, float w, float h) {
        super(px, py, w, h);
        fireScale = 3 * Scale.speed;
        pulseDirection = -1;
    }

    // steps the overlay alpha between 0.3 and 1 at most every 50 ms
    private float pulseAlpha(long now) {
        // Calls that come under 50 ms after the last step return the old alpha, so the pulse speed
        // does not depend on the frame rate. Fading from 1 takes about 70 steps to reach 0.3,
        // roughly 3.5 s, before it climbs back.
        if (lastPulseTime + 50L > now) {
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

    @Override
    public void setRotation(float angle) {
        super.setRotation(angle);
        // aimBarrel uses the barrel, so initBarrel must already have run.
        aimBarrel(angle);
    }

    @Override
    public void update() {
        super.update();
        if (active) {
            overlay.update();
        }
    }

    public long getLastShot() {
        return lastShot;
    }

    public void initBarrel(Weapon prototype) {
        // The barrel is a square a tenth of the cannon's width at its right edge, centred
        // vertically. For example, width 200 and height 100 give side 20, placed at x+180, y+40.
        float side = width / 10f;
        barrel = new PathSprite(positionX + width - side, positionY + (height - side) / 2f, side, side);
        weapon = new WeaponSlot<>(31, prototype, 250L);
        // The barrel circles this point. It is set only here, from the cannon's position at the
        // time of this call.
        pivot3 = new Vector2(positionX + width / 2f, positionY + height / 2f);
    }

    public boolean isActive() {
        return active;
    }

    public void aimBarrel(float angle) {
        // A flipped cannon adds 180 degrees so that the barrel points to the mirrored side.
        if (!flipX) {
            barrel.setPath(pivot3, angle);
        } else {
            barrel.setPath(pivot3, angle + 180);
        }
    }

    public void setLastShot(long time) {
        lastShot = time;
    }

    public void setOverlay(PathSprite sprite) {
        overlay = sprite;
    }

    public void setActive(boolean active) {
        this.active = active;
        alpha = 1f;
        pulseDirection = -1;
        // This restarts the overlay at CODE_0 at full alpha on deactivation as well as on
        // activation, so it needs setOverlay to have run.
        overlay.setFrameById(StageIds.CODE_0);
    }

    public void fire(long time, List<Weapon> bullets) {
        if (!weapon.isReady(time))
            return;
        // The spawn time is recorded first, so the next isReady check counts from this shot.
        weapon.setSpawnTime(time);
        Weapon bullet = weapon.spawn();
        float bx = barrel.getX() + barrel.getWidth() / 2f;
        float by = barrel.getPositionY() + barrel.getHeight() / 2f;
        bullet.setPosition(bx - bullet.getWidth() / 2f, by - bullet.getHeight() / 2f);
        // The barrel circles the pivot, so the direction from the pivot to the barrel centre runs
        // along the barrel. It is scaled by fireScale to give the velocity.
        Vector2 dir = MathUtil.directionTo(pivot3.x, pivot3.y, bx, by);
        bullet.setOffset(0f, 0f);
        fireScale = 3 * Scale.speed;
        bullet.setVelocity(fireScale * dir.x, fireScale * dir.y);
        bullet.setRotation(getRotation());
        // The bullet is flipped when the muzzle lies left of the pivot.
        bullet.setFlipX(pivot3.x - bx > 0);
        bullet.setOwner(weapon);
        bullets.add(bullet);
    }

    @Override
    public void draw(Batch batch) {
        super.draw(batch);
        if (active) {
            // When the overlay finishes CODE_0 it moves to CODE_24. When any other animation
            // finishes, setActive(false) resets the overlay and the draw ends early; the batch
            // colour is unchanged on that path.
            if (overlay.getCurrentFrame().isFinished()) {
                if (overlay.getCurrentFrame().getId().equals(StageIds.CODE_0)) {
                    overlay.setFrameById(StageIds.CODE_24);
                } else {
                    setActive(false);
                    return;
                }
            } else if (overlay.getCurrentFrame().getId().equals(StageIds.CODE_24)) {
                // Only a CODE_24 animation that is still running is tinted with the pulsing alpha.
                batch.setColor(1f, 1f, 1f, pulseAlpha(System.currentTimeMillis()));
            }
            // Centres the overlay over the cannon.
            overlay.setPosition(positionX + (width - overlay.getWidth()) / 2f, positionY + (height - overlay.getHeight()) / 2f);
            overlay.setOffset2(offsetX2, offsetY2);
            overlay.draw(batch);
            // Restores an opaque white tint so later draws are not faded.
            batch.setColor(1f, 1f, 1f, 1f);
        }
    }
}
