/*
 * Adds a back arrow button to the shared screen setup and places it in the bottom-left corner. The
 * button is built in the constructor, right after the superclass has taken the stage from the game
 * object. Releasing the button calls the subclass's onBackPressed, which is also the method the
 * Back or Escape key reaches through handleBackKey.
 */
package app.screens;

import app.core2.AssetRegistry;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import display.Dimensions;
import game.menus.MainMenuScreen;
import com.badlogic.gdx.graphics.Texture;

public abstract class BackButtonScreen extends BaseScreen {
    protected Button backButton;

    public BackButtonScreen(MainMenuScreen game) {
        super(game);
        // This must run after super(game), because the stage the button is added to is assigned in
        // the superclass constructor.
        createBackButton();
    }

    private void createBackButton() {
        AssetRegistry registry = AssetRegistry.getInstance();
        Texture iconTexture = registry.loadTexture("gui/arrow back.png");
        Texture pressedTexture = registry.loadTexture("gui/arrow back pressed.png");
        float buttonHeight = Dimensions.rowHeight;
        float iconPadding = buttonHeight / 2f;
        // The width is 1.25 times the row height and the inset is half a row. For example, an
        // 80-unit row gives a 100 by 80 button placed 40 in from the left and from the bottom.
        float buttonWidth = 250 * buttonHeight / 200;
        backButton = new Button(new TextureRegionDrawable(iconTexture), new TextureRegionDrawable(pressedTexture));
        backButton.setSize(buttonWidth, buttonHeight);
        backButton.setPosition(iconPadding, iconPadding);
        backButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true claims the touch, so scene2d later delivers the matching touchUp.
                // Without it, the release would never reach onBackPressed.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                onBackPressed();
            }
        });
        stage.addActor(backButton);
    }
}
