/*
 * Shows the cutscene for the current level while that level's assets load, then offers a skip
 * button that starts the level. The constructor reads the level name from GameContext, picks the
 * matching cutscene and asset-loading call, and builds the button off screen. On the first render
 * frame where AssetRegistry reports loading done, the level is fetched into currentLevel, the
 * button moves into view and the audio track is switched. Tapping the button hands currentLevel to
 * the MainMenuScreen method that matches its runtime type.
 */
package app.screens;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.Random;

import app.assets.LevelOneAssets;
import app.assets.LevelTwoAssets;
import app.assets.PreloadStageOne;
import app.assets.PreloadStageTwo;
import app.assets.PreloadStageZero;
import app.assets.PreloadStageThree;
import app.assets.PreloadStageFour;
import app.assets.StageOneAssets;
import app.assets.StageOneLoader;
import app.assets.StageTwoAssets;
import app.assets.StageTwoLoader;
import app.assets.BossStageLoader;
import app.assets.StageThreeLoader;
import app.assets.StageFourAssets;
import app.assets.StageFourLoader;
import app.assets.StageFiveLoader;
import app.assets.StageSixAssets;
import app.assets.StageSixLoader;
import app.assets.StageSevenAssets;
import app.assets.StageSevenLoader;
import app.assets.StageEightAssets;
import app.assets.StageEightLoader;
import app.assets.StageTenAssets;
import app.assets.UnderwaterCaveAssets;
import app.audio.AudioManager;
import app.progress.GameScreen;
import app.core2.AssetRegistry;
import app.cutscene.CutsceneLibrary;
import app.cutscene.ItemStrip;
import display.Dimensions;
import display.Scale;
import app.level.BossLevel;
import app.level.DivingLevel;
import app.level.FactoryLevel3;
import app.level.GameContext;
import app.level.GameLevelScreen;
import app.level.PlayScreen;
import app.level.UnderwaterLevel;
import app.levels.IconButton;
import game.menus.MainMenuScreen;

public class LevelIntroScreen extends BaseScreen {
    
    /**
     * Y position the skip button rests at once loading is done; render also compares against it to
     * tell whether the button has already been shown.
     */
    private static final float skipButtonRestY = Dimensions.unit * 0.5f;
    /**
     * Twice the screen height, above the visible area, so the button can be neither seen nor
     * tapped until it is moved to skipButtonRestY.
     */
    private static final float skipButtonY = Dimensions.screenHeight * 2.0f;
    
    /**
     * Null until render sees that loading has finished; read by the skip button's touchUp.
     */
    private GameScreen currentLevel;
    
    /**
     * Cutscene for the current level, set in every constructor branch; render settles and draws it
     * each frame, and a skip calls updateItems on it.
     */
    private ItemStrip fader;
    private Button skipButton;
    
    public LevelIntroScreen(MainMenuScreen game) {
        super(game);
        
        // Names are matched exactly, including case and spaces; a null name would throw
        // NullPointerException at equals.
        String levelName = GameContext.getInstance().currentLevelName();
        // Each branch pairs one cutscene with one asset-loading call and also adds the skip
        // button, so fader and skipButton are set whichever name matches.
        if (levelName.equals("Intro")) {
            fader = CutsceneLibrary.sceneFor("Intro");
            addSkipButton();
            StageOneLoader.loadAll();
        } else if (levelName.equals("Office")) {
            fader = CutsceneLibrary.sceneFor("Office");
            addSkipButton();
            LevelOneAssets.loadLevelOne();
        } else if (levelName.equals("Road to rooftop")) {
            fader = CutsceneLibrary.sceneFor("Road to rooftop");
            addSkipButton();
            LevelTwoAssets.loadLevelTwo();
        } else if (levelName.equals("Rooftop")) {
            fader = CutsceneLibrary.sceneFor("Rooftop");
            addSkipButton();
            PreloadStageTwo.loadStageTwo();
        } else if (levelName.equals("Helicopter Boss")) {
            fader = CutsceneLibrary.sceneFor("Helicopter Boss");
            addSkipButton();
            StageSixLoader.loadAll();
        } else if (levelName.equals("Rooftop Hallway")) {
            fader = CutsceneLibrary.sceneFor("Rooftop Hallway");
            addSkipButton();
            PreloadStageOne.loadStageOne();
        } else if (levelName.equals("Air Vent Centipede")) {
            fader = CutsceneLibrary.sceneFor("Air Vent Centipede");
            addSkipButton();
            PreloadStageZero.loadStageZero();
        } else if (levelName.equals("Centipede Boss")) {
            fader = CutsceneLibrary.sceneFor("Centipede Boss");
            addSkipButton();
            StageSixAssets.loadStageSix();
        } else if (levelName.equals("Basement Cave")) {
            fader = CutsceneLibrary.sceneFor("Basement Cave");
            addSkipButton();
            StageOneAssets.loadStageOne();
        } else if (levelName.equals("Diving")) {
            fader = CutsceneLibrary.sceneFor("Diving");
            addSkipButton();
            BossStageLoader.loadAll();
        } else if (levelName.equals("Underwater Lab")) {
            fader = CutsceneLibrary.sceneFor("Underwater Lab");
            addSkipButton();
            StageSevenAssets.loadStageSeven();
        } else if (levelName.equals("Escort 1")) {
            fader = CutsceneLibrary.sceneFor("Escort 1");
            addSkipButton();
            StageThreeLoader.loadAll();
        } else if (levelName.equals("Escort 2")) {
            fader = CutsceneLibrary.sceneFor("Escort 2");
            addSkipButton();
            StageFourLoader.loadAll();
        } else if (levelName.equals("Shark Boss")) {
            fader = CutsceneLibrary.sceneFor("Shark Boss");
            addSkipButton();
            UnderwaterCaveAssets.loadUnderwaterCave();
        } else if (levelName.equals("Construction 2")) {
            fader = CutsceneLibrary.sceneFor("Construction 2");
            addSkipButton();
            StageTwoLoader.loadAll();
        } else if (levelName.equals("Lab")) {
            fader = CutsceneLibrary.sceneFor("Lab");
            addSkipButton();
            StageEightLoader.loadAll();
        } else if (levelName.equals("Air Vent")) {
            fader = CutsceneLibrary.sceneFor("Air Vent");
            addSkipButton();
            PreloadStageThree.loadStageThree();
        } else if (levelName.equals("Spiker Boss")) {
            fader = CutsceneLibrary.sceneFor("Spiker Boss");
            addSkipButton();
            PreloadStageFour.loadStageFour();
        } else if (levelName.equals("Lab Explosion")) {
            fader = CutsceneLibrary.sceneFor("Lab Explosion");
            addSkipButton();
            StageFiveLoader.loadAll();
        } else if (levelName.equals("Basement")) {
            fader = CutsceneLibrary.sceneFor("Basement");
            addSkipButton();
            StageTwoAssets.loadStageTwo();
        } else if (levelName.equals("Henchman Boss")) {
            fader = CutsceneLibrary.sceneFor("Henchman Boss");
            addSkipButton();
            StageSevenLoader.loadAll();
        } else if (levelName.equals("Car")) {
            fader = CutsceneLibrary.sceneFor("Car");
            addSkipButton();
            StageFourAssets.loadStageFour();
        } else if (levelName.equals("Last Hallway")) {
            fader = CutsceneLibrary.sceneFor("Last Hallway");
            addSkipButton();
            StageEightAssets.loadStageEight();
        } else if (levelName.equals("Final Boss")) {
            fader = CutsceneLibrary.sceneFor("Final Boss");
            addSkipButton();
            StageTenAssets.loadStageTen();
        } else {
            fader = CutsceneLibrary.sceneFor("Intro");
            addSkipButton();
            StageOneLoader.loadAll();
        }
    }
    
