/*
 * Acts as the libGDX Game root. create() records the screen size in Dimensions, sets a loading
 * screen, loads audio on a worker thread and then, back on the render thread, loads fonts, builds
 * panels and dialogs and shows the main menu. Every screen switch first calls resetStage, so each
 * new screen gets a freshly made Stage through getStage. Modal dialogs are built lazily, shown on
 * the current stage and guarded by per-dialog open flags that result() or a hide method clears.
 * Platform work such as sign-in, stats, achievements and video checks is forwarded to the
 * GameController given at construction.
 */
package game.menus;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import app.audio.AudioManager;
import config.GameProgress;
import app.core2.AssetRegistry;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.InputProcessor;
import display.Dimensions;
import app.level.DivingLevel;
import app.level.GameContext;
import app.level.GameLevelScreen;
import app.level.PlayScreen;
import app.level.UnderwaterLevel;
import app.levels.Background;
import app.levels.BrickWallBackground;
import app.levels.CaveBackground;
import app.levels.LabBackground;
import app.levels.LabChairBackground;
import app.levels.MessageDialog;
import app.screens.AbilityShopScreen;
import app.screens.AlchemistScreen;
import app.screens.ControlsScreen;
import app.screens.ControllerScreen;
import app.screens.CreditsScreen;
import app.screens.GameOverScreen;
import app.screens.GameScreen;
import app.screens.GameScreen2;
import app.screens.LevelIntroScreen;
import app.screens.LevelSelectScreen;
import app.screens.LevelSelectScreen2;
import app.screens.PowerUpScreen;
import app.screens.ResultScreen;
import app.screens.SettingsScreen;
import app.screens.ShopScreen;

/**
 * Registers itself as the input processor in create(), but every InputProcessor callback returns
 * false, so no event is reported as handled here.
 */
public class MainMenuScreen extends Game implements InputProcessor {

    /**
     * Made once in create() and shared with screens through getBatch; unlike the stage, it is
     * never replaced on screen switches.
     */
    private Batch batch;

    /**
     * Camera and viewport are recreated together with the stage on every resetStage; the camera is
     * the OrthographicCamera that the FitViewport drives.
     */
    private com.badlogic.gdx.graphics.Camera camera;

    private com.badlogic.gdx.utils.viewport.Viewport viewport;

    /**
     * Replaced on every screen switch, so a reference taken before resetStage points to a disposed
     * stage afterwards.
     */
    private Stage stage;

    /**
     * Loaded in create() after the loading screen is set; every MessageDialog built later is given
     * it.
     */
    private Skin skin;

    /**
     * Each dialog stays null until first requested, then the same instance is reused for every
     * later show on whatever stage is current.
     */
    private Dialog quitDialog;

    private Dialog pauseDialog;

    private Dialog continueDialog;

    private Dialog continueNoVideoDialog;

    private Dialog purchaseDialog;

    private Dialog abilityDialog;

    private Dialog notEnoughCoinsDialog;

    /**
     * Each open flag is set just before its dialog is shown and cleared in that dialog's result()
     * or in a hide method; while it is true, a repeated request to show is ignored.
     */
    private boolean pauseOpen = false;

    private boolean quitOpen = false;

    private boolean continueOpen = false;

    private boolean gameOverOpen = false;

    private boolean startupFlag = false;

    private boolean purchaseOpen = false;

    private boolean abilityOpen = false;

    private boolean notEnoughCoinsOpen = false;

    /**
     * True while stage holds an undisposed Stage. It starts false, which lets the first resetStage
     * skip disposing a stage that does not exist yet.
     */
    private boolean stageActive;

    /**
     * Four backgrounds built once after loading and passed to every LevelSelectScreen2 that
     * showPlenaryScreen creates.
     */
    private Background upgradesPanel1;

    private Background upgradesPanel2;

    private Background upgradesPanel3;

    private Background upgradesPanel4;

    /**
     * Must be non-null, since the forwarding methods call it directly.
     */
    private GameController controller;

