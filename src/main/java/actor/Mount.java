/*
 * A sprite that owns its own child sprite, keeps the child at its own position when drawn, and
 * passes update and offset calls on to it. A child must be set before update, draw or setOffset2.
 */
package actor;

import app.scene.PathSprite;
import com.badlogic.gdx.graphics.g2d.Batch;

public class Mount extends PathSprite {
    private PathSprite child;

    public Mount(float px, float py, float w, float h) {
        super(px, py, w, h);
    }

    public Mount(Mount other) {
        super(other);
        // Builds a new child from the other mount's child, so the two mounts do not share one
        // child object.
        setChild(other.getChild());
    }

    private void syncChild() {
        child.setPosition(positionX, positionY);
    }

    @Override
    public void update() {
        super.update();
        child.update();
    }

    public PathSprite getChild() {
        return child;
    }

    public void setChild(PathSprite renderable) {
        // Stores a new PathSprite built from the argument, not the argument itself.
        child = new PathSprite(renderable);
    }

    @Override
    public void draw(Batch batch) {
        // The child is placed before drawing and drawn after the body, so it sits on top and
        // follows the mount.
        syncChild();
        super.draw(batch);
        child.draw(batch);
    }

    @Override
    public void setOffset2(float offsetX, float offsetY) {
        super.setOffset2(offsetX, offsetY);
        child.setOffset2(offsetX, offsetY);
    }
}
