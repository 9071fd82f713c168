/*
 * A character made of a main sprite plus head, body and tail sprites that follow its position.
 * Game state CODE_18 shows only the tail, drawn over the main sprite; otherwise the head shows,
 * and under CODE_13 the body too, both beneath it. The body is an ExpandingSegment that narrows
 * and widens around its center and scrolls a stack of segment sprites; updateLogic runs that cycle
 * from taps. An optional swing moves the creature between two x positions, shifted with the scroll
 * offset in advance.
 */
package enemy;

import app.scene.PathSprite;
import com.badlogic.gdx.graphics.g2d.Batch;
import config.StageIds;
import display.Scale;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class SegmentedCreature
extends BaseCharacter {
    /**
     * The setters build new sprites from the ones passed; all three must be set before setX,
     * setPositionY, draw or update, which use them directly.
     */
    protected PathSprite head;
    protected PathSprite body;
    protected PathSprite tail;
    /**
     * Phase 0 waits for a tap and phase 2 runs the body cycle; turnedAround marks that a
     * retraction has just ended.
     */
    protected int phase;
    protected boolean turnedAround;
    private boolean swinging;
    /**
     * Swing endpoints in x; swingRange is the distance from origin to target.
     */
    private float swingOrigin;
    private float swingTarget;
    private float swingRange;

    public SegmentedCreature(float x, float y, float width, float height) {
        super(x, y, width, height);
    }

    /**
     * Goes through the setters, so this creature gets new part sprites built from the source's
     * parts.
     */
    public SegmentedCreature(SegmentedCreature spriteInfo) {
        super(spriteInfo);
        this.setHead(spriteInfo.getHead());
        this.setBody(spriteInfo.getBody());
        this.setTail(spriteInfo.getTail());
    }

    @Override
    public void update() {
        super.update();
        if (gameState.getState().equals(StageIds.CODE_18)) {
            this.tail.update();
        } else {
            if (gameState.getState().equals(StageIds.CODE_13)) {
                this.body.update();
            }
            this.head.update();
        }
    }

    @Override
    public void resetScale() {
        // Keeps the sign and resets the size. With Scale.speed 4, a speed of -3 becomes -2; zero
        // stays zero because signum(0) is 0.
        this.speedFactor = Math.signum(this.speedFactor) * Scale.speed / 2.0f;
    }

    @Override
    public void setPositionY(float y) {
        super.setPositionY(y);
        this.head.setPositionY(y + this.height - this.head.getHeight());
        this.body.setPositionY(y + this.height * 0.12f - this.body.getHeight());
        this.tail.setPositionY(y + (this.height - this.tail.getHeight()) / 2.0f);
    }

    @Override
    public void draw(Batch batch) {
        // Parts are realigned first so they match any movement made since the last frame.
        this.positionParts();
        if (!gameState.getState().equals(StageIds.CODE_18)) {
            if (gameState.getState().equals(StageIds.CODE_13)) {
                this.body.draw(batch);
            }
            this.head.draw(batch);
        }
        super.draw(batch);
        if (gameState.getState().equals(StageIds.CODE_18)) {
            this.tail.draw(batch);
        }
    }

    @Override
    protected void initStats() {
        this.phase = 0;
    }

    @Override
    protected void updateLogic() {
        int result;
        // move back and forth between swingOrigin and swingTarget
        if (this.swinging) {
            // When stepX returns -1 toward swingOrigin or 1 toward swingTarget, speedFactor
            // reverses and the creature steps back in the same call. The swing runs in every phase
            // and game state.
            if (this.speedFactor < 0.0f) {
                result = this.stepX(this.swingOrigin, this.speedFactor);
                if (result == -1) {
                    this.speedFactor = -this.speedFactor;
                    this.stepX(this.swingTarget, this.speedFactor);
                }
            } else if (this.speedFactor > 0.0f) {
                result = this.stepX(this.swingTarget, this.speedFactor);
                if (result == 1) {
                    this.speedFactor = -this.speedFactor;
                    this.stepX(this.swingOrigin, this.speedFactor);
                }
            }
        }
        // Under CODE_18 the phase is reset, so the body cycle restarts from idle afterwards.
        if (gameState.getState().equals(StageIds.CODE_18)) {
            this.phase = 0;
            return;
        }
        switch (this.phase) {
            case 0: {
                this.setFrameById(StageIds.CODE_0);
                if (!gameState.isTapped()) break;
                // After a retraction, the first tap only clears the flag; a second tap is needed
                // to extend again.
                if (this.turnedAround) {
                    this.turnedAround = false;
                    break;
                }
                // layoutSegments starts the body widening back to full size and stacks its
                // segments above it.
                this.phase = 2;
                ((ExpandingSegment) this.body).layoutSegments();
                break;
            }
            case 2: {
                this.setFrameById(StageIds.CODE_13);
                if (gameState.isTapped() && !((ExpandingSegment) this.body).isExpanding()) {
                    ((ExpandingSegment) this.body).startExpanding();
                    break;
                }
                // The body reports retracted once it has narrowed to its minimum width, which ends
                // the cycle.
                if (!((ExpandingSegment) this.body).isRetracted()) break;
                this.phase = 0;
                this.turnedAround = true;
                break;
            }
        }
    }

    public PathSprite getBody() {
        return this.body;
    }

    public PathSprite getTail() {
        return this.tail;
    }

    public PathSprite getHead() {
        return this.head;
    }

    public boolean isExtended() {
        return this.phase == 2 && this.depth > 0;
    }

    protected void positionParts() {
        this.head.setPosition(this.positionX, this.positionY + this.height - this.head.getHeight());
        this.body.setPosition(this.positionX + (this.width - this.body.getWidth()) / 2.0f, this.positionY + this.height * 0.12f - this.body.getHeight());
        this.tail.setPosition(this.positionX + (this.width - this.tail.getWidth()) / 2.0f, this.positionY + (this.height - this.tail.getHeight()) / 2.0f);
    }

    public void setBody(PathSprite spriteInfo) {
        // Wrapping in ExpandingSegment gives the body its width cycle; the casts in updateLogic
        // and PatrollingCreature rely on it.
        this.body = new ExpandingSegment(spriteInfo);
    }

    @Override
    public void setFlipX(boolean bl) {
        super.setFlipX(bl);
        // Only the tail is mirrored; the head and body keep their orientation.
        this.tail.setFlipX(bl);
    }

    public void setTail(PathSprite spriteInfo) {
        this.tail = new PathSprite(spriteInfo);
    }

    @Override
    public void setX(float x) {
        super.setX(x);
        this.head.setX(x);
        // Body and tail are centered within the creature's width, while the head shares its left
        // edge.
        this.body.setX(x + (this.width - this.body.getWidth()) / 2.0f);
        this.tail.setX(x + (this.width - this.tail.getWidth()) / 2.0f);
    }

    public void startSwing(float swingRange) {
        this.swinging = true;
        this.swingRange = swingRange;
        this.swingOrigin = this.positionX;
        // The positive speed of Scale.speed / 2 makes the swing start toward swingTarget.
        this.swingTarget = this.swingOrigin + this.swingRange;
        this.speedFactor = Scale.speed / 2.0f;
    }

    public void setHead(PathSprite spriteInfo) {
        this.head = new PathSprite(spriteInfo);
    }

    /** The swing's length; startSwing sets its own. */
    public void setSwingRange(int swingRange) {
        this.swingRange = swingRange;
    }

    @Override
    public void setOffset2(float offsetX2, float offsetY2) {
        super.setOffset2(offsetX2, offsetY2);
        this.head.setOffset2(offsetX2, offsetY2);
        this.body.setOffset2(offsetX2, offsetY2);
        this.tail.setOffset2(offsetX2, offsetY2);
    }

    @Override
    public void advance() {
        if (this.swinging) {
            // swingOrigin moves by offsetX before the base advance; the next line recomputes the
            // target from it, replacing the value assigned here.
            this.swingTarget = this.swingOrigin = this.swingOrigin + this.offsetX;
            this.swingTarget = this.swingOrigin + this.swingRange;
        }
        super.advance();
    }

    public static class ExpandingSegment
    extends PathSprite {
        /**
         * minWidth is a quarter of the width at construction and maxWidth the full width; the
         * cycle moves between them.
         */
        private float minWidth;
        private float maxWidth;
        /**
         * Whatever the names say, shrinking widens the sprite back to maxWidth and expanding
         * narrows it to minWidth; after that, retracted stays set until layoutSegments runs.
         */
        private boolean shrinking;
        private boolean expanding;
        private boolean retracted;
        private PathSprite tipSegment;
        private List<PathSprite> segments;

        public ExpandingSegment(PathSprite spriteInfo) {
            super(spriteInfo);
            this.segments = new LinkedList<PathSprite>();
            this.initWidths();
            // Segments and tip are taken only from another ExpandingSegment; otherwise tipSegment
            // stays null until setTipSegment is called.
            if (spriteInfo instanceof ExpandingSegment) {
                ExpandingSegment expandingSegment = (ExpandingSegment)spriteInfo;
                this.setSegments(expandingSegment.getSegments());
                this.setTipSegment(expandingSegment.getTipSegment());
            }
        }

        private void initWidths() {
            this.minWidth = this.width / 4.0f;
            this.maxWidth = this.width;
        }

        public ExpandingSegment(float x, float y, float width, float height) {
            super(x, y, width, height);
            this.segments = new LinkedList<PathSprite>();
            this.initWidths();
        }

        @Override
        public void update() {
            super.update();
            // resize around the current center until the target width is reached
            if (this.shrinking) {
                // The center is taken before resizing and restored after it, so the width changes
                // evenly on both sides; setX skips the segments while a flag is set.
                float centerX = this.positionX + this.width / 2.0f;
                if (this.width < this.maxWidth) {
                    this.setWidth(this.width / 0.8f);
                } else {
                    this.setWidth(this.maxWidth);
                    this.shrinking = false;
                }
                this.setX(centerX - this.width / 2.0f);
            } else if (this.expanding) {
                float centerX = this.positionX + this.width / 2.0f;
                // Each step multiplies by 0.8. Width 100 with minWidth 25 goes 80, 64, 51.2,
                // 40.96, 32.77, 26.21, 20.97, then snaps to 25 and is marked retracted.
                if (this.width > this.minWidth) {
                    this.setWidth(this.width * 0.8f);
                } else {
                    this.setWidth(this.minWidth);
                    this.expanding = false;
                    this.retracted = true;
                }
                this.setX(centerX - this.width / 2.0f);
            }
            // Segments and tip animate only when no resize is running and the body is not
            // retracted.
            if (!(this.shrinking || this.expanding || this.retracted)) {
                Iterator<PathSprite> iterator = this.segments.iterator();
                while (iterator.hasNext()) {
                    PathSprite pathSprite = iterator.next();
                    pathSprite.update();
                }
                this.tipSegment.update();
            }
        }

        public void startExpanding() {
            this.expanding = true;
        }

        public List<PathSprite> getSegments() {
            return this.segments;
        }

        public PathSprite getTipSegment() {
            return this.tipSegment;
        }

        public boolean isRetracted() {
            return this.retracted;
        }

        public boolean isExpanding() {
            return this.expanding;
        }

        public void setSegments(List<PathSprite> list) {
            PathSprite pathSprite;
            // Appends new sprites built from each entry without clearing the list, so repeated
            // calls add more segments.
            for (int i = 0; i < list.size(); ++i) {
                pathSprite = new PathSprite(list.get(i));
                this.segments.add(pathSprite);
            }
        }

        public void setTipSegment(PathSprite spriteInfo2) {
            this.tipSegment = new PathSprite(spriteInfo2);
        }

        public void layoutSegments() {
            PathSprite pathSprite;
            for (int i = 0; i < this.segments.size(); ++i) {
                pathSprite = this.segments.get(i);
                // Segment i sits i fifths of a height above the top edge. With y 0 and height 50,
                // segments are at 50, 60 and 70, and none is drawn until it has scrolled fully
                // inside.
                pathSprite.setPosition(this.positionX, this.positionY + this.height + i * this.height / 5.0f);
            }
            this.shrinking = true;
            this.retracted = false;
        }

        @Override
        public void setPositionY(float y) {
            // Segments move by the same amount as the body, keeping their scroll positions, and
            // the tip is placed at the body's new bottom.
            float oldPositionY = this.positionY;
            super.setPositionY(y);
            Iterator<PathSprite> iterator = this.segments.iterator();
            while (iterator.hasNext()) {
                PathSprite pathSprite = iterator.next();
                pathSprite.setPositionY(pathSprite.getPositionY() + y - oldPositionY);
            }
            this.tipSegment.setPositionY(y);
        }

        @Override
        public void draw(Batch batch) {
            super.draw(batch);
            if (!(this.shrinking || this.expanding || this.retracted)) {
                PathSprite pathSprite;
                Iterator<PathSprite> iterator = this.segments.iterator();
                while (iterator.hasNext()) {
                    pathSprite = iterator.next();
                    // only segments fully inside this sprite are drawn
                    if (!(pathSprite.getPositionY() + pathSprite.getHeight() <= this.positionY + this.height) || !(pathSprite.getPositionY() >= this.positionY)) continue;
                    pathSprite.draw(batch);
                }
                this.tipSegment.draw(batch);
            }
        }

        @Override
        public void setX(float x) {
            super.setX(x);
            if (!(this.shrinking || this.expanding || this.retracted)) {
                PathSprite pathSprite;
                Iterator<PathSprite> iterator = this.segments.iterator();
                while (iterator.hasNext()) {
                    pathSprite = iterator.next();
                    pathSprite.setX(x);
                    // While idle, each setX call scrolls every segment down by 1.25 * Scale.size
                    // through advance, so the scroll rate follows how often setX is called.
                    pathSprite.setVelocityY(-1.25f * Scale.size);
                    pathSprite.advance();
                    // segments that fall below the bottom wrap back to the top
                    if (!(pathSprite.getPositionY() < this.positionY)) continue;
                    pathSprite.setPositionY(this.positionY + this.height);
                }
                // The tip is centered horizontally on the body.
                this.tipSegment.setX(x + (this.width - this.tipSegment.getWidth()) / 2.0f);
            }
        }

        @Override
        public void setOffset2(float offsetX2, float offsetY2) {
            super.setOffset2(offsetX2, offsetY2);
            Iterator<PathSprite> iterator = this.segments.iterator();
            while (iterator.hasNext()) {
                PathSprite pathSprite = iterator.next();
                pathSprite.setOffset2(offsetX2, offsetY2);
            }
            this.tipSegment.setOffset2(offsetX2, offsetY2);
        }
    }
}