    /**
     * Last screen of each kind started, kept so the pause dialog's resume can unpause it. These
     * fields are overwritten by later starts and never set back to null, so resume reaches every
     * kind started so far.
     */
    private ControlsScreen levelSelectScreen;

    private GameScreen shopScreen;

    private GameScreen2 gameOverScreen;

    private ControllerScreen levelScreen;

    /**
     * Only stores the controller; all graphics work waits for create(), which libGDX calls once
     * the GL context exists.
     */
    public MainMenuScreen(GameController controller) {
        this.controller = controller;
    }

    /**
     * Yes (true) sets lives to 0 and then starts the game through the controller; no (false) only
     * closes. The Boolean values passed to button() are what result() receives, so the cast there
     * holds.
     */
    private void buildNotEnoughCoinsDialog() {
        notEnoughCoinsDialog = new MessageDialog("", AssetRegistry.getInstance().getFont(1), skin) {

            @Override
            public void result(Object obj) {
                notEnoughCoinsOpen = false;
                boolean choice = (Boolean) obj;
                if (choice) {
                    GameProgress.getInstance().setLives(0);
                    onGameStart();
                }
            }
        };
        notEnoughCoinsDialog.text("Not enough coins");
        TextureRegionDrawable yes = new TextureRegionDrawable(
                new TextureRegion(AssetRegistry.getInstance().loadTexture("gui/get more.png")));
        TextureRegionDrawable yesDown = new TextureRegionDrawable(
                new TextureRegion(AssetRegistry.getInstance().loadTexture("gui/get more pressed.png")));
        TextureRegionDrawable no = new TextureRegionDrawable(
                new TextureRegion(AssetRegistry.getInstance().loadTexture("gui/cancel 2.png")));
        TextureRegionDrawable noDown = new TextureRegionDrawable(
                new TextureRegion(AssetRegistry.getInstance().loadTexture("gui/cancel 2 pressed.png")));
        Button yesButton = new Button(yes, yesDown);
        Button noButton = new Button(no, noDown);
        notEnoughCoinsDialog.button(yesButton, true);
        notEnoughCoinsDialog.button(noButton, false);
    }

    /**
     * Yes unpauses every tracked play screen that exists; no stops the level's audio, resets the
     * game context and returns to the main menu.
     */
    private void buildPauseDialog() {
        pauseDialog = new MessageDialog("", AssetRegistry.getInstance().getFont(1), skin) {

            @Override
            public void result(Object obj) {
                pauseOpen = false;
                boolean choice = (Boolean) obj;
                if (choice) {
                    // Resume game
                    if (levelSelectScreen != null) {
                        levelSelectScreen.setPaused(false);
                    }
                    if (shopScreen != null) {
                        shopScreen.setPaused(false);
                    }
                    if (gameOverScreen != null) {
                        gameOverScreen.setPaused(false);
                    }
                    if (levelScreen != null) {
                        levelScreen.setPausing(false);
                    }
                } else {
                    // Go to main menu
                    GameContext.getInstance().getCurrentLevel().stopAudio();
                    GameContext.getInstance().reset();
                    showMainMenu();
                    // Runs after the menu screen is already set, forwarding to
                    // controller.onResumeGame.
                    onUnpause();
                }
            }
        };
        pauseDialog.text("PAUSED");
        TextureRegionDrawable yes = new TextureRegionDrawable(
                new TextureRegion(AssetRegistry.getInstance().loadTexture("gui/resume.png")));
        TextureRegionDrawable yesDown = new TextureRegionDrawable(
                new TextureRegion(AssetRegistry.getInstance().loadTexture("gui/resume pressed.png")));
        TextureRegionDrawable no = new TextureRegionDrawable(
                new TextureRegion(AssetRegistry.getInstance().loadTexture("gui/main menu.png")));
        TextureRegionDrawable noDown = new TextureRegionDrawable(
                new TextureRegion(AssetRegistry.getInstance().loadTexture("gui/main menu pressed.png")));
        Button yesButton = new Button(yes, yesDown);
        Button noButton = new Button(no, noDown);
        pauseDialog.button(yesButton, true);
        pauseDialog.button(noButton, false);
    }

