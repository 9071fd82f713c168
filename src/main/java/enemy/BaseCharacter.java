/*
 * Base for characters whose AI, supplied by the subclass in updateLogic, steers them each tick,
 * with a list of attached child sprites that move, animate and draw with the owner. Each update
 * runs the AI first, then the inherited update, then acts every child and drops those whose
 * current frame has finished. advance places children at the owner's position plus their own
 * offsets, and drawExtra draws them. A 50 ms wall-clock gate limits how often update(int) applies
 * decreaseDepth.
 */
package enemy;

import actor.BaseActor;
import actor.ChildHolder;
import actor.ChildSprite;
import actor.Player;
import com.badlogic.gdx.graphics.g2d.Batch;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public abstract class BaseCharacter extends BaseActor implements ChildHolder {
    /** AI 状态码，由子类定义。*/
    protected int moveState;
    protected float targetX;
    protected float targetY;
    protected Player controller;
    protected float centerX;
    protected boolean directionFlipped;
    protected float lastX;
    protected boolean attacking;
    protected float speedFactor2;
    protected float attackRange;
    protected List<ChildSprite> children;
    private long lastTickTime;

    public BaseCharacter(float x, float y, float width, float height) {
        super(x, y, width, height);
        // Each instance gets its own list, created before initStats so a subclass's initStats
        // already sees a non-null list.
        this.children = new LinkedList();
        initStats();
    }

    public BaseCharacter(BaseCharacter other) {
        super(other);
        // Children are not carried over from the source; only its controller reference is taken.
        this.children = new LinkedList();
        setController(other.getController());
        initStats();
    }

    @Override
    public void update() {
        updateLogic();
        super.update();
        // A ListIterator lets finished children be removed during the walk without a
        // ConcurrentModificationException.
        ListIterator<ChildSprite> it = this.children.listIterator();
        while (it.hasNext()) {
            ChildSprite child = it.next();
            if (child.getCurrentFrame().isFinished()) {
                it.remove();
            } else {
                child.act();
            }
        }
    }

    /** 统一绘制附着的子精灵。*/
    @Override
    public void drawExtra(Batch batch) {
        for (ChildSprite child : this.children) {
            child.draw(batch);
        }
    }

    /** 每 50 毫秒最多处理一次。*/
    @Override
    public void update(int i) {
        long now = System.currentTimeMillis();
        // lastTickTime starts at 0, so the first call always passes; after that, calls within 50
        // ms are dropped, e.g. accepted at 1000, ignored at 1050, accepted at 1051.
        if (this.lastTickTime + 50 < now) {
            this.lastTickTime = now;
            decreaseDepth(i);
        }
    }

    public Player getController() {
        return this.controller;
    }

    public void setTarget(float targetX, float targetY) {
        this.targetX = targetX;
        this.targetY = targetY;
    }

    protected abstract void initStats();

    public boolean isAttacking() {
        return this.attacking;
    }

    @Override
    public List<ChildSprite> getChildren() {
        return this.children;
    }

    /**
     * 按方向翻转和水平翻转比较两个坐标。
     */
    protected boolean isLeft(float x, float y) {
        // With neither flag set this is x < y; flipX alone or directionFlipped alone turns it into
        // y < x, and both together give x < y again.
        if (this.directionFlipped) {
            return flipX ? x < y : y < x;
        }
        return flipX ? y < x : x < y;
    }

    @Override
    public void addChild(ChildSprite child) {
        this.children.add(child);
    }

    public void setController(Player controller) {
        this.controller = controller;
    }

    public void setAttacking(boolean attacking) {
        this.attacking = attacking;
    }

    protected void turnTowards(float x, float y) {
        // With directionFlipped false, x=10, y=20 clears flipX and x=30, y=20 sets it;
        // directionFlipped true swaps the two outcomes.
        if (x <= y ? !this.directionFlipped : this.directionFlipped) {
            setFlipX(false);
        } else {
            setFlipX(true);
        }
    }

    protected abstract void updateLogic();

    public void setHitPoints(int hitPoints) {
        setDepth(hitPoints);
    }

    @Override
    public void advance() {
        super.advance();
        for (ChildSprite child : this.children) {
            child.setPosition(this.positionX + child.getOffsetX(), this.positionY + child.getOffsetY());
        }
    }
}
