package actor;

import app.scene.PathSprite;

public class Projectile extends PathSprite {
    private float speed;

    public Projectile(float px, float py, float w, float h) {
        super(px, py, w, h);
    }

    public Projectile(PathSprite other) {
        super(other);
    }

    public float getSpeed() {
        return speed;
    }

    /** Done once it has left the screen. */
    public boolean isFinished() {
        return isOutOfBounds();
    }

    public void setSize(float w, float h) {
        resize(w, h);
    }

    /** Draws the projectile that far above its place. */
    public void setVerticalOffset(float offset) {
        setOffset2(offsetX2, offset);
    }

    /**
     * Stored as given, with no range or sign check.
     */
    public void setSpeed(float velocity) {
        speed = velocity;
    }
}
