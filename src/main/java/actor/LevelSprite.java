/*
 * A FadingSprite whose size, alpha and pose come from its level, measured against its shadow.
 * setLevel and the copy constructor recompute the layout, which needs the shadow to exist already.
 */
package actor;

import display.Scale;

public class LevelSprite extends FadingSprite {

    private int level;

    public LevelSprite(float px, float py, float w, float h) {
        super(px, py, w, h);
    }

    public LevelSprite(LevelSprite other) {
        super(other);
        setLevel(other.getLevel());
    }

    private void updateLayout() {
        setShadowFirst(false);
        // Level 1 is a square 0.65 of the shadow's height at alpha 0.5. Level 2 is half the
        // shadow's height, at alpha 0.8, rotated by Scale.angle * 30, with the shadow flipped.
        // Other levels keep their size.
        switch (level) {
            case 1:
                float size = shadow.getHeight() * 0.65f;
                super.resize(size, size);
                alpha = 0.5f;
                break;
            case 2:
                super.resize(shadow.getHeight() / 2f, shadow.getHeight() / 2f);
                alpha = 0.8f;
                setRotation(Scale.angle * 30);
                shadow.setFlipX(true);
                break;
        }
        // Centres the sprite horizontally over the shadow. For a shadow 120 wide and 100 tall at
        // level 1, the size is 65 and offsetX3 is (120 - 65) / 2 = 27.5.
        offsetX3 = (shadow.getWidth() - width) / 2f;
        offsetY3 = 0f;
    }

    @Override
    public void resize(float w, float h) {
        // The shadow always takes the full size. The sprite takes its level's share of h, and at
        // other levels it is left unchanged.
        shadow.resize(w, h);
        float size;
        switch (level) {
            case 1:
                size = h * 0.65f;
                break;
            case 2:
                size = h / 2f;
                break;
            default:
                return;
        }
        super.resize(size, size);
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
        updateLayout();
    }

    @Override
    public void setX(float x) {
        shadow.setX(x);
        // The shadow goes at x and the sprite offsetX3 further right, which keeps it centred over
        // the shadow.
        super.setX(x + offsetX3);
    }
}
