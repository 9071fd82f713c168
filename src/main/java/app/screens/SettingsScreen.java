/*
 * Lets the player set music and sound volume with two sliders from 0 to 1 in steps of 0.1, drawing
 * a thin yellow bar and a label at each slider's row. Each slider's change listener writes the
 * value to AudioManager, and each slider is then set to the stored volume. Leaving through back
 * refreshes AudioManager's volumes and returns to the main menu.
 */
package app.screens;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import app.audio.AudioManager;
import app.core2.AssetRegistry;
import app.scene.TextureWidget;
import com.badlogic.gdx.Gdx;
import game.menus.MainMenuScreen;
import display.Dimensions;

public class SettingsScreen extends BackButtonScreen {

    private Slider sfxSlider, musicSlider;
    private BitmapFont font;
    private TextureWidget sfxBar, musicBar;

    /**
     * buildBars reads the sliders' positions and sizes, so it must run after buildSliders.
     */
    public SettingsScreen(MainMenuScreen game) {
        super(game);
        loadFont();
        buildSliders();
        buildBars();
    }

    private void loadFont() {
        font = AssetRegistry.getInstance().getFont(1);
    }

    private void buildSliders() {

        // The music slider spans the width less 3 units on each side, 6 units up; the sound slider
        // below uses the same size, 3 units up.
        musicSlider = new Slider(0, 1, 0.1f, false, game.getSkin());
        musicSlider.setSize(Dimensions.width - Dimensions.unit * 6, Dimensions.unit * 2);
        musicSlider.setPosition(Dimensions.unit * 3, Dimensions.unit * 6);

        musicSlider.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                float volume = musicSlider.getValue();
                AudioManager.getInstance().setMusicVolume(volume);
                // Music changes go to setMusicVolume and applyVolume; sound changes below go to
                // setSoundVolume and setVolume.
                AudioManager.getInstance().applyVolume(volume);
            }
        });
        // Set after the listener is attached, so if this changes the value, the stored volume goes
        // through the same AudioManager calls.
        musicSlider.setValue(AudioManager.getInstance().getMusicVolume());

        stage.addActor(musicSlider);

        sfxSlider = new Slider(0, 1, 0.1f, false, game.getSkin());
        sfxSlider.setSize(Dimensions.width - Dimensions.unit * 6, Dimensions.unit * 2);
        sfxSlider.setPosition(Dimensions.unit * 3, Dimensions.unit * 3);

        sfxSlider.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                float volume = sfxSlider.getValue();
                AudioManager.getInstance().setSoundVolume(volume);
                AudioManager.getInstance().setVolume(volume);
            }
        });
        sfxSlider.setValue(AudioManager.getInstance().getSoundVolume());

        stage.addActor(sfxSlider);
    }

    private void buildBars() {
        AssetRegistry assets = AssetRegistry.getInstance();
        // Bars are a tenth of a unit tall, matched to each slider's x and width and centered on
        // its height. Example: with a unit of 100 and a slider 200 tall, the bar starts 95 above
        // the slider's y.
        float height = Dimensions.unit / 10;

        float sfxX = sfxSlider.getX();
        float sfxY = sfxSlider.getY() + (sfxSlider.getHeight() - height)/2;
        float sfxWidth = sfxSlider.getWidth();

        sfxBar = new TextureWidget(sfxX, sfxY , sfxWidth, height, assets.loadTexture("gui/yellow.png"));

        float musicX = musicSlider.getX();
        float musicY = musicSlider.getY() + (musicSlider.getHeight() - height)/2;
        float musicWidth = musicSlider.getWidth();

        musicBar = new TextureWidget(musicX, musicY , musicWidth, height, assets.loadTexture("gui/yellow.png"));
    }

    @Override
    public void render(float delta) {
        handleBackKey();

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        batch.begin();

            // Bars are drawn in the batch before the stage, so the sliders appear over them.
            sfxBar.draw(batch);
            musicBar.draw(batch);

            drawLabels();
        batch.end();

        stage.act();
        stage.draw();
    }

    //BACK
    @Override
    public void onBackPressed() {
        // Volumes are refreshed before the main menu is shown.
        AudioManager.getInstance().refreshVolumes();
        game.showMainMenu();
    }

    public void drawLabels() {
        // Label rows use the same heights as the sliders' y positions, 6 and 3 units, at the
        // sliders' left edge.
        float row1 = Dimensions.unit * 6;
        float row2 = Dimensions.unit * 3;
        float col = Dimensions.unit * 3;

        font.draw(batch,"MUSIC", col, row1);
        font.draw(batch,"SOUND", col, row2);
    }

}
