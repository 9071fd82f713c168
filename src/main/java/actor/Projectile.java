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

    /**
     * Stored as given, with no range or sign check.
     */
    public void setSpeed(float velocity) {
        speed = velocity;
    }
}
