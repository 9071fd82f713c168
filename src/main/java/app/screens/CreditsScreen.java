/*
 * Shows a static credits page. Each frame clears to black and draws three fixed lines of text with
 * a registry font, and the back key returns to the main menu.
 */
package app.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Align;
import app.core2.AssetRegistry;
import display.Dimensions;
import game.menus.MainMenuScreen;

public class CreditsScreen extends BackButtonScreen {

    private BitmapFont font;

    public CreditsScreen(MainMenuScreen game) {
        super(game);
        initFont();
    }

    private void initFont() {
        // Uses the registry's font at index 3.
        font = AssetRegistry.getInstance().getFont(3);
    }

    @Override
    public void render(float delta) {
        handleBackKey();

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        batch.begin();
        
        drawCredits();

        batch.end();

        stage.act();
        stage.draw();
    }

    @Override
    public void onBackPressed() {
        game.showMainMenu();
    }

    /**
     * The lines are placed 8, 6 and 3 units up. The last one is right-aligned, with wrapping,
     * within a box from x 0 to the width minus one unit, so it ends one unit in from the right
     * edge.
     */
    public void drawCredits() {

        font.draw(batch, "PROGRAMMING: JOHN DOE", Dimensions.unit, 8 * Dimensions.unit);
        font.draw(batch, "MUSIC: JANE ROE, RICHARD MILES", Dimensions.unit, 6 * Dimensions.unit);
        font.draw(batch, "DEDICATED TO ALICE & BOB", 0, Dimensions.unit * 3, Dimensions.width - Dimensions.unit, Align.right, true);
    }
}