    private void addSkipButton() {
        float buttonHeight = Dimensions.unit;
        // Keeps the button art's 218 by 110 proportion: with a unit of 110 the button is 218 wide,
        // with 55 it is 109.
        float buttonWidth = buttonHeight * 218.0f / 110.0f;

        skipButton = new IconButton(
                new TextureRegionDrawable(AssetRegistry.getInstance()
                        .loadTexture("gui/skip.png")),
                new TextureRegionDrawable(AssetRegistry.getInstance()
                        .loadTexture("gui/skip pressed.png")));

        skipButton.setSize(buttonWidth, buttonHeight);
        // Starts out of view; moved in once loading has finished
        skipButton.setPosition(Dimensions.screenWidth - (buttonWidth) - Dimensions.unit, skipButtonY);
        // touchDown returns true to claim the touch; libGDX only delivers touchUp to a listener
        // that did so, so without it a skip would never fire.
        skipButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                    int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y,
                    int pointer, int button) {
                // The first matching type wins, so a level that is both a PlayScreen and one of
                // the later types takes the PlayScreen path. currentLevel is null while loading,
                // but the button is off screen then.
                if (currentLevel instanceof PlayScreen) {
                    // Inside the PlayScreen branch, a FactoryLevel3 also gets markSpawnTime before
                    // the shared showLevelSelect2 call.
                    if (currentLevel instanceof FactoryLevel3) {
                        ((FactoryLevel3)currentLevel).markSpawnTime();
                    }
                    game.showLevelSelect2((PlayScreen)currentLevel);
                } else if (currentLevel instanceof DivingLevel) {
                    game.startMission((DivingLevel)currentLevel);
                } else if (currentLevel instanceof UnderwaterLevel) {
                    game.showRewardScreen((UnderwaterLevel)currentLevel);
                } else if (currentLevel instanceof GameLevelScreen) {
                    game.showControllerScreen((GameLevelScreen)currentLevel);
                }
                // Runs after whichever branch matched, and also when none did.
                fader.updateItems();
            }
        });
        stage.addActor(skipButton);
    }
    
    @Override
    public void render(float delta) {
        // Clears to opaque black each frame before the cutscene is drawn.
        com.badlogic.gdx.Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        com.badlogic.gdx.Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        
        batch.begin();
        
        // Scale.update gets this frame's delta before the cutscene settles and renders.
        Scale.update(delta);
        fader.settle();
        fader.render(batch);
        
        // Once loading is done, bring the skip button into view and switch the audio
        if (skipButton.getY() != skipButtonRestY
                && AssetRegistry.getInstance().isLoadingDone()) {
            // Fetched here rather than in the constructor, once assets are loaded; touchUp relies
            // on this being set before the button becomes reachable.
            currentLevel = GameContext.getInstance().getCurrentLevel();
            skipButton.setY(skipButtonRestY);
            AudioManager mgr = AudioManager.getInstance();
            mgr.stopCurrent();
            // Boss and underwater levels always get sound 3; any other level gets 1 or 2 with
            // equal odds, from a fresh Random each time this runs.
            mgr.selectSound(currentLevel instanceof BossLevel
                    || currentLevel instanceof UnderwaterLevel
                    ? 3 : new Random().nextBoolean() ? 1 : 2);
            mgr.resumeCurrent();
        }

        // The batch ends before the stage acts and draws, so the stage's actors, the skip button
        // among them, are drawn over the cutscene.
        batch.end();
        stage.act();
        stage.draw();
    }
    
    /**
     * Left empty so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {}
}
