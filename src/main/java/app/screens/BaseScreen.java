/*
 * Base for menu screens. The constructor takes the shared batch, stage and skin from the game
 * object, routes input to the stage and catches the Android back key. Every lifecycle hook except
 * resize does nothing. Subclasses implement onBackPressed and call handleBackKey at the start of
 * render.
 */
package app.screens;

import app.core.AbstractComponent;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import game.menus.MainMenuScreen;

public abstract class BaseScreen extends AbstractComponent {
    protected MainMenuScreen game;
    protected Batch batch;
    protected Stage stage;
    protected Skin skin;

    public BaseScreen(MainMenuScreen game) {
        this.game = game;
        batch = game.getBatch();
        stage = game.getStage();
        skin = game.getSkin();
        // This runs on every construction, so the screen built most recently is the one whose
        // stage receives input.
        Gdx.input.setInputProcessor(stage);
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
    }

    @Override
    public void show() {}
    @Override
    public void resize(int width, int height) {
        // Passing true recentres the camera, so stage coordinates stay aligned with the resized
        // window.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void pause() {}
    @Override
    public void resume() {}
    @Override
    public void hide() {}
    @Override
    public void dispose() {}

    public abstract void onBackPressed();

    /**
     * Subclasses call this at the start of render. Input.Keys.BACK is the Android back key;
     * Escape is the desktop's.
     */
    protected void handleBackKey() {
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK) || Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE))
            onBackPressed();
    }
}
