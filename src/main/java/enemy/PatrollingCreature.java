/*
 * A segmented creature that patrols between bounds one width either side of where it started, runs
 * its body's narrowing cycle on taps, and climbs or descends between two vertical limits.
 * updateLogic is driven by a phase number: 0 waits for a tap, 2 patrols and narrows the body, 3
 * descends, 4 climbs and 5 holds x at the value given to setTargetX. Under game state CODE_18
 * every phase is overridden by a climb to leftLimit.
 */
package enemy;

import config.StageIds;
import display.Dimensions;
import display.Scale;

public class PatrollingCreature
extends SegmentedCreature {
    private float leftBound;
    private float rightBound;
    private float leftLimit;
    private float rightLimit;
    private int turnIndex;
    private float patrolSpeed;
    private float targetX2;
    private boolean facingLeft2;

    /**
     * Builds the parts through the parent constructor, then derives bounds and limits from the
     * resulting position and size.
     */
    public PatrollingCreature(SegmentedCreature spriteInfo) {
        super(spriteInfo);
        this.initStats();
    }

    @Override
    public void resetScale() {
        this.speedFactor = Scale.size * 0.3f;
        // patrolSpeed keeps the current facing, so rescaling mid-patrol doesn't turn the creature;
        // before any patrol facingLeft2 is false and it moves right.
        this.patrolSpeed = this.facingLeft2 ? -this.speedFactor : this.speedFactor;
    }

    @Override
    public void initStats() {
        // leftLimit lies half a height above Dimensions.height and rightLimit one height below it;
        // phase 4 climbs to the first and phase 3 descends to the second.
        this.leftLimit = this.height / 2.0f + Dimensions.height;
        this.rightLimit = Dimensions.height - this.height;
        this.phase = 5;
        // For x = 100 and width 40, the creature walks between 60 and 140.
        this.leftBound = this.positionX - this.width;
        this.rightBound = this.positionX + this.width;
        this.resetScale();
    }

    @Override
    protected void updateLogic() {
        if (gameState.getState().equals(StageIds.CODE_18)) {
            this.setVelocityX(0.0f);
            if (this.positionY > this.leftLimit) {
                this.setPositionY(this.leftLimit);
                this.setVelocityY(0.0f);
            } else {
                this.setVelocityY(this.speedFactor);
            }
            return;
        }
        switch (this.phase) {
            case 0: {
                this.setFrameById(StageIds.CODE_0);
                this.setVelocity(0.0f, 0.0f);
                if (!gameState.isTapped()) break;
                // A tap after a retraction sends the creature climbing away through phase 4
                // instead of extending again.
                if (this.turnedAround) {
                    this.phase = 4;
                    this.turnedAround = false;
                    break;
                }
                // setBody wraps every body in an ExpandingSegment, so the casts here hold.
                this.phase = 2;
                ((SegmentedCreature.ExpandingSegment) this.body).layoutSegments();
                break;
            }
            case 2: {
                this.setFrameById(StageIds.CODE_13);
                if (gameState.isTapped() && !((SegmentedCreature.ExpandingSegment) this.body).isExpanding()) {
                    ((SegmentedCreature.ExpandingSegment) this.body).startExpanding();
                } else if (((SegmentedCreature.ExpandingSegment) this.body).isRetracted()) {
                    this.phase = 0;
                    this.turnedAround = true;
                }
                this.setVelocityY(0.0f);
                // patrol between leftBound and rightBound, turning at each end
                if (this.patrolSpeed < 0.0f) {
                    this.turnIndex = this.stepX(this.leftBound, this.patrolSpeed);
                    this.facingLeft2 = true;
                    if (this.turnIndex == -1) {
                        this.patrolSpeed = -this.patrolSpeed;
                        this.stepX(this.rightBound, this.patrolSpeed);
                        this.facingLeft2 = false;
                    }
                    break;
                }
                if (!(this.patrolSpeed > 0.0f)) break;
                this.turnIndex = this.stepX(this.rightBound, this.patrolSpeed);
                this.facingLeft2 = false;
                if (this.turnIndex != 1) break;
                this.patrolSpeed = -this.patrolSpeed;
                this.stepX(this.leftBound, this.patrolSpeed);
                this.facingLeft2 = true;
                break;
            }
            case 3: {
                this.setFrameById(StageIds.CODE_1);
                this.setVelocityX(0.0f);
                if (this.positionY < this.rightLimit) {
                    this.setPositionY(this.rightLimit);
                    this.setVelocityY(0.0f);
                    this.phase = 0;
                    break;
                }
                this.setVelocityY(-this.speedFactor);
                break;
            }
            case 4: {
                this.setFrameById(StageIds.CODE_1);
                this.setVelocityX(0.0f);
                if (this.positionY > this.leftLimit) {
                    this.setPositionY(this.leftLimit);
                    this.setVelocityY(0.0f);
                    this.phase = 5;
                    break;
                }
                this.setVelocityY(this.speedFactor);
                break;
            }
            case 5: {
                // Phase 5 is left only through setPhase; each call snaps x to targetX2, and setX
                // moves the head, body and tail along with it.
                this.setX(this.targetX2);
                break;
            }
        }
    }

    public int getPhase() {
        return this.phase;
    }

    public void setPhase(int n) {
        this.phase = n;
    }

    public void setTargetX(float f) {
        this.targetX2 = f;
    }
}
