/*
 * Lets the player choose between two difficulty buttons. Touching either one moves a highlight
 * behind it, and the back key saves the choice to GameProgress before showing the main menu. The
 * highlight's x position is the only selection state.
 */
package app.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import app.core2.AssetRegistry;
import app.scene.TextureWidget;
import config.GameProgress;
import display.Dimensions;
import game.menus.MainMenuScreen;

public class LevelSelectScreen extends BackButtonScreen {

    private Button leftButton;
    private Button rightButton;
    private com.badlogic.gdx.graphics.Texture normalTexture;
    private com.badlogic.gdx.graphics.Texture hardTexture;
    private com.badlogic.gdx.graphics.Texture yellowTexture;
    private TextureWidget indicator;

    /**
     * Half the gap between the two buttons.
     */
    private float padding = Dimensions.unit;
    /**
     * The only two x values the indicator ever takes, which is why onBackPressed can compare
     * floats exactly.
     */
    private float leftX, rightX;

    public LevelSelectScreen(MainMenuScreen game) {
        super(game);
        loadTextures();
        layoutButtons();
    }

    private void layoutButtons() {

        // The buttons are 2.4 by 3.6 units, centred vertically, and the pair is centred
        // horizontally with a 2-unit gap. With a width of 1600 and a unit of 100, the left button
        // spans 460 to 700 and the right button spans 900 to 1140.
        float buttonHeight = 3.6f * Dimensions.unit;
        float buttonWidth = 2.4f * Dimensions.unit;
        float leftButtonX = Dimensions.width / 2 - buttonWidth - padding;
        float y = (Dimensions.height - buttonHeight) / 2;

        leftButton = new Button(
                new TextureRegionDrawable(normalTexture),
                new TextureRegionDrawable(normalTexture));
        leftButton.setSize(buttonWidth, buttonHeight);
        leftButton.setPosition(leftButtonX, y);
        leftButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // A touch only moves the highlight; the choice is saved when leaving through the
                // back key.
                indicator.setX(leftX);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });
        stage.addActor(leftButton);

        rightButton = new Button(
                new TextureRegionDrawable(hardTexture),
                new TextureRegionDrawable(hardTexture));
        rightButton.setSize(buttonWidth, buttonHeight);
        rightButton.setPosition(leftButtonX + buttonWidth + padding * 2,
                y);
        rightButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                indicator.setX(rightX);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });
        stage.addActor(rightButton);

        // The highlight is 10% larger than a button and shifted left and down by 5%, so it stays
        // centred on the button. With the numbers above, leftX is 448.
        leftX = leftButton.getX() - buttonWidth * 0.05f;
        rightX = rightButton.getX() - buttonWidth * 0.05f;

        // The indicator is built after both buttons because it needs leftX and rightX, and the
        // listeners read it only at touch time. A saved difficulty of true starts it on the right.
        indicator = new TextureWidget(GameProgress.getInstance().isDifficulty() ? rightX : leftX, y - buttonHeight * 0.05f,
                buttonWidth * 1.1f, buttonHeight * 1.1f, yellowTexture);
    }

    private void loadTextures() {
        AssetRegistry assets = AssetRegistry.getInstance();
        normalTexture = assets.loadTexture("gui/normal.png");
        hardTexture = assets.loadTexture("gui/hard.png");
        yellowTexture = assets.loadTexture("gui/yellow.png");
    }

    @Override
    public void render(float delta) {
        handleBackKey();

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        batch.begin();

        // The highlight is drawn in the batch before the stage, so it shows behind the buttons.
        indicator.draw(batch);

        batch.end();

        stage.act();
        stage.draw();
    }

    @Override
    public void onBackPressed() {
        // Saves true when the highlight is on the right button, and false when it is on the left.
        GameProgress.getInstance().setDifficulty(indicator.getX() == rightX);
        game.showMainMenu();
    }
}
