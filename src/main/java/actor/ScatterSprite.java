/*
 * A sprite with a horizontal anchor and a random jitter. The copy constructor copies the anchor
 * and draws a new jitter, so copies of one puff rise by different amounts.
 */
package actor;

import app.scene.PathSprite;
import java.util.Random;

public class ScatterSprite extends PathSprite {
    private float jitter;
    private float anchor;

    public ScatterSprite(float px, float py, float w, float h) {
        super(px, py, w, h);
    }

    public ScatterSprite(ScatterSprite other) {
        super(other);
        anchor = other.anchor;
        randomizeJitter();
    }

    public void randomizeJitter() {
        // nextInt(5) gives 0 to 4, so the jitter is 0, 1/3, 2/3, 1 or 4/3 of the height. A height
        // of 30 gives 0, 10, 20, 30 or 40.
        jitter = new Random().nextInt(5) * height / 3f;
    }

    public float getJitter() {
        return jitter;
    }

    public float getAnchor() {
        return anchor;
    }

    public void setStage(Integer id) {
        setFrameById(id);
    }

    /** The rise a puff makes before it pops. */
    public float getFadeOffset() {
        return jitter;
    }

    /** Puffs are placed at their owner's x plus the anchor. */
    public float getOffsetX() {
        return anchor;
    }

    public void setAnchor(float anchorY) {
        anchor = anchorY;
    }
}
