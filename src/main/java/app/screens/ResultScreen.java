/*
 * Shows the end-of-level summary and grants its coin reward. The constructor sets fonts and row
 * positions, loads textures, builds the Retry and Next buttons, then computes difficulty, kills,
 * headshots, a rating and a partly random reward. The reward is added to the stored coins at once.
 * Finishing the final level also marks the game cleared. render only draws the strings and banners
 * worked out up front. The buttons and Back lead to the power-up screen or the main menu, each
 * followed by onUnpause.
 */
package app.screens;

import app.core2.AssetRegistry;
import app.level.GameContext;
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
import display.Dimensions;
import game.menus.MainMenuScreen;
import app.progress.LevelProgress;
import com.badlogic.gdx.graphics.Texture;

import java.util.Random;

public class ResultScreen extends BaseScreen {
    private String difficultyText, killsText, headshotsText, ratingText;
    private int reward;
    private String rewardText;
    private BitmapFont headerFont, labelFont;
    private float labelX, valueX, labelWidth, valueWidth;
    private TextureWidget blackBackground;
    private Texture retryIcon, nextIcon;
    private Texture retryPressedIcon, nextPressedIcon;
    private Button retryButton, nextButton;
    private float difficultyY, killsY, headshotsY, ratingY, rewardY;
    private TextureWidget levelBanner, completeBanner;

    public ResultScreen(MainMenuScreen game) {
        super(game);
        initLayout();
        loadAssets();
        // loadAssets must run before createButtons, because the buttons wrap the retry and next
        // textures it loads.
        createButtons();
        // The reward is added to the stored coins during construction, so each new result screen
        // grants it again.
        computeResults();
        LevelProgress progress = GameContext.getInstance();
        // The game counts as cleared when the current level equals the total number of levels.
        if (progress.getLevel() == progress.getTotalLevels())
            GameProgress.getInstance().setLevelCleared(true);
        game.onStart();
    }