    /**
     * A single OK button; result() only clears purchaseOpen, so the dialog just informs.
     */
    private void buildPurchaseDialog() {
        purchaseDialog = new MessageDialog("", AssetRegistry.getInstance().getFont(1), skin) {

            @Override
            public void result(Object obj) {
                purchaseOpen = false;
                ((Boolean) obj).booleanValue();
            }
        };
        purchaseDialog.text("purchase complete");
        TextureRegionDrawable yes = new TextureRegionDrawable(
                new TextureRegion(AssetRegistry.getInstance().loadTexture("gui/ok.png")));
        TextureRegionDrawable yesDown = new TextureRegionDrawable(
                new TextureRegion(AssetRegistry.getInstance().loadTexture("gui/ok pressed.png")));
        Button yesButton = new Button(yes, yesDown);
        purchaseDialog.button(yesButton, true);
    }

    /**
     * Yes releases assets and audio through dispose(), then asks libGDX to exit; no only closes
     * the dialog.
     */
    private void buildQuitDialog() {
        quitDialog = new MessageDialog("", AssetRegistry.getInstance().getFont(1), skin) {
            @Override
            public void result(Object obj) {
                quitOpen = false;
                boolean choice = (Boolean) obj;
                if (choice) {
                    // Qualified with MainMenuScreen.this so the call reaches the game's dispose
                    // rather than a member of the anonymous dialog.
                    MainMenuScreen.this.dispose();
                    com.badlogic.gdx.Gdx.app.exit();
                }
            }
        };
        quitDialog.text("QUIT THE GAME?");
        TextureRegionDrawable yes = new TextureRegionDrawable(
                new TextureRegion(AssetRegistry.getInstance().loadTexture("gui/yes.png")));
        TextureRegionDrawable yesDown = new TextureRegionDrawable(
                new TextureRegion(AssetRegistry.getInstance().loadTexture("gui/yes pressed.png")));
        TextureRegionDrawable no = new TextureRegionDrawable(
                new TextureRegion(AssetRegistry.getInstance().loadTexture("gui/no.png")));
        TextureRegionDrawable noDown = new TextureRegionDrawable(
                new TextureRegion(AssetRegistry.getInstance().loadTexture("gui/no pressed.png")));
        Button yesButton = new Button(yes, yesDown);
        Button noButton = new Button(no, noDown);
        quitDialog.button(yesButton, true);
        quitDialog.button(noButton, false);
    }

    /**
     * The FitViewport world size equals Dimensions.width by Dimensions.height, so one world unit
     * is one pixel at the size read in create(). apply() copies that size into the camera, and the
     * camera is then centred: 1920x1080 gives position (960, 540).
     */
    private void createStage() {
        camera = new com.badlogic.gdx.graphics.OrthographicCamera();
        viewport = new com.badlogic.gdx.utils.viewport.FitViewport(Dimensions.width, Dimensions.height, (com.badlogic.gdx.graphics.OrthographicCamera) camera);
        viewport.apply();
        camera.position.set(camera.viewportWidth / 2.0f, camera.viewportHeight / 2.0f, 0.0f);
        camera.update();
        stage = new Stage(viewport);
        stageActive = true;
    }

    /**
     * Disposes only when a stage exists, so the very first resetStage, reached from create()
     * before any stage was made, does nothing here.
     */
    private void disposeStage() {
        if (stageActive) {
            stage.dispose();
            stageActive = false;
        }
    }

