/*
 * Shows the game-over image with a retry button and a main-menu button. Building the screen stops
 * the shared audio and ticks the game context once. Retry leads to the power-up screen, while the
 * menu button and the back key lead to the main menu, each followed by onUnpause.
 */
package app.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import app.core2.AssetRegistry;
import app.level.GameContext;
import app.scene.TextureWidget;
import display.Dimensions;
import game.menus.MainMenuScreen;

public class GameOverScreen extends BaseScreen {

    private com.badlogic.gdx.graphics.Texture retryTexture, retryPressedTexture;
    private com.badlogic.gdx.graphics.Texture menuTexture, menuPressedTexture;
    private TextureWidget gameOverImage;

    public GameOverScreen(MainMenuScreen game) {
        super(game);
        // Stopping audio and ticking the context happen once, when the screen is built, not on
        // each frame.
        GameContext.getInstance().getAudio().stop();
        GameContext.getInstance().tick();
        loadTextures();
        createButtons();
    }

    private void createButtons() {

        // Each button is 4 units wide, and the space value is a fifth of the width left over.
        // Retry starts at 2 spaces and menu at 3 spaces plus one button width, which gives a
        // 2-space margin on each side and a 1-space gap. With a width of 1600 and a unit of 100,
        // space is 160, retry starts at 320, menu at 880, and 320 is left after it.
        float buttonWidth = 4 * Dimensions.unit;
        float space = (Dimensions.width - buttonWidth * 2) / 5f;

        Button retry = new Button(
                new TextureRegionDrawable(retryTexture),
                new TextureRegionDrawable(retryPressedTexture));
        retry.setSize(buttonWidth, Dimensions.unit);
        retry.setPosition(space * 2, Dimensions.unit);
        retry.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Opens the power-up screen, then calls onUnpause.
                game.showPowerUpScreen();
                game.onUnpause();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });
        stage.addActor(retry);

        Button menu = new Button(
                new TextureRegionDrawable(menuTexture),
                new TextureRegionDrawable(menuPressedTexture));
        menu.setSize(buttonWidth, Dimensions.unit);
        menu.setPosition(space * 3 + buttonWidth, Dimensions.unit);
        menu.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.showMainMenu();
                game.onUnpause();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });
        stage.addActor(menu);
    }

    private void loadTextures() {
        AssetRegistry assets = AssetRegistry.getInstance();
        retryTexture = assets.loadTexture("gui/retry.png");
        retryPressedTexture = assets.loadTexture("gui/retry pressed.png");
        menuTexture = assets.loadTexture("gui/main menu.png");
        menuPressedTexture = assets.loadTexture("gui/main menu pressed.png");
        // The image is 1.8 units tall, and its width is 451/94 times that. With a unit of 100 it
        // is 180 tall and about 863.6 wide, centred horizontally and placed 6.5 units up.
        float width = Dimensions.unit * 1.8f;
        width = 451 * width / 94;
        gameOverImage = new TextureWidget((Dimensions.width - width) / 2, Dimensions.unit * 6.5f, width, Dimensions.unit * 1.8f,
                assets.loadTexture("gui/game over.png"));
    }

    @Override
    public void render(float delta) {
        handleBackKey();

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        batch.begin();

        gameOverImage.draw(batch);

        batch.end();

        stage.act();
        stage.draw();
    }

    @Override
    public void onBackPressed() {
        // The back key acts the same as the main-menu button.
        game.showMainMenu();
        game.onUnpause();
    }
}
