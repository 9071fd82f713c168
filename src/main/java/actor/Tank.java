/*
 * A FadingSprite that turns at Scale.angle * 3, with its shadow drawn first. Setting the shadow
 * resizes the tank into a square inset within it.
 */
package actor;

import app.scene.TextureWidget;
import display.Scale;

public class Tank extends FadingSprite {

    public Tank(float px, float py, float w, float h) {
        super(px, py, w, h);
        initSize();
    }

    public Tank(Tank other) {
        super(other);
        initSize();
    }

    private void initSize() {
        setAngularSpeed(Scale.angle * 3f);
        setShadowFirst(true);
        if (shadow != null) {
            // the shadow inset is a fixed share of the shadow's width
            offsetX3 = offsetY3 = 250f * shadow.getWidth() / 760f;
        }
    }

    @Override
    public void setShadow(TextureWidget renderable) {
        super.setShadow(renderable);
        // The inset is 250/760 of the shadow's width. A shadow 760 wide gives an inset of 250 and
        // a size of 260; one 380 wide gives 125 and 130.
        offsetX3 = offsetY3 = 250f * renderable.getWidth() / 760f;
        float size = renderable.getWidth() - offsetX3 * 2;
        resize(size, size);
    }
}