    /**
     * Generates four yellow fonts from Bangers.ttf sized from unitHeight and appends them to
     * AssetRegistry in order. With a 1080-pixel-high screen, unitHeight is 108 and the sizes come
     * to 162, 95, 59 and 64 pixels after the int casts.
     */
    private void loadFonts() {
        com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator generator = new com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator(
                com.badlogic.gdx.Gdx.files.internal("font/Bangers.ttf"));
        com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter parameter =
                new com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = (int) (Dimensions.unitHeight * 1.5f);
        parameter.color = Color.YELLOW;
        BitmapFont font9 = generator.generateFont(parameter);
        parameter = new com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = (int) (Dimensions.unitHeight * 0.88f);
        parameter.color = Color.YELLOW;
        BitmapFont font10 = generator.generateFont(parameter);
        parameter = new com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = (int) (Dimensions.unitHeight * 0.55f);
        parameter.color = Color.YELLOW;
        parameter.borderColor = Color.BLACK;
        // Integer division: a size of 59 gives a 4-pixel black border.
        parameter.borderWidth = parameter.size / 12;
        BitmapFont font11 = generator.generateFont(parameter);
        parameter = new com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = (int) (Dimensions.unitHeight * 0.6f);
        parameter.color = Color.YELLOW;
        BitmapFont font12 = generator.generateFont(parameter);
        // The generator is disposed only after all four fonts are generated; the BitmapFonts it
        // produced remain usable on their own.
        generator.dispose();
        // Registration order fixes each font's position in AssetRegistry; the dialogs fetch theirs
        // with getFont(1).
        AssetRegistry.getInstance().addFont(font9);
        AssetRegistry.getInstance().addFont(font10);
        AssetRegistry.getInstance().addFont(font11);
        AssetRegistry.getInstance().addFont(font12);
    }

    /**
     * Built once on the render thread after loading and reused by every showPlenaryScreen call.
     */
    private void createUpgradePanels() {
        upgradesPanel1 = new LabBackground();
        upgradesPanel2 = new BrickWallBackground();
        upgradesPanel3 = new CaveBackground();
        upgradesPanel4 = new LabChairBackground();
    }

    /**
     * Runs on the loading thread started in create(): it queues four music tracks, loads them,
     * starts track 0, loads the named effects and finally calls refreshVolumes once all effects
     * exist.
     */
    private void loadSounds() {
        AudioManager audio = AudioManager.getInstance();
        audio.setPrefsName("Night Watchman Preferences");
        audio.addSoundName("music/main menu.mp3");
        audio.addSoundName("music/kampala.mp3");
        audio.addSoundName("music/conflict.mp3");
        audio.addSoundName("music/boss fight.mp3");
        audio.loadQueuedSounds();
        // Track index 0 is the one showMainMenu and showResultScreen select; starting it here
        // plays it while the loading screen is up.
        audio.selectSound(0);
        audio.resumeCurrent();
        // Effects are registered under these string keys, so any code that plays one must use the
        // same name.
        audio.loadEffect("machine gun", "sound/gunshot.mp3");
        audio.loadEffect("revolver", "sound/revolver.mp3");
        audio.loadEffect("saw launcher", "sound/saw launch.mp3");
        audio.loadEffect("bazooka", "sound/rocket launch.mp3");
        audio.loadEffect("rocket explosion", "sound/rocket explosion.mp3");
        audio.loadEffect("grenade explosion", "sound/grenade explosion.mp3");
        audio.loadEffect("crate explosion", "sound/crate explosion.mp3");
        audio.loadEffect("metal 1", "sound/metal 1.mp3");
        audio.loadEffect("metal 2", "sound/metal 2.mp3");
        audio.loadEffect("flesh impact 1", "sound/flesh impact 1.mp3");
        audio.loadEffect("flesh impact 2", "sound/flesh impact 2.mp3");
        audio.loadEffect("powerup", "sound/powerup.mp3");
        audio.loadEffect("hurt 1", "sound/hurt 1.mp3");
        audio.loadEffect("hurt 2", "sound/hurt 2.mp3");
        audio.loadEffect("shock", "sound/shock.mp3");
        audio.loadEffect("underwater explosion", "sound/underwater explosion.mp3");
        audio.loadEffect("acid splash", "sound/acid splash.mp3");
        audio.loadEffect("rat squeak 1", "sound/rat squeak 1.mp3");
        audio.loadEffect("rat squeak 2", "sound/rat squeak 2.mp3");
        audio.loadEffect("rat squeak 3", "sound/rat squeak 3.mp3");
        audio.loadEffect("hit", "sound/hit.ogg");
        audio.loadEffect("circular saw", "sound/circular saw.mp3");
        audio.loadEffect("circular saw 2", "sound/circular saw 2.mp3");
        audio.loadEffect("metal impact", "sound/metal impact.mp3");
        audio.loadEffect("laser", "sound/laser.mp3");
        audio.loadEffect("glass break", "sound/glass break.wav");
        audio.loadEffect("smash", "sound/smash.mp3");
        audio.loadEffect("fire", "sound/fire.mp3");
        audio.loadEffect("wilhelm scream", "sound/wilhelm scream.mp3");
        audio.refreshVolumes();
    }

