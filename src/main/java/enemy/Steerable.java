package enemy;

import app.ui.HudPanel;

/**
 * A contract for objects that flip, move, toggle activity and expose two bound panels.
 */
public interface Steerable {
    void setFlipped(boolean flipped);

    void setPosition2(float x, float y);

    HudPanel getLeftBound();

    HudPanel getRightBound();

    void setActive(boolean active);
}
