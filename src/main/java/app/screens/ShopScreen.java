/*
 * Shows one centered shop button; each render first asks the game whether a video is available
 * and, if so, calls onBackPressed and onPurchase instead of drawing. Releasing the button calls
 * onPause2, and back returns to the main menu.
 */
package app.screens;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import app.core2.AssetRegistry;
import com.badlogic.gdx.Gdx;
import game.menus.MainMenuScreen;
import com.badlogic.gdx.graphics.Texture;
import display.Dimensions;

public class ShopScreen extends BackButtonScreen {

    private Button shopButton;

    public ShopScreen(MainMenuScreen game) {
        super(game);
        buildShopButton();
    }

    private void buildShopButton() {
        float height = Dimensions.unit * 4;
        // Width keeps the 633:400 image ratio: at 4 units tall it is about 6.33 units wide,
        // centered horizontally 3.5 units up.
        float width = height*633f/400;

        Texture shop = AssetRegistry.getInstance().loadTexture("gui/shop.png");
        Texture shopPressed = AssetRegistry.getInstance().loadTexture("gui/shop pressed.png");
        shopButton = new Button(new TextureRegionDrawable(shop), new TextureRegionDrawable(shopPressed));
        shopButton.setSize(width, height);
        shopButton.setPosition((Dimensions.width - width)/2, Dimensions.unit*3.5f);

        shopButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true on touch down lets this listener receive the matching touchUp,
                // where the action runs.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // The action runs on release, not on touch down.
                game.onPause2();
            }
        });
        stage.addActor(shopButton);
    }

    @Override
    public void render(float delta) {
        // Checked before any drawing; the main menu is requested first, then onPurchase.
        if (game.isVideoAvailable()) {
            onBackPressed();
            game.onPurchase();
        } else {
            handleBackKey();

            Gdx.gl.glClearColor(0, 0, 0, 1);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

            batch.begin();

            batch.end();

            stage.act();
            stage.draw();
        }

    }

    @Override
    public void onBackPressed() {
        // Unlike SettingsScreen, leaving does not touch audio.
        game.showMainMenu();
    }
}
