/*
 * Turret combines head, body, gun and arm sprites around a pivot. setBody has to come before
 * setGun, because setGun places the gun against the body. All four parts and the fire timer must
 * be set before update, draw or fire. draw and fire call updateLayout, which places the head, aims
 * the arm and gun about the pivot, and then moves the pivot to the turret's centre, carrying arm,
 * gun and body along. fire is limited by the timer and adds a cycling wobble to the gun's angle.
 * Only head and body are updated and drawn here.
 */
package actor;

import actor2.Weapon;
import actor2.WeaponSlot;
import app.scene.PathSprite;
import com.badlogic.gdx.graphics.g2d.Batch;
import display.Dimensions;
import display.Scale;
import geometry.MathUtil;
import com.badlogic.gdx.math.Vector2;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class Turret extends PathSprite {
    private Vector2 pivot2;
    private PathSprite body;
    private PathSprite gun;
    private PathSprite head;
    private PathSprite arm;
    private WeaponSlot fireTimer;
    private float bulletScale;
    private Random random;
    private List<Integer> offsets;
    private int offsetIndex;

    public Turret(float px, float py, float w, float h) {
        super(px, py, w, h);
        // The pivot starts at the screen centre, where setBody puts the body.
        pivot2 = new Vector2(Dimensions.width / 2f, Dimensions.height / 2f);
        random = new Random();
        // Wobble in degrees added to the gun's target angle, one entry per shot, cycling through
        // all eight.
        offsets = Arrays.asList(0, 5, 0, -3, 0, 3, 0, -5);
        offsetIndex = 0;
    }

    private void updateBulletScale() {
        bulletScale = Scale.speed * 6f;
    }

    private void updateLayout() {
        // The head sits one turret width left of the turret.
        head.setPosition(positionX - width, positionY);
        head.setRotation(rotation);
        head.setFlipX(flipX);
        // The arm takes rotation + 180 when unflipped and plain rotation when flipped. The gun
        // follows the body's rotation and flip instead.
        if (!flipX)
            arm.setPath(pivot2, rotation + 180);
        else
            arm.setPath(pivot2, rotation);
        if (!body.isFlipX())
            gun.setPath(pivot2, body.getRotation());
        else
            gun.setPath(pivot2, body.getRotation() + 180);
        // move the pivot to the current centre and shift the parts by the same delta
        float ox = pivot2.x;
        float oy = pivot2.y;
        // The parts are aimed about the old pivot first, then shifted by the pivot's move. For
        // example, an old pivot (400,300) and a 20x20 turret at (410,290) give a new pivot
        // (420,300) and move arm, gun and body 20 right.
        float dx = pivot2.x = positionX + width / 2f;
        float dy = pivot2.y = positionY + height / 2f;
        dx -= ox;
        dy -= oy;
        arm.setPosition(arm.getX() + dx, arm.getPositionY() + dy);
        gun.setPosition(gun.getX() + dx, gun.getPositionY() + dy);
        body.setPosition(body.getX() + dx, body.getPositionY() + dy);
    }

    @Override
    public void update() {
        super.update();
        head.update();
        body.update();
    }

    public PathSprite getBody() {
        return body;
    }

    public PathSprite getArm() {
        return arm;
    }

    public WeaponSlot getFireTimer() {
        return fireTimer;
    }

    public void setGun(PathSprite renderable) {
        gun = renderable;
        // The gun sits at the body's right edge, centred vertically on it.
        gun.setPosition(body.getX() + body.getWidth(), body.getPositionY() + body.getHeight() / 2 - gun.getHeight() / 2);
    }

    public void setBody(PathSprite renderable) {
        body = renderable;
        // The body is centred on the screen.
        body.setPosition((Dimensions.width - body.getWidth()) / 2f, (Dimensions.height - body.getHeight()) / 2f);
    }

    public void setHead(PathSprite renderable) {
        head = renderable;
        head.setPosition(positionX - width, positionY);
    }

    public void setArm(PathSprite renderable) {
        arm = renderable;
        // The arm's vertical centre is at the turret's y.
        arm.setPosition(positionX, positionY - arm.getHeight() / 2f);
    }

    public void setFireTimer(WeaponSlot weaponSlot) {
        fireTimer = weaponSlot;
    }

    public void fire(long time, List<Weapon> bullets) {
        // A timer that is not ready makes fire return with nothing changed.
        if (!fireTimer.isReady(time))
            return;
        // The layout is refreshed first, so the pivot and gun match the turret's current place
        // before the muzzle is read.
        updateLayout();
        fireTimer.setSpawnTime(time);
        Weapon bullet = fireTimer.spawn();
        // Successive shots add 0, 5, 0, -3, 0, 3, 0, -5 degrees, then repeat.
        gun.setPath(pivot2, gun.getTargetAngle() + offsets.get(offsetIndex++));
        if (offsetIndex >= offsets.size())
            offsetIndex = 0;
        float bx = gun.getX() + gun.getWidth() / 2f;
        float by = gun.getPositionY() + gun.getHeight() / 2f;
        bullet.setPosition(bx - bullet.getWidth() / 2f, by - bullet.getHeight() / 2f);
        Vector2 dir = MathUtil.directionTo(pivot2.x, pivot2.y, bx, by);
        // Bullet speed is 6 * Scale.speed, recomputed per shot.
        updateBulletScale();
        bullet.setOffset(0f, 0f);
        bullet.setVelocity(bulletScale * dir.x, bulletScale * dir.y);
        bullet.setRotation(body.getRotation());
        // The bullet is flipped when the muzzle lies left of the pivot.
        bullet.setFlipX(pivot2.x - bx > 0);
        bullet.setOwner(fireTimer);
        bullets.add(bullet);
    }

    @Override
    public void draw(Batch batch) {
        updateLayout();
        super.draw(batch);
        head.draw(batch);
        body.draw(batch);
    }

    @Override
    public void setOffset2(float offsetX, float offsetY) {
        // Only head and body get the offset, since they are the parts this class draws.
        super.setOffset2(offsetX, offsetY);
        head.setOffset2(offsetX, offsetY);
        body.setOffset2(offsetX, offsetY);
    }
}
