/*
 * Loads one background texture and draws it centered on a black screen at half the display width,
 * keeping the image's 876 by 192 proportions. render never calls handleBackKey, and onBackPressed
 * is empty.
 */
package app.screens;

import com.badlogic.gdx.graphics.GL20;
import app.core2.AssetRegistry;
import app.scene.TextureWidget;
import com.badlogic.gdx.Gdx;
import game.menus.MainMenuScreen;
import com.badlogic.gdx.graphics.Texture;
import display.Dimensions;

public class AlchemistScreen extends BaseScreen {

    private TextureWidget backgroundImage;

    public AlchemistScreen(MainMenuScreen game) {
        super(game);
        buildBackground();
    }

    private void buildBackground() {
        Texture image = AssetRegistry.getInstance().loadTexture("backgrounds/alchemist.png");
        float imageWidth = Dimensions.width/2;
        // Height keeps the 876:192 ratio; for a 1000-wide display the image is 500 by about 109.6,
        // and the position below centers it both ways.
        float imageHeight = imageWidth*192f/876;
        backgroundImage = new TextureWidget(Dimensions.width/2 - imageWidth/2, Dimensions.height/2 - imageHeight/2, imageWidth, imageHeight, image);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        batch.begin();
        backgroundImage.draw(batch);
        batch.end();
    }

    @Override
    public void onBackPressed() {

    }
}