    /**
     * Called first by every show method, so each new screen builds its actors on an empty, freshly
     * sized stage.
     */
    private void resetStage() {
        disposeStage();
        createStage();
    }

    /**
     * Set from create() before the skin is loaded and before the worker thread starts.
     */
    private void showLoadingScreen() {
        resetStage();
        setScreen(new AlchemistScreen(this));
    }

    private void buildAbilityDialog() {
        abilityDialog = new MessageDialog("", AssetRegistry.getInstance().getFont(1), skin) {

            @Override
            public void result(Object obj) {
                abilityOpen = false;
                ((Boolean) obj).booleanValue();
            }
        };
        abilityDialog.text("Ability unlocked!");
        TextureRegionDrawable yes = new TextureRegionDrawable(
                new TextureRegion(AssetRegistry.getInstance().loadTexture("gui/ok.png")));
        TextureRegionDrawable yesDown = new TextureRegionDrawable(
                new TextureRegion(AssetRegistry.getInstance().loadTexture("gui/ok pressed.png")));
        Button yesButton = new Button(yes, yesDown);
        abilityDialog.button(yesButton, true);
    }

    /**
     * Yes clears the level's game-over state, sets lives to 1 and starts the game through the
     * controller; no shows the game-over screen. Its yes button uses the video images.
     */
    private void buildContinueDialog() {
        continueDialog = new MessageDialog("", AssetRegistry.getInstance().getFont(1), skin) {

            @Override
            public void result(Object obj) {
                continueOpen = false;
                boolean choice = (Boolean) obj;
                if (choice) {
                    GameContext.getInstance().getCurrentLevel().setGameOver(false);
                    GameProgress.getInstance().setLives(1);
                    onGameStart();
                } else {
                    showGameOverScreen();
                }
            }
        };
        continueDialog.text("CONTINUE?");
        TextureRegionDrawable yes = new TextureRegionDrawable(
                new TextureRegion(AssetRegistry.getInstance().loadTexture("gui/yes video.png")));
        TextureRegionDrawable yesDown = new TextureRegionDrawable(
                new TextureRegion(AssetRegistry.getInstance().loadTexture("gui/yes video pressed.png")));
        TextureRegionDrawable no = new TextureRegionDrawable(
                new TextureRegion(AssetRegistry.getInstance().loadTexture("gui/no.png")));
        TextureRegionDrawable noDown = new TextureRegionDrawable(
                new TextureRegion(AssetRegistry.getInstance().loadTexture("gui/no pressed.png")));
        Button yesButton = new Button(yes, yesDown);
        Button noButton = new Button(no, noDown);
        continueDialog.button(yesButton, true);
        continueDialog.button(noButton, false);

    }

