/*
 * Moves a snake-like chain of ChainLink sprites: the head moves on its own, and in updateTrail
 * each later link is placed on the trail point of the link before it. Each link keeps its trail
 * point within its scale distance, so the body follows the head's path like a rope. The chain also
 * launches mines from one weapon pool along the head's facing at a random speed, fires the second
 * pool's weapons straight down, and keeps ammo and hit counters. Setting the head's position or
 * facing lays the other links out again in a straight line behind it.
 */
package enemy;

import actor.ChildHolder;
import actor.ChildSprite;
import actor2.Mine;
import actor2.Weapon;
import actor2.WeaponSlot;
import app.scene.PathSprite;
import com.badlogic.gdx.graphics.g2d.Batch;
import config.StageIds;
import display.Dimensions;
import display.Scale;
import geometry.MathUtil;
import com.badlogic.gdx.math.Vector2;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Random;

public class SnakeChain {

    /**
     * A chain segment that carries a trail point for the next link to follow, plus a list of
     * ChildSprites that are drawn and moved with it at their own offsets.
     */
    public static class ChainLink extends PathSprite implements ChildHolder {

        private static final float MARGIN = Dimensions.unit * 3;
        private static final float LEFT_LIMIT = -MARGIN;
        private static final float RIGHT_LIMIT = Dimensions.width + MARGIN;
        private static final float TOP_LIMIT = Dimensions.height + MARGIN;

        private static final float BOTTOM_LIMIT = -MARGIN;

        private float scale;
        protected List<ChildSprite> children = new LinkedList<>();

        private Vector2 trail;

        public ChainLink(float x, float y, float width, float height) {
            super(x, y, width, height);

            this.trail = new Vector2(x, y);
            // Scale, the trail's maximum distance, is a third of the width here but a sixth in the
            // copy constructor; a width of 300 gives 100 and 50.
            scale = (width * 100F / 300F);
        }

        public ChainLink(PathSprite link) {
            super(link);

            this.trail = new Vector2(positionX, positionY);
            scale = (this.width * 50F / 300F);

        }

        @Override
        public void update() {
            super.update();

            // Children whose current frame has finished are removed through the iterator, which
            // avoids a ConcurrentModificationException during the loop.
            ListIterator<ChildSprite> iterator = children.listIterator();
            while (iterator.hasNext()) {
                ChildSprite child = iterator.next();
                if (child.getCurrentFrame().isDone()) {
                    iterator.remove();
                } else {
                    child.update();
                }
            }
        }

        public Vector2 getTrail() {
            return trail;
        }

        public void resetTrail() {
            this.trail = new Vector2(positionX, positionY);
        }

        // Keeps the trail point no farther than scale from the link.
        public void clampTrail() {
            // When the trail is scale or farther away, the directionTo result is multiplied by
            // scale and offset by the link position. If that result has unit length, this places
            // the trail exactly scale away along that line.
            if (MathUtil.distance(positionX, positionY, trail.x, trail.y) >= scale) {
                // A new vector replaces the trail here, so a vector taken earlier from getTrail is
                // no longer the link's trail.
                trail = MathUtil.directionTo(positionX, positionY, trail.x, trail.y);

                trail.x *= scale;
                trail.y *= scale;

                trail.x += positionX;
                trail.y += positionY;
            }
        }

        @Override
        public void setPosition(float x, float y) {
            super.setPosition(x, y);

            clampTrail();

            for (ChildSprite child : children) {
                child.setPosition(child.getOffsetX() + x, child.getOffsetY() + y);
            }
        }

        @Override
        public void draw(Batch batch) {
            super.draw(batch);

            for (ChildSprite child : children) {
                child.draw(batch);
            }
        }

        @Override
        public void update(int tick) {
        }

        @Override
        public boolean isOutOfBounds() {
            // Counts as out only once the whole link lies more than MARGIN past an edge.
            return positionX > RIGHT_LIMIT || positionX + width < LEFT_LIMIT
                    || positionY > TOP_LIMIT || positionY + height < BOTTOM_LIMIT;
        }

        @Override
        public List<ChildSprite> getChildren() {
            return children;
        }

        @Override
        public void addChild(ChildSprite child) {
            children.add(child);
        }

        @Override
        public void advance() {
            super.advance();

            clampTrail();

            for (ChildSprite child : children) {
                child.setPosition(positionX + child.getOffsetX(), positionY + child.getOffsetY());
            }
        }
    }

    private List<ChainLink> chain = new ArrayList<>();

    private float spacing;

    private float speedSlow;
    private float speedNormal;
    private float speedFast;
    private float speedFaster;
    private float speedFastest;
    private float currentSpeed;
    private Random random;

    private WeaponSlot<Mine> pool;
    private WeaponSlot altPool;

    private long startTime;
    private long lastShotTime;
    private int hitCount;
    private int ammo;
    private int initialAmmo;
    private int reloadThreshold;

