/*
 * Picks the icon's frame from its depth value, read as health: above 70% of the last setDepth
 * value shows the default frame, above 30% the medium one, otherwise the low one.
 */
package actor;

import app.scene.PathSprite;
import config.StageIds;

public class HealthIcon extends PathSprite {
    private int maxHealth;
    private int midHealth;
    private int lowHealth;

    public HealthIcon(float x, float y, float width, float height) {
        super(x, y, width, height);
        this.setDepth(100);
    }

    @Override
    public void update() {
        super.update();
        int health = depth;
        if (health > midHealth) {
            setFrameById(StageIds.DEFAULT);
        } else {
            int current = depth;
            if (current > lowHealth) {
                setFrameById(StageIds.HEALTH_MEDIUM);
            } else {
                setFrameById(StageIds.HEALTH_LOW);
            }
        }
    }

    @Override
    public void setDepth(int value) {
        super.setDepth(value);
        maxHealth = value;
        // Thresholds are truncated: setDepth(100) gives 70 and 30, setDepth(5) gives 3 and 1.
        float max = value;
        midHealth = (int)(0.7f * max);
        lowHealth = (int)(max * 0.3f);
    }
}