    /**
     * Yes revives the current level in place; no shows the game-over screen. Both continue dialogs
     * clear the same continueOpen flag.
     */
    private void buildContinueNoVideoDialog() {
        continueNoVideoDialog = new MessageDialog("", AssetRegistry.getInstance().getFont(1), skin) {

            @Override
            public void result(Object obj) {
                continueOpen = false;
                boolean choice = (Boolean) obj;
                if (choice) {
                    GameContext.getInstance().getCurrentLevel().revive();
                } else {
                    showGameOverScreen();
                }
            }
        };
        continueNoVideoDialog.text("CONTINUE?");
        TextureRegionDrawable yes = new TextureRegionDrawable(
                new TextureRegion(AssetRegistry.getInstance().loadTexture("gui/yes.png")));
        TextureRegionDrawable yesDown = new TextureRegionDrawable(
                new TextureRegion(AssetRegistry.getInstance().loadTexture("gui/yes pressed.png")));
        TextureRegionDrawable no = new TextureRegionDrawable(
                new TextureRegion(AssetRegistry.getInstance().loadTexture("gui/no.png")));
        TextureRegionDrawable noDown = new TextureRegionDrawable(
                new TextureRegion(AssetRegistry.getInstance().loadTexture("gui/no pressed.png")));
        Button yesButton = new Button(yes, yesDown);
        Button noButton = new Button(no, noDown);
        continueNoVideoDialog.button(yesButton, true);
        continueNoVideoDialog.button(noButton, false);
    }

    public Batch getBatch() {
        return batch;
    }

    public Skin getSkin() {
        return skin;
    }

    /**
     * Returns the stage from the latest resetStage; it is disposed by the next screen switch.
     */
    public Stage getStage() {
        return stage;
    }

    public boolean isAbilityOpen() {
        return abilityOpen;
    }

    public boolean isContinueOpen() {
        return continueOpen;
    }

    public boolean isRewardReady() {
        return controller.isRewardReady();
    }

    public boolean isVideoAvailable() {
        return controller.isVideoAvailable();
    }

    public boolean isSignedIn() {
        return controller.isSignedIn();
    }

    /**
     * Ignored while already open; otherwise marks the dialog open, builds it on first use and
     * shows it on the current stage. The other on-dialog methods below follow the same pattern.
     */
    public void onAbilityUnlocked() {
        if (abilityOpen) {
            return;
        }
        abilityOpen = true;
        if (abilityDialog == null) {
            buildAbilityDialog();
        }
        abilityDialog.show(stage);
    }

    /**
     * Also ignored while the pause dialog is open. When the controller reports a video available,
     * the dialog whose yes revives the level is shown; otherwise the one whose yes sets lives to 1
     * and calls onGameStart.
     */
    public void onContinue() {
        if (pauseOpen || continueOpen) {
            return;
        }
        continueOpen = true;
        if (isVideoAvailable()) {
            if (continueNoVideoDialog == null) {
                buildContinueNoVideoDialog();
            }
            continueNoVideoDialog.show(stage);
        } else {
            if (continueDialog == null) {
                buildContinueDialog();
            }
            continueDialog.show(stage);
        }
    }

    public void onNotEnoughCoins() {
        if (notEnoughCoinsOpen) {
            return;
        }
        notEnoughCoinsOpen = true;
        if (notEnoughCoinsDialog == null) {
            buildNotEnoughCoinsDialog();
        }
        notEnoughCoinsDialog.show(stage);
    }


    /**
     * While this flag is set, onContinue refuses to open a continue dialog.
     */
    public void onPause() {
        if (pauseOpen) {
            return;
        }
        pauseOpen = true;
        if (pauseDialog == null) {
            buildPauseDialog();
        }
        pauseDialog.show(stage);
    }

    public void onPurchase() {
        if (purchaseOpen) {
            return;
        }
        purchaseOpen = true;
        if (purchaseDialog == null) {
            buildPurchaseDialog();
        }
        purchaseDialog.show(stage);
    }

    /**
     * The quit dialog is normally built during loading already, so the null check only matters for
     * a call that arrives before loading finishes.
     */
    public void onQuit() {
        if (quitOpen) {
            return;
        }
        quitOpen = true;
        if (quitDialog == null) {
            buildQuitDialog();
        }
        quitDialog.show(stage);
    }

    /**
     * Only forwards to controller.onMenuOpen; no screen or dialog state changes here.
     */
    public void onResume() {
        controller.onMenuOpen();
    }

