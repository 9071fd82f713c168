/*
 * Moves two sprites toward each other: the left one rightward and the right one leftward. Each
 * moves fast outside a middle band from column 3.5 to column 6.5 and slowly while its centre is
 * inside the band. update must be called every frame. Once both sprites are fully past the
 * opposite screen edges, it marks the pair wrapped and stops moving them.
 */
package app.levels;

import com.badlogic.gdx.graphics.g2d.Batch;
import app.scene.TextureWidget;
import display.Dimensions;
import display.Scale;

public class ScrollPair {
    private static final float leftBound = 3.5f * Dimensions.columnWidth;
    private static final float rightBound = 6.5f * Dimensions.columnWidth;
    private float fastSpeed;
    private float slowSpeed;

    private TextureWidget leftSprite;
    private TextureWidget rightSprite;
    private boolean wrapped = false;

    public ScrollPair(TextureWidget leftSprite, TextureWidget rightSprite) {
        this.leftSprite = leftSprite;
        this.rightSprite = rightSprite;
    }

    public void draw(Batch canvas) {
        leftSprite.draw(canvas);
        rightSprite.draw(canvas);
    }

    public boolean isWrapped() {
        return wrapped;
    }

    public void update() {
        // wrapped is recomputed on every call, so it is true only while both sprites are off
        // screen.
        wrapped = rightSprite.getX() + rightSprite.getWidth() < 0 && leftSprite.getX() > Dimensions.width;
        if (wrapped) return;

        // The speeds are rebuilt from Scale.unit on each update, so a change to the unit applies
        // from the next frame.
        fastSpeed = Scale.unit * 4f;
        slowSpeed = Scale.unit * 0.45f;

        float centerLeft = leftSprite.getX() + leftSprite.getWidth() / 2;
        float centerRight = rightSprite.getX() + rightSprite.getWidth() / 2;

        // Each sprite slows down while its centre is inside the middle band
        if (leftBound < centerLeft && centerLeft <= rightBound) {
            leftSprite.setVelocityX(slowSpeed);
        } else {
            leftSprite.setVelocityX(fastSpeed);
        }

        if (leftBound <= centerRight && centerRight < rightBound) {
            rightSprite.setVelocityX(-slowSpeed);
        } else {
            rightSprite.setVelocityX(-fastSpeed);
        }

        leftSprite.advance();
        rightSprite.advance();
    }
}
