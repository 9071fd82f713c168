/*
 * Keeps a HudPanel centred on a BaseCharacter; initStats creates the panel and every draw
 * re-centres it. While the game state equals CODE_13 and the game is running, the character is set
 * to attacking.
 */
package enemy;

import com.badlogic.gdx.graphics.g2d.Batch;

import app.ui.HudPanel;
import config.StageIds;

public class FramedActor extends BaseCharacter {

    private HudPanel frame2;

    public FramedActor(float x, float y, float width, float height) {
        super(x, y, width, height);
    }

    public FramedActor(BaseCharacter copy) {
        super(copy);
    }

    private void layoutFrame() {
        this.frame2.setPosition(
                super.positionX + (super.width - this.frame2.getRight()) / 2,
                super.positionY + (super.height - this.frame2.getBottom()) / 2
        );
    }

    @Override
    public void draw(Batch batch) {
        super.draw(batch);
        layoutFrame();
    }

    @Override
    protected void initStats() {
        // The panel is seven times as wide and five times as tall as the character, so a 10 by 8
        // character gets a 70 by 56 panel offset by −30 in x and −24 in y.
        float frameWidth = 7 * super.width;
        float frameHeight = 5 * super.height;
        this.frame2 = new HudPanel(
                super.positionX + (super.width - frameWidth) / 2,
                super.positionY + (super.height - frameHeight) / 2,
                frameWidth,
                frameHeight
        );
    }

    @Override
    protected void updateLogic() {
        if (gameState.getState()
                .equals(StageIds.CODE_13)) {
            if (gameState.isRunning()) {
                setAttacking(true);
            }
        }

    }

    public HudPanel getFrame2() {
        return this.frame2;
    }

}
