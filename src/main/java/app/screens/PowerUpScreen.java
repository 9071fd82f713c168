/*
 * Lets the player spend coins on up to four power-ups before a level. The constructor reads which
 * power-ups the current level permits, loads only their icons and builds a toggle button for each
 * one. It also builds an OK button and, when no video is available, a free-coins button, and it
 * resets the stored selections. Taps change only local flags and a local coin balance. Nothing
 * goes back to GameProgress until OK writes the selections and balance and opens the level intro.
 * Each frame, render draws frames, highlights, info panels, the coin count and the title, then
 * lets the stage draw the buttons on top.
 */
package app.screens;

import app.core2.AssetRegistry;
import app.powerup.PowerUpFactory;
import app.powerup.PowerUpSprite;
import app.scene.TextureWidget;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import config.GameProgress;
import config.LevelRules;
import config.StageOptions;
import display.Dimensions;
import game.menus.MainMenuScreen;
import com.badlogic.gdx.graphics.Texture;

public class PowerUpScreen extends BaseScreen {
    /**
     * These record which power-ups the current level permits. They are set once by loadUnlocks and
     * decide whether each icon, button, slot and info widget is created at all.
     */
    private boolean hasStrength, hasAmmo, hasImpact, hasStormer;
    private TextureWidget strengthFrame, ammoFrame, impactFrame, stormerFrame;
    private TextureWidget strengthInfo, ammoInfo, impactInfo, stormerInfo;
    private PowerUpSprite coinAnimation;
    private BitmapFont scoreFont;

    private BitmapFont titleFont;
    private float scoreX, scoreY, scoreWidth;
    /**
     * This is the displayed balance: the stored coins minus the price of every active selection.
     */
    private int coins;
    /**
     * Holds the string form of coins and is rebuilt after every change, so render does not convert
     * the number each frame.
     */
    private String coinText;
    private float titleWidth, titleX, titleY;
    private Texture strengthIcon, ammoIcon, impactIcon, stormerIcon;
    private Texture okIcon, okPressedIcon;
    private Texture freeCoinsIcon, freeCoinsPressedIcon;
    private Button strengthButton, ammoButton, impactButton, stormerButton;
    private Button okButton, freeCoinsButton;
    private TextureWidget strengthSlot, ammoSlot, impactSlot, stormerSlot;

    /**
     * These are the current selections. Only the matching button's listener sets one, and that
     * button exists only when its has flag is true. That is why render can draw a selected
     * power-up's slot and info without null checks.
     */
    private boolean strengthOn, ammoOn, impactOn, stormerOn;

    public PowerUpScreen(MainMenuScreen game) {
        super(game);
        // The order matters here. The has flags must be read before icons and buttons are built,
        // and loadTextures must run before createPowerUpButtons, which wraps those icons in
        // buttons.
        loadUnlocks();
        loadTextures();
        createPowerUpButtons();
        initScoreDisplay();
        initTitle();
        // The four flags are cleared on entry and written back only by OK.
        GameProgress.getInstance().setStrengthOn(false);
        GameProgress.getInstance().setAmmoOn(false);
        GameProgress.getInstance().setImpactOn(false);
        GameProgress.getInstance().setStormerOn(false);
    }

    private void loadUnlocks() {
        // This local shadows the stage field; it holds only the current level's options.
        StageOptions stage = LevelRules.forCurrentLevel();
        hasStrength = stage.hasStrength();
        hasAmmo = stage.hasAmmo();
        hasImpact = stage.hasImpact();
        hasStormer = stage.hasStormer();
    }