    /**
     * Flushes GameProgress stats first, so the flush has happened before the controller is asked
     * to submit.
     */
    public void onStart() {
        GameProgress.getInstance().flushStats();
        controller.submitStats();
    }

    public void showAbilityShop() {
        resetStage();
        setScreen(new AbilityShopScreen(this));
    }

    /**
     * The parameter shadows the levelScreen field; this.levelScreen stores the new
     * ControllerScreen, which the pause dialog later unpauses with setPausing.
     */
    public void showControllerScreen(GameLevelScreen levelScreen) {
        resetStage();
        this.levelScreen = new ControllerScreen(this, levelScreen);
        setScreen(this.levelScreen);
    }

    public void showCreditsScreen() {
        resetStage();
        setScreen(new CreditsScreen(this));
    }

    /**
     * Runs once on the render thread. Screen size is captured into Dimensions, and a unit is one
     * tenth of each side: 1920x1080 gives unitWidth 192 and unitHeight 108.
     */
    @Override
    public void create() {
        Dimensions.width = com.badlogic.gdx.Gdx.graphics.getWidth();
        Dimensions.height = com.badlogic.gdx.Gdx.graphics.getHeight();
        Dimensions.unitWidth = Dimensions.width / 10.0f;
        Dimensions.unitHeight = Dimensions.height / 10.0f;
        Dimensions.init(Dimensions.width, Dimensions.height);
        batch = new SpriteBatch();
        // The loading screen is set before the skin is loaded; its resetStage disposes nothing
        // because no stage existed yet.
        showLoadingScreen();
        skin = new Skin(com.badlogic.gdx.Gdx.files.internal("skin/comic/comic-ui.json"));
        com.badlogic.gdx.Gdx.input.setInputProcessor(this);
        // BACK is caught so the Android back key is not handed to the system's default handling.
        com.badlogic.gdx.Gdx.input.setCatchKey(com.badlogic.gdx.Input.Keys.BACK, true);
        // Sound loading runs on a worker thread so the render loop keeps drawing the loading
        // screen; postRunnable then moves the remaining setup onto the render thread, where libGDX
        // GL work such as font generation must happen.
        Thread loadingThread = new Thread(new Runnable() {

            @Override
            public void run() {
                loadSounds();
                com.badlogic.gdx.Gdx.app.postRunnable(new Runnable() {

                    @Override
                    public void run() {
                        // Fonts come first because each dialog built below reads a font from
                        // AssetRegistry.
                        loadFonts();
                        createUpgradePanels();
                        buildQuitDialog();
                        buildPauseDialog();
                        buildContinueDialog();
                        // Sign-in is attempted only when the player has not declined it; the main
                        // menu is shown either way.
                        if (!GameProgress.getInstance().isSignInDeclined()) {
                            onLoadComplete();
                        }
                        showMainMenu();
                    }
                });
            }
        });
        loadingThread.start();
    }

    public void showLevelIntro() {
        resetStage();
        setScreen(new LevelIntroScreen(this));
    }

    /**
     * Only resets the flag; unlike hideContinueDialog, it leaves any shown continue dialog on the
     * stage.
     */
    public void clearContinueOpen() {
        continueOpen = false;
    }

    public void showLevelSelect() {
        resetStage();
        setScreen(new LevelSelectScreen(this));
    }

    /**
     * Stores the new GameScreen so the pause dialog can resume it.
     */
    public void startMission(DivingLevel level) {
        resetStage();
        shopScreen = new GameScreen(this, level);
        setScreen(shopScreen);
    }

    public void showGameOverScreen() {
        resetStage();
        setScreen(new GameOverScreen(this));
    }

    /**
     * Stores the new ControlsScreen so the pause dialog can resume it.
     */
    public void showLevelSelect2(PlayScreen item) {
        resetStage();
        this.levelSelectScreen = new ControlsScreen(this, item);
        setScreen(levelSelectScreen);
    }