    public SnakeChain(ChainLink head,
            ChainLink evenLink,
            ChainLink oddLink,
            ChainLink tailLink,
            int length) {
        speedSlow = Scale.unit * 0.6F;
        speedNormal = Scale.unit;
        speedFast = Scale.unit * 1.4F;
        speedFaster = Scale.unit * 1.8F;
        speedFastest = Scale.unit * 2.2F;
        currentSpeed = speedSlow;
        random = new Random();

        // Spacing is a sixth of the head width, so a 300-wide head puts links 50 apart.
        spacing = (head.getWidth() * 50F / 300F);
        chain.add(head);

        // Links 1 to length alternate odd and even copies, and link length + 1 is the tail. Length
        // 3 gives odd, even, odd, tail: five links with the head.
        for (int i = 1; i <= length + 1; i++) {
            ChainLink link = null;

            if (i == length + 1) {
                link = new ChainLink(tailLink);
            } else if (i % 2 == 0) {
                link = new ChainLink(evenLink);
            } else {
                link = new ChainLink(oddLink);
            }

            // An unflipped head has the body extend to its left, and a flipped one has it extend
            // to its right.
            if (!chain.get(0).isFlipX()) {
                link.setX(chain.get(0).getX() - i * spacing);
            } else {
                link.setX(chain.get(0).getX() + i * spacing);
            }

            link.setPositionY(chain.get(0).getPositionY());
            chain.add(link);

        }

    }

    private void randomizeSpeed() {
        resetSpeeds();

        // Roll 0 keeps the slowest speed, and rolls 1 to 4 pick normal up to fastest; each speed
        // has a one-in-five chance.
        int roll = random.nextInt(5);

        switch (roll) {
            case 1:
                currentSpeed = speedNormal;
                break;
            case 2:
                currentSpeed = speedFast;
                break;
            case 3:
                currentSpeed = speedFaster;
                break;
            case 4:
                currentSpeed = speedFastest;
                break;
            default:
                currentSpeed = speedSlow;
                break;
        }

    }

    private void repositionChain() {
        for (int i = 1; i < chain.size(); i++) {
            ChainLink link = chain.get(i);

            if (!chain.get(0).isFlipX()) {
                link.setX(chain.get(0).getX() - i * spacing);
            } else {
                link.setX(chain.get(0).getX() + i * spacing);
            }

            link.setPositionY(chain.get(0).getPositionY());

            // Resetting each follower's trail to its own position drops trail points left over
            // from the old layout; the head's trail is not touched.
            link.resetTrail();

        }
    }

    public void translateAll(float x, float y) {

        for (ChainLink link : chain) {
            link.setOffset2(x, y);
        }
    }

    protected void renderTrail(ChainLink link) {
        MathUtil.drawAt(link.getTrail().x, link.getTrail().y, link.getX(), link.getPositionY(), link);
    }

    public void setMaxAmmo(int max) {
        ammo = max;
        this.initialAmmo = max;
        // Integer division: a maximum of 10 gives a threshold of 3.
        this.reloadThreshold = max / 3;
    }

    public void setPool(WeaponSlot<Mine> pool) {
        this.pool = pool;
    }

    public void setAltPool(WeaponSlot altPool) {
        this.altPool = altPool;
    }

    public void setHeadX(float x) {
        chain.get(0).setX(x);
        repositionChain();
    }

    public void setHeadY(float y) {
        chain.get(0).setPositionY(y);
        repositionChain();
    }

    public boolean fireFromPool(long currentTime, List<Weapon> weapons) {
        // Returns false without spawning while the pool is not ready at currentTime.
        if (!pool.isReady(currentTime)) {
            return false;
        }

        pool.setSpawnTime(currentTime);

        Mine mine = pool.spawn();
        mine.setOwner(pool);
        // Centers the mine on the head: a head at x 100 that is 60 wide, with a 20-wide mine,
        // gives x 120.
        float centerX = getHead().getX() + (getHead().getWidth() - mine.getWidth()) / 2;
        float centerY = getHead().getPositionY() + (getHead().getHeight() - mine.getHeight()) / 2;
        mine.setPosition(centerX, centerY);
        // Each mine gets a freshly rolled speed and is sent left when the head is flipped, right
        // otherwise.
        randomizeSpeed();
        mine.setVelocity(getHead().isFlipX() ? -currentSpeed : currentSpeed, 0);
        mine.setFlipX(getHead().isFlipX());
        mine.launch();
        mine.setSpeed(0);
        weapons.add(mine);

        // Only mines from this pool add to hitCount; fireFromAltPool leaves it unchanged.
        hitCount++;
        return true;
    }

