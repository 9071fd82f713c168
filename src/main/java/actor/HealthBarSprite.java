/*
 * A sprite that carries a HudPanel. The panel's x is kept 0.4 of the sprite's width in from the
 * sprite's x, and its y matches the sprite's, through setX, setPositionY and advance.
 */
package actor;

import app.scene.PathSprite;
import app.ui.HudPanel;

public class HealthBarSprite extends PathSprite {

    private HudPanel healthBar;

    public HealthBarSprite(float px, float py, float w, float h) {
        super(px, py, w, h);
        initHealthBar();
    }

    public HealthBarSprite(HealthBarSprite other) {
        super(other);
        initHealthBar();
    }

    private void initHealthBar() {
        // The panel starts with the same 0.4-of-width offset that setX and advance use. For
        // example, width 50 puts it at x+20.
        healthBar = new HudPanel(positionX + 0.4f * width, positionY, 0.2f * width, width);
        depth = 12;
    }

    public void setStage(Integer id) {
        setFrameById(id);
    }

    public HudPanel getHealthBar() {
        return healthBar;
    }

    @Override
    public void setPositionY(float y) {
        super.setPositionY(y);
        healthBar.setY(y);
    }

    @Override
    public void setX(float x) {
        super.setX(x);
        healthBar.setX(x + width * 0.4f);
    }

    @Override
    public void advance() {
        super.advance();
        // Moves the panel after super.advance, so it follows the position just advanced.
        healthBar.setPosition(positionX + width * 0.4f, positionY);
    }
}
