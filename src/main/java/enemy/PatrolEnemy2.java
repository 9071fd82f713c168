/*
 * Enemy that walks toward its target and switches to an attack pose once within attackRange,
 * choosing the mode afresh on each behavior tick.
 */
package enemy;

import config.StageIds;
import java.util.Random;

public class PatrolEnemy2 extends BaseEnemy {
    protected boolean turned;
    protected int stepCount;

    public PatrolEnemy2(float x, float y, float width, float height) {
        super(x, y, width, height);
        // Set after initSpeed has already run inside the BaseEnemy constructor; updateBehavior
        // recomputes state every tick regardless.
        this.state = 1;
    }

    public PatrolEnemy2(PatrolEnemy2 other) {
        super(other);
        this.state = 1;
    }

    @Override
    public void act() {
        // turned is cleared at the start of each act, so a true value from checkTurn lasts only
        // until the next act.
        this.turned = false;
        super.act();
    }

    @Override
    protected void initSpeed() {
        // Gives 0.2, 0.4, 0.6 or 0.8.
        this.baseSpeed = (new Random().nextInt(4) + 1) * 0.2f;
    }

    @Override
    protected void updateBehavior() {
        if (this.gameState.getId().equals(StageIds.HURT) || this.gameState.getId().equals(StageIds.DYING) || this.gameState.getId().equals(StageIds.DEAD)) {
            return;
        }
        this.centerX = this.positionX + (this.width / 2.0f);
        if (Math.abs(this.centerX - this.targetX) <= this.attackRange) {
            this.state = 2;
        } else {
            this.state = 1;
        }
        switch (this.state) {
            case 0:
                setVelocity(0.0f, 0.0f);
                setFrameById(StageIds.IDLE);
                return;
            case 1:
                turnAround();
                return;
            case 2:
                // The attack needs isStunned, which BaseEnemy maps to being grounded; the enemy
                // then halts, aligns its Y to the controller's minus insetY and faces the target.
                if (isStunned()) {
                    setVelocity(0.0f, 0.0f);
                    setPositionY(this.controller.getPositionY() - this.insetY);
                    setFrameById(StageIds.ATTACK);
                    turnTowards(this.targetX, this.centerX);
                    return;
                }
                return;
            default:
                return;
        }
    }

    public boolean isTurned() {
        return this.turned;
    }

    /** 仅在计数刚到达 expected 的那一次置为 true。*/
    protected void checkTurn(int stepCount, int expected) {
        this.turned = stepCount == expected && this.stepCount != expected;
        this.stepCount = stepCount;
    }
}
