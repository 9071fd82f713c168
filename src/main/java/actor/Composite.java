/*
 * Composite updates one inner sprite along with itself and draws it on top of itself at its own
 * position. setInner or setHead must be called before update or draw.
 */
package actor;

import animation.Animation;
import app.scene.AnimatedSprite;
import app.scene.PathSprite;
import com.badlogic.gdx.graphics.g2d.Batch;

public class Composite extends PathSprite {
    private PathSprite inner;

    public Composite(float px, float py, float w, float h) {
        super(px, py, w, h);
    }

    @Override
    public void update() {
        super.update();
        inner.update();
    }

    public void setInner(PathSprite child) {
        inner = child;
    }

    /** The head is the inner sprite, drawn over the body. */
    public void setHead(AnimatedSprite head) {
        setInner(head);
    }

    /**
     * This adds the animation to the sprite's frames; it does not switch to it.
     */
    public void setAnimation(Animation animation) {
        addFrame(animation);
    }

    /** Shows the animation stored under the id. */
    public void setFrameTime(Integer id) {
        setFrameById(id);
    }

    @Override
    public void draw(Batch batch) {
        super.draw(batch);
        // The inner sprite is moved to the composite's position on every draw, so it follows the
        // body without being moved separately.
        inner.setPosition(positionX, positionY);
        inner.draw(batch);
    }
}