    private void createPowerUpButtons() {
        // Four equal buttons share the width with five equal gaps. For example, with unit 100 and
        // width 1000, each button is 180 wide, the four total 720, each gap is 56 and the height
        // is 720 / 5 = 144, centred vertically.
        float buttonWidth = 1.8f * Dimensions.unit;
        float totalWidth = 4 * buttonWidth;
        float buttonHeight = totalWidth / 5f;
        float space = (Dimensions.width - totalWidth) / 5f;
        float y = (Dimensions.height - buttonHeight) / 2f;
        float slotWidth = 2f * Dimensions.unit;
        float slotHeight = slotWidth * 4 / 5;
        // A frame is 700/655 times the button size, so frameEdge comes out negative and the larger
        // frame sits centred over its button. A 180-wide button gets a frame about 192 wide that
        // starts about 6 to the left of it.
        float frameWidth = buttonWidth * 700 / 655;
        float frameHeight = 700 * buttonHeight / 655;
        float frameEdge = (buttonWidth - frameWidth) / 2f;
        float frameBottom = y + (buttonHeight - frameHeight) / 2f;
        // Each info panel is 70% of the frame width at a 104:200 proportion. It is centred under
        // its frame with a gap of a fifth of a row.
        float infoWidth = 0.7f * frameWidth;
        float infoHeight = 104 * infoWidth / 200;
        float infoEdge = (frameWidth - infoWidth) / 2f;
        float infoY = frameBottom - infoHeight - Dimensions.rowHeight * 0.2f;
        // All four frames are created whatever the level permits, because render draws each of
        // them every frame.
        strengthFrame = new TextureWidget(frameEdge + space, frameBottom, frameWidth, frameHeight, AssetRegistry.getInstance().loadTexture("gui/powerUps/powerup frame.png"));
        ammoFrame = new TextureWidget(space * 2 + buttonWidth + frameEdge, frameBottom, frameWidth, frameHeight, AssetRegistry.getInstance().loadTexture("gui/powerUps/powerup frame.png"));
        impactFrame = new TextureWidget(space * 3 + buttonWidth * 2 + frameEdge, frameBottom, frameWidth, frameHeight, AssetRegistry.getInstance().loadTexture("gui/powerUps/powerup frame.png"));
        stormerFrame = new TextureWidget(space * 4 + buttonWidth * 3 + frameEdge, frameBottom, frameWidth, frameHeight, AssetRegistry.getInstance().loadTexture("gui/powerUps/powerup frame.png"));
        // The four blocks below differ only in price and column. A power-up the level does not
        // permit leaves its button, slot and info widgets null.
        if (hasStrength) {
            strengthButton = new Button(new TextureRegionDrawable(strengthIcon), new TextureRegionDrawable(strengthIcon));
            strengthButton.setSize(buttonWidth, buttonHeight);
            strengthButton.setPosition(space, y);
            strengthButton.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // The toggle fires on press, not release. Switching on charges the price only
                    // if the balance stays at zero or above; otherwise the flag is undone, the
                    // game is told, and coins stay unchanged. Switching off refunds the price. For
                    // example, 200 coins leave 50 after selecting strength, while 120 coins are
                    // not enough.
                    strengthOn = !strengthOn;
                    if (strengthOn) {
                        if (coins - 150 < 0) {
                            strengthOn = false;
                            game.onNotEnoughCoins();
                            return true;
                        }
                        coins -= 150;
                    }
                    else
                        coins += 150;
                    coinText = String.valueOf(coins);
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {}
            });
            stage.addActor(strengthButton);
            // The yellow slot is centred on the button and drawn by render under the stage's
            // buttons, where it acts as the selected highlight.
            strengthSlot = new TextureWidget(strengthButton.getX() + (buttonWidth - slotWidth) / 2f, strengthButton.getY() + (buttonHeight - slotHeight) / 2f, slotWidth, slotHeight, AssetRegistry.getInstance().loadTexture("gui/yellow.png"));
            strengthInfo = new TextureWidget(strengthFrame.getX() + infoEdge, infoY, infoWidth, infoHeight, AssetRegistry.getInstance().loadTexture("gui/powerUps/strength info.png"));
        }
        if (hasAmmo) {
            ammoButton = new Button(new TextureRegionDrawable(ammoIcon), new TextureRegionDrawable(ammoIcon));
            ammoButton.setSize(buttonWidth, buttonHeight);
            ammoButton.setPosition(space * 2 + buttonWidth, y);
            ammoButton.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Applies the same toggle rule as strength, with a price of 100.
                    ammoOn = !ammoOn;
                    if (ammoOn) {
                        if (coins - 100 < 0) {
                            ammoOn = false;
                            game.onNotEnoughCoins();
                            return true;
                        }
                        coins -= 100;
                    }
                    else
                        coins += 100;
                    coinText = String.valueOf(coins);
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {}
            });
            stage.addActor(ammoButton);
            ammoSlot = new TextureWidget(ammoButton.getX() + (buttonWidth - slotWidth) / 2f, ammoButton.getY() + (buttonHeight - slotHeight) / 2f, slotWidth, slotHeight, AssetRegistry.getInstance().loadTexture("gui/yellow.png"));
            ammoInfo = new TextureWidget(ammoFrame.getX() + infoEdge, infoY, infoWidth, infoHeight, AssetRegistry.getInstance().loadTexture("gui/powerUps/ammo info.png"));
        }
        if (hasImpact) {
            impactButton = new Button(new TextureRegionDrawable(impactIcon), new TextureRegionDrawable(impactIcon));
            impactButton.setSize(buttonWidth, buttonHeight);
            impactButton.setPosition(space * 3 + buttonWidth * 2, y);
            impactButton.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Applies the same toggle rule, with a price of 150.
                    impactOn = !impactOn;
                    if (impactOn) {
                        if (coins - 150 < 0) {
                            impactOn = false;
                            game.onNotEnoughCoins();
                            return true;
                        }
                        coins -= 150;
                    }
                    else
                        coins += 150;
                    coinText = String.valueOf(coins);
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {}
            });
            stage.addActor(impactButton);
            impactSlot = new TextureWidget(impactButton.getX() + (buttonWidth - slotWidth) / 2f, impactButton.getY() + (buttonHeight - slotHeight) / 2f, slotWidth, slotHeight, AssetRegistry.getInstance().loadTexture("gui/yellow.png"));
            impactInfo = new TextureWidget(impactFrame.getX() + infoEdge, infoY, infoWidth, infoHeight, AssetRegistry.getInstance().loadTexture("gui/powerUps/impact info.png"));
        }
        if (hasStormer) {
            stormerButton = new Button(new TextureRegionDrawable(stormerIcon), new TextureRegionDrawable(stormerIcon));
            stormerButton.setSize(buttonWidth, buttonHeight);
            stormerButton.setPosition(space * 4 + buttonWidth * 3, y);
            stormerButton.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Applies the same toggle rule, with a price of 600. For example, with 500
                    // coins the press is undone and onNotEnoughCoins is called.
                    stormerOn = !stormerOn;
                    if (stormerOn) {
                        if (coins - 600 < 0) {
                            stormerOn = false;
                            game.onNotEnoughCoins();
                            return true;
                        }
                        coins -= 600;
                    }
                    else
                        coins += 600;
                    coinText = String.valueOf(coins);
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {}
            });
            stage.addActor(stormerButton);
            stormerSlot = new TextureWidget(stormerButton.getX() + (buttonWidth - slotWidth) / 2f, stormerButton.getY() + (buttonHeight - slotHeight) / 2f, slotWidth, slotHeight, AssetRegistry.getInstance().loadTexture("gui/yellow.png"));
            stormerInfo = new TextureWidget(stormerFrame.getX() + infoEdge, infoY, infoWidth, infoHeight, AssetRegistry.getInstance().loadTexture("gui/powerUps/stormer info.png"));
        }
        // The OK button is four times as wide as it is tall, at 0.95 of a row, centred
        // horizontally a quarter row above the bottom.
        float okHeight = Dimensions.rowHeight * 0.95f;
        float okWidth = 4 * okHeight;
        okButton = new Button(new TextureRegionDrawable(okIcon), new TextureRegionDrawable(okPressedIcon));
        okButton.setSize(okWidth, okHeight);
        okButton.setPosition((Dimensions.width - okWidth) / 2f, Dimensions.rowHeight * 0.25f);
        okButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Only this handler writes the selections and the reduced balance to GameProgress.
                // Leaving through Back keeps the flags cleared by the constructor and the stored
                // coins unchanged.
                GameProgress.getInstance().setStrengthOn(strengthOn);
                GameProgress.getInstance().setAmmoOn(ammoOn);
                GameProgress.getInstance().setImpactOn(impactOn);
                GameProgress.getInstance().setStormerOn(stormerOn);
                GameProgress.getInstance().setCoins(coins);
                game.showLevelIntro();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {}
        });
        stage.addActor(okButton);
        // When a video is available, the method stops here, so freeCoinsButton stays null and is
        // never added to the stage.
        if (game.isVideoAvailable())
            return;
        float iconSpace = Dimensions.rowHeight / 4f;
        float iconHeight = Dimensions.rowHeight * 0.6f;
        // The button keeps a 371:70 proportion at 0.6 of a row tall and sits in the bottom-right
        // corner, a quarter row in from both edges.
        float iconWidth = 371f * iconHeight / 70f;
        freeCoinsButton = new Button(new TextureRegionDrawable(freeCoinsIcon), new TextureRegionDrawable(freeCoinsPressedIcon));
        freeCoinsButton.setSize(iconWidth, iconHeight);
        freeCoinsButton.setPosition(Dimensions.width - iconWidth - iconSpace, iconSpace);
        freeCoinsButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Claims the touch so the release reaches touchUp.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // On release, lives are set to zero before onGameStart is called.
                GameProgress.getInstance().setLives(0);
                game.onGameStart();
            }
        });
        stage.addActor(freeCoinsButton);
    }

    private void initScoreDisplay() {
        AssetRegistry registry = AssetRegistry.getInstance();
        // The coin animation is a square of 0.9 rows in the top-left corner. The count is drawn
        // just to its right, a fifth of a row below the top, and wraps within two units.
        float coinSize = Dimensions.rowHeight * 0.9f;
        coinAnimation = new PowerUpFactory(11).getPowerUp(11);
        coinAnimation.resize(coinSize, coinSize);
        coinAnimation.setPosition(0, Dimensions.height - coinAnimation.getHeight());
        scoreX = coinAnimation.getX() + coinAnimation.getWidth();
        scoreY = Dimensions.height - Dimensions.rowHeight / 5f;
        scoreWidth = 2 * Dimensions.unit;
        // The balance is read before the constructor clears the flags. Every selection starts
        // false, so nothing is deducted at this point.
        coins = GameProgress.getInstance().getCoins();
        coinText = String.valueOf(coins);
        scoreFont = registry.getFont(3);
    }

    private void loadTextures() {
        AssetRegistry registry = AssetRegistry.getInstance();
        // Icons for power-ups the level does not permit stay null, and createPowerUpButtons reads
        // an icon only under the same flag.
        if (hasStrength)
            strengthIcon = registry.loadTexture("gui/powerUps/strength.png");
        if (hasAmmo)
            ammoIcon = registry.loadTexture("gui/powerUps/ammo.png");
        if (hasImpact)
            impactIcon = registry.loadTexture("gui/powerUps/impact.png");
        if (hasStormer)
            stormerIcon = registry.loadTexture("gui/powerUps/stormer.png");
        okIcon = registry.loadTexture("gui/ok.png");
        okPressedIcon = registry.loadTexture("gui/ok pressed.png");
        freeCoinsIcon = registry.loadTexture("gui/free coins.png");
        freeCoinsPressedIcon = registry.loadTexture("gui/free coins pressed.png");
    }

    private void initTitle() {
        // The title box is six units wide, centred horizontally, with its text centred in it one
        // row below the top.
        titleWidth = 6 * Dimensions.unit;
        titleX = (Dimensions.width - titleWidth) / 2;
        titleY = Dimensions.height - Dimensions.rowHeight;
        titleFont = AssetRegistry.getInstance().getFont(0);
    }

    @Override
    public void render(float delta) {
        // Back or Escape is checked before drawing and leads to the plenary screen through
        // onBackPressed.
        handleBackKey();
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.begin();
        // When this flag is set, the stored balance is reloaded less the active selections and
        // the flag is cleared, so the reload happens once per setting rather than every frame.
        if (GameProgress.getInstance().isCoinsChanged()) {
            // The prices here repeat those in the button listeners, so changing only one side
            // would make the shown balance disagree with what the toggles charge or refund. For
            // example, a stored 500 with strength and ammo active gives 500 − 150 − 100 = 250.
            coins = GameProgress.getInstance().getCoins() - (strengthOn ? 150 : 0) - (ammoOn ? 100 : 0) - (impactOn ? 150 : 0) - (stormerOn ? 600 : 0);
            coinText = String.valueOf(coins);
            GameProgress.getInstance().setCoinsChanged(false);
        }
        // Frames are drawn first so the slots and info panels drawn after them land on top.
        strengthFrame.draw(batch);
        ammoFrame.draw(batch);
        impactFrame.draw(batch);
        stormerFrame.draw(batch);
        if (strengthOn) {
            strengthSlot.draw(batch);
            strengthInfo.draw(batch);
        }
        if (ammoOn) {
            ammoSlot.draw(batch);
            ammoInfo.draw(batch);
        }
        if (impactOn) {
            impactSlot.draw(batch);
            impactInfo.draw(batch);
        }
        if (stormerOn) {
            stormerSlot.draw(batch);
            stormerInfo.draw(batch);
        }
        // The info panel of every permitted power-up is drawn whether or not it is selected.
        if (hasStrength)
            strengthInfo.draw(batch);
        if (hasAmmo)
            ammoInfo.draw(batch);
        if (hasImpact)
            impactInfo.draw(batch);
        if (hasStormer)
            stormerInfo.draw(batch);
        coinAnimation.update();
        coinAnimation.drawFrame(batch);
        scoreFont.draw(batch, coinText, scoreX, scoreY, scoreWidth, Align.left, true);
        titleFont.draw(batch, "POWER-UPS", titleX, titleY, titleWidth, Align.center, true);
        // The batch is ended before stage.draw, which runs its own drawing pass, so the buttons
        // appear above everything drawn earlier in this frame.
        batch.end();
        stage.act();
        stage.draw();
    }

    @Override
    public void onBackPressed() { game.showPlenaryScreen(); }
}