    /**
     * Restarts the menu music only when no sound is selected, another track is selected or track 0
     * has stopped, so returning while it plays keeps it going. The null test comes first, and
     * short-circuiting keeps getCurrentSound() from being dereferenced when it is null.
     */
    public void showMainMenu() {
        resetStage();
        setScreen(new app.screens.MainMenuScreen(this));
        AudioManager audio = AudioManager.getInstance();
        if ((audio.getCurrentSound() == null) || (audio.getCurrentIndex() != 0) ||
                !audio.getCurrentSound().isPlaying()) {
            audio.stopCurrent();
            audio.selectSound(0);
            audio.resumeCurrent();
        }
    }

    /**
     * Passes the four panels made at load; before loading finishes they are still null.
     */
    public void showPlenaryScreen() {
        resetStage();
        setScreen(new LevelSelectScreen2(this, upgradesPanel1, upgradesPanel2, upgradesPanel3, upgradesPanel4));
    }

    public void showPowerUpScreen() {
        resetStage();
        setScreen(new PowerUpScreen(this));
    }

    /**
     * Unlike showMainMenu, this always stops and restarts track 0, even when it is already
     * playing.
     */
    public void showResultScreen() {
        resetStage();
        setScreen(new ResultScreen(this));
        // restart the main menu music
        AudioManager audio = AudioManager.getInstance();
        audio.stopCurrent();
        audio.selectSound(0);
        audio.resumeCurrent();
    }

    public void showSettingsScreen() {
        resetStage();
        setScreen(new SettingsScreen(this));
    }

    public void showShopScreen() {
        resetStage();
        setScreen(new ShopScreen(this));
    }

    /**
     * Stores the new GameScreen2 so the pause dialog can resume it.
     */
    public void showRewardScreen(UnderwaterLevel level) {
        resetStage();
        gameOverScreen = new GameScreen2(this, level);
        setScreen(gameOverScreen);
    }

    /**
     * Forwards to controller.onPurchaseDone; showing the purchase dialog is done by onPurchase
     * instead.
     */
    public void onPause2() {
        controller.onPurchaseDone();
    }

    public void onUnpause() {
        controller.onResumeGame();
    }

    /**
     * Called by the continue and not-enough-coins dialogs after lives are set; forwards to
     * controller.onStartGame.
     */
    public void onGameStart() {
        controller.onStartGame();
    }

    public void requestAction() {
        controller.showAchievements();
    }

    /**
     * Called from the loading runnable unless sign-in was declined; forwards to controller.signIn.
     */
    public void onLoadComplete() {
        controller.signIn();
    }

    /**
     * Hides the ability and not-enough-coins dialogs if shown and clears their flags here, because
     * libGDX Dialog.hide() does not call result(), where the flags are usually cleared. Pause,
     * quit, purchase and continue dialogs are left as they are.
     */
    public void hideDialogs() {
        if (abilityDialog != null && abilityOpen) {
            abilityDialog.hide();
            abilityOpen = false;
        }
        if (notEnoughCoinsDialog != null && notEnoughCoinsOpen) {
            notEnoughCoinsDialog.hide();
            notEnoughCoinsOpen = false;
        }
    }

    /**
     * Hides both continue dialogs, whichever was shown, since either may be open under the single
     * flag.
     */
    public void hideContinueDialog() {
        continueOpen = false;
        if (continueDialog != null) {
            continueDialog.hide();
        }
        if (continueNoVideoDialog != null) {
            continueNoVideoDialog.hide();
        }
    }

    public void onExit() {
    	controller.signOut();
    }

    public void sendMessage(String message) {
    	controller.onMessage(message);
    }

    /**
     * Flushes persistent assets before disposing everything AssetRegistry holds, then releases all
     * audio.
     */
    @Override
    public void dispose() {
        AssetRegistry.getInstance().flushPersistent();
        AssetRegistry.getInstance().disposeAll();
        AudioManager.getInstance().releaseAll();

    }

    /**
     * None of the InputProcessor callbacks consume input; each returns false.
     */
    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
        return false;
    }

}
