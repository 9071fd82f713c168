/*
 * Draws a Wanderer with extra parts layered around its own body: the right foot and neck go
 * behind, the left foot and head in front, all tinted dark red. The tail is drawn last, untinted.
 */
package enemy;

import com.badlogic.gdx.graphics.g2d.Batch;

public class BannerActor extends Wanderer {

    public BannerActor(float x, float y, float width, float height) {
        super(x, y, width, height);
    }

    public BannerActor(BannerActor copy) {
        super(copy);
    }

    @Override
    public void draw(Batch batch) {
        this.refreshPositions();

        batch.setColor(0.639f, 0.086f, 0.106f, 1.0f);
        this.rightFoot.draw(batch);

        this.neckPart.draw(batch);

        super.draw(batch);

        this.leftFoot.draw(batch);
        this.headPart.draw(batch);

        batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        this.tailPart.draw(batch);
    }
}