    public boolean fireFromAltPool(long currentTime, List<Weapon> weapons) {
        // Launches downward instead of horizontally.
        if (!altPool.isReady(currentTime)) {
            return false;
        }

        altPool.setSpawnTime(currentTime);

        Weapon weapon = altPool.spawn();
        weapon.setOwner(altPool);
        float centerX = getHead().getX() + (getHead().getWidth() - weapon.getWidth()) / 2;
        float centerY = getHead().getPositionY() + (getHead().getHeight() - weapon.getHeight()) / 2;
        weapon.setPosition(centerX, centerY);
        // resetSpeeds runs first, so speedNormal equals Scale.unit at the moment of firing.
        resetSpeeds();
        weapon.setVelocity(0, -speedNormal);
        weapon.setFlipY(true);
        weapons.add(weapon);
        return true;
    }

    public void shiftBy(float amountX, float amountY) {
        for (ChainLink link : chain) {
            Vector2 trail = link.getTrail();

            // The trail moves with the link before setPosition, so clampTrail sees the same
            // relative offset and does not drag the trail after a large shift.
            trail.x += amountX;
            trail.y += amountY;

            link.setPosition(link.getX() + amountX, link.getPositionY() + amountY);
        }
    }

    public void updateAll() {
        chain.get(0).update();

        for (int i = 1; i < chain.size(); i++) {
            chain.get(i).update();
        }
    }

    public void resetSpeeds() {
        speedSlow = Scale.unit * 0.6F;
        speedNormal = Scale.unit;
        speedFast = Scale.unit * 1.4F;
        speedFaster = Scale.unit * 1.8F;
        speedFastest = Scale.unit * 2.2F;
    }

    public void consumeAmmo(int amount) {
        ammo -= amount;
    }

    public void drawAll(Batch batch) {
        // Drawing runs from tail to head, so the head is painted last and appears on top of the
        // body.
        for (int i = chain.size() - 1; i >= 0; i--) {
            chain.get(i).draw(batch);
        }
    }

    public void regenAmmo(long currentTime) {
        // Takes one ammo per call only when more than 50 time units have passed since the last
        // one. With lastShotTime 1000, a call at 1050 does nothing and a call at 1051 takes one.
        if (lastShotTime + 50 < currentTime) {
            lastShotTime = currentTime;

            consumeAmmo(1);
        }
    }

    public int getHitCount() {
        return hitCount;
    }

    public ChainLink getHead() {
        return chain.get(0);
    }

    public long getStartTime() {
        return startTime;
    }

    public int getReloadThreshold() {
        return reloadThreshold;
    }

    public List<ChainLink> getChain() {
        return chain;
    }

    public int getAmmo() {
        return ammo;
    }

    public WeaponSlot<Mine> getPool() {
        return pool;
    }

    public WeaponSlot getAltPool() {
        return altPool;
    }

    public boolean allOffscreen() {
        // True only when every link is out of bounds.
        for (ChainLink link : chain) {
            if (!link.isOutOfBounds()) {
                return false;
            }
        }

        return true;
    }

    public void updateTrail() {
        ChainLink head = chain.get(0);

        // The head advances on its own only while isPathing is false.
        if (!head.isPathing()) {
            head.advance();
        }

        renderTrail(head);

        // Links move from head to tail, so each link reads its predecessor's trail after that
        // predecessor has already moved and clamped it; previous is the link being moved.
        for (int i = 1; i < chain.size(); i++) {
            ChainLink current = chain.get(i - 1);
            ChainLink previous = chain.get(i);

            previous.setPosition(current.getTrail().x, current.getTrail().y);

            renderTrail(previous);
        }
    }

    public void resetAll() {

        for (ChainLink link : chain) {

            link.setRotation(0);
            link.setPathAngle(0);
            link.setVelocity(0, 0);
        }
    }

    public void applyImpulse(Vector2 direction, float force) {
        // Only the head receives the impulse; the rest of the chain follows through updateTrail.
        chain.get(0).startPath(direction, force);
    }

    public void setHitCount(int hitCount) {
        this.hitCount = hitCount;
    }

    public void setMode(Integer code) {

        // An incoming CODE_0 gives the head frame CODE_23 while the body links take CODE_0; any
        // other code sets the head to CODE_1 and the body to that code.
        if (code.equals(StageIds.CODE_0)) {
            getHead().setFrameById(StageIds.CODE_23);
        } else {
            getHead().setFrameById(StageIds.CODE_1);
        }

        for (int i = 1; i < chain.size(); i++) {
            chain.get(i).setFrameById(code);
        }
    }

    public void setSpeedX(float x) {
        chain.get(0).setVelocityX(x);
    }

    public void setSpeedY(float y) {
        chain.get(0).setVelocityY(y);
    }

    public void setSpeed(float x, float y) {
        setSpeedX(x);
        setSpeedY(y);
    }

    public void setFacing(boolean dir) {
        chain.get(0).setFlipX(dir);

        // Re-laying the chain puts the body on the side opposite the new facing.
        repositionChain();
    }

    public void setStartTime(long time) {
        this.startTime = time;
    }

    public void setPosition(float x, float y) {
        chain.get(0).setX(x);
        chain.get(0).setPositionY(y);
        repositionChain();
    }

}