    private void createButtons() {
        float buttonHeight = Dimensions.rowHeight;
        float buttonWidth = buttonHeight * 4;
        // Two buttons, each four rows wide, share the rest of the width in fifths. Retry starts
        // two fifths in and Next one fifth after Retry ends, leaving gaps of 2, 1 and 2 fifths.
        float space = (Dimensions.width - 2 * buttonWidth) / 5f;
        retryButton = new Button(new TextureRegionDrawable(retryIcon), new TextureRegionDrawable(retryPressedIcon));
        retryButton.setSize(buttonWidth, buttonHeight);
        retryButton.setPosition(2 * space, Dimensions.rowHeight);
        retryButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                LevelProgress progress = GameContext.getInstance();
                // Sets the level to the current one minus one before opening the power-up screen,
                // then unpauses.
                progress.setLevel(progress.getLevel() - 1);
                progress.setUnlockedLevels(progress.getUnlockedLevels());
                game.showPowerUpScreen();
                game.onUnpause();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {}
        });
        stage.addActor(retryButton);
        nextButton = new Button(new TextureRegionDrawable(nextIcon), new TextureRegionDrawable(nextPressedIcon));
        nextButton.setSize(buttonWidth, buttonHeight);
        nextButton.setPosition(space * 3 + buttonWidth, Dimensions.rowHeight);
        nextButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                LevelProgress progress = GameContext.getInstance();
                // On the final level, Next returns to the main menu; on any other level it opens
                // the power-up screen.
                if (progress.getLevel() == progress.getTotalLevels())
                    game.showMainMenu();
                else {
                    progress.setUnlockedLevels(progress.getUnlockedLevels());
                    game.showPowerUpScreen();
                }
                game.onUnpause();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {}
        });
        stage.addActor(nextButton);
    }

    private void initLayout() {
        headerFont = AssetRegistry.getInstance().getFont(0);
        labelFont = AssetRegistry.getInstance().getFont(3);
        labelX = 2 * Dimensions.unit;
        // Labels are left-aligned from 2 units. Values are right-aligned in a box from 5 to 8
        // units, so each value's right edge is at 8 units.
        valueX = 5 * Dimensions.unit;
        labelWidth = 4 * Dimensions.unit;
        valueWidth = 3 * Dimensions.unit;
        float rowHeight = Dimensions.rowHeight;
        // Rows step down by 0.8 of a row height, from 7.2 rows for difficulty to 4 rows for the
        // reward.
        difficultyY = rowHeight * 7.2f;
        killsY = rowHeight * 6.4f;
        headshotsY = rowHeight * 5.6f;
        ratingY = rowHeight * 4.8f;
        rewardY = rowHeight * 4f;
    }

    private void computeResults() {
        Random random = new Random();
        GameProgress progress = GameProgress.getInstance();
        difficultyText = progress.isDifficulty() ? "HARD" : "NORMAL";
        killsText = String.valueOf(progress.getPendingKills());
        headshotsText = String.valueOf(progress.getPendingHeadshots());
        // The reward is a random factor from 1 to 5, times 10 on hard or 7 on normal, plus kills
        // and headshots. For example, normal with a factor of 3, 12 kills and 4 headshots gives 21
        // + 12 + 4 = 37.
        reward = (random.nextInt(5) + 1) * (progress.isDifficulty() ? 10 : 7) + progress.getPendingKills() + progress.getPendingHeadshots();
        rewardText = reward + " COINS";
        progress.setCoins(progress.getCoins() + reward);
        // A rating based on the headshot ratio needs both counts above zero. For example, 4
        // headshots in 12 kills is about 0.33, which rates PRO. Otherwise, including zero kills,
        // one of three ratings is picked at random.
        if (progress.getPendingKills() > 0 && progress.getPendingHeadshots() > 0) {
            float ratio = (float) progress.getPendingHeadshots() / progress.getPendingKills();
            if (ratio < 0.3f)
                ratingText = "ROOKIE";
            else if (ratio < 0.6f)
                ratingText = "PRO";
            else
                ratingText = random.nextBoolean() ? "EXPERT" : "BADASS";
        } else
        switch (random.nextInt(3)) {
            case 0:
                ratingText = "BADASS";
                break;
            case 1:
                ratingText = "PRO";
                break;
            case 2:
                ratingText = "EXPERT";
                break;
        }
    }

    private void loadAssets() {
        AssetRegistry registry = AssetRegistry.getInstance();
        blackBackground = new TextureWidget(0, 0, Dimensions.width, Dimensions.height, registry.loadTexture("misc/black block.png"));
        retryIcon = registry.loadTexture("gui/retry.png");
        nextIcon = registry.loadTexture("gui/next.png");
        retryPressedIcon = registry.loadTexture("gui/retry pressed.png");
        nextPressedIcon = registry.loadTexture("gui/next pressed.png");
        float bannerHeight = Dimensions.rowHeight * 1.5f;
        // Both banners are 1.5 rows tall and keep 624:360 and 1200:350 proportions. The pair, with
        // the 0.8-row gap between them, is centred horizontally at 8 rows up.
        float bannerWidth = 624 * bannerHeight / 360;
        float completeWidth = 1200 * bannerHeight / 350;
        float bannerSpace = Dimensions.rowHeight * 0.8f;
        float bannerX = (Dimensions.width - bannerWidth - completeWidth - bannerSpace) / 2f;
        float bannerY = Dimensions.rowHeight * 8;
        // The level banner is drawn lower than the complete banner by 49/350 of its height.
        levelBanner = new TextureWidget(bannerX, bannerY - bannerHeight * 49 / 350, bannerWidth, bannerHeight, registry.loadTexture("gui/level.png"));
        completeBanner = new TextureWidget(bannerX + bannerWidth + bannerSpace, bannerY, completeWidth, bannerHeight, registry.loadTexture("gui/complete.png"));
    }

    @Override
    public void render(float delta) {
        handleBackKey();
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.begin();
        // The full-screen black texture goes first, so banners and text draw over it.
        blackBackground.draw(batch);
        levelBanner.draw(batch);
        completeBanner.draw(batch);
        labelFont.draw(batch, "DIFFICULTY:", labelX, difficultyY, labelWidth, Align.left, true);
        labelFont.draw(batch, "KILLS:", labelX, killsY, labelWidth, Align.left, true);
        labelFont.draw(batch, "HEADSHOTS:", labelX, headshotsY, labelWidth, Align.left, true);
        labelFont.draw(batch, "RATING:", labelX, ratingY, labelWidth, Align.left, true);
        labelFont.draw(batch, "REWARD:", labelX, rewardY, labelWidth, Align.left, true);
        labelFont.draw(batch, difficultyText, valueX, difficultyY, valueWidth, Align.right, true);
        labelFont.draw(batch, killsText, valueX, killsY, valueWidth, Align.right, true);
        labelFont.draw(batch, headshotsText, valueX, headshotsY, valueWidth, Align.right, true);
        labelFont.draw(batch, ratingText, valueX, ratingY, valueWidth, Align.right, true);
        labelFont.draw(batch, rewardText, valueX, rewardY, valueWidth, Align.right, true);
        batch.end();
        stage.act();
        stage.draw();
    }

    @Override
    public void onBackPressed() {
        // Back leaves for the main menu, the same path Next takes on the final level.
        game.showMainMenu();
        game.onUnpause();
    }
}
