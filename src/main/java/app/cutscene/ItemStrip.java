/*
 * Builds a horizontal strip of texture widgets on a backing marker that starts at the right screen
 * edge and slides left until it settles. The constructor sizes the marker to hold every item with
 * a gap around each. Each settle call moves the marker one step, snaps it to its resting place
 * once it gets there, and lays the items out after it. The item list must not be empty, because
 * the height comes from the first item.
 */
package app.cutscene;

import com.badlogic.gdx.graphics.g2d.Batch;

import java.util.List;

import app.core2.AssetRegistry;
import display.Dimensions;
import display.Scale;
import app.scene.TextureWidget;

public class ItemStrip {

    private float scrollX;
    private TextureWidget marker;
    private List<TextureWidget> items;
    private float gap;
    private boolean settled = false;

    public ItemStrip(List<TextureWidget> items, float gap) {
        this.items = items;
        this.gap = gap;

        this.scrollX = -Scale.x / 4f;

        float height = items.get(0)
                .getHeight() + 2 * gap;
        // The width is one gap plus each item's width and gap, so three items 100 wide with a gap
        // of 10 give 10 + 3 × 110 = 340.
        float width = gap;

        for (TextureWidget fadeSprite : items) {
            width += fadeSprite.getWidth() + gap;
        }
        float y = (Dimensions.screenHeight - height) / 2;
        float x = Dimensions.screenWidth;

        AssetRegistry assetRegistry = AssetRegistry.getInstance();
        this.marker = new AttachedActor(x, y, width, height, assetRegistry.loadTexture("misc/white block.png"));
    }

    private void layoutItems() {
        for (int index = 0; index < this.items.size(); index++) {
            TextureWidget fadeSprite = this.items.get(index);

            // Items are chained left to right from the marker's left edge, so each one depends on
            // the x already set for the one before it.
            if (index == 0) {
                fadeSprite.setX(marker.getX() + gap);
            } else {
                fadeSprite.setX(
                        this.items.get(index - 1)
                                .getX() + this.items.get(index - 1)
                                .getWidth() + gap);
            }
        }
    }

    public void updateItems() {
        for (TextureWidget fadeSprite : this.items) {
            fadeSprite.release();
        }
    }

    public void render(Batch batch) {
        marker.render(batch);
        for (TextureWidget fadeSprite : this.items) {
            fadeSprite.render(batch);
        }
    }

    public void settle() {
        if (this.settled) {
            return;
        }
        this.scrollX = -Scale.x / 4f;
        marker.setVelocityX(scrollX);
        marker.advance();

        if (marker.getWidth() > Dimensions.screenWidth) {
            // Wider than the screen: stop once the right edge is inside
            if (marker.getX() + marker.getWidth() <= Dimensions.screenWidth) {
                marker.setX(Dimensions.screenWidth - marker.getWidth());
                this.settled = true;
            }
        } else if (marker.getX() + marker.getWidth() / 2f <= Dimensions.screenWidth / 2f) {
            marker.setX((Dimensions.screenWidth - marker.getWidth()) / 2f);
            this.settled = true;
        }
        // Runs after advance() and the snap so the items follow the marker's final position.
        layoutItems();
    }

}
