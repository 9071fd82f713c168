/*
 * Drives the menus in a headless libGDX game through the Player helper, tapping actors by field
 * name and reading private fields by name. The game starts once per class with 120 coins, and each
 * test first returns to the main menu. The GameProgress singleton is shared by every test, so
 * tests that need a balance set it first, and tests that turn premium on turn it off again. Game
 * state is changed inside GdxHeadless.run. frames(n) advances rendering where a result only shows
 * after a redraw.
 */
package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testing.Player.answer;
import static testing.Player.dialogText;
import static testing.Player.frames;
import static testing.Player.game;
import static testing.Player.get;
import static testing.Player.screen;
import static testing.Player.tap;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import app.audio.AudioManager;
import app.levels.Background;
import app.levels.IconButton;
import app.scene.TextureWidget;
import config.GameProgress;
import display.Dimensions;
import testing.GdxHeadless;
import testing.Player;

/** The menus, played through the Game as the desktop launcher starts it. */
public class MenuScreensTest {
    private static final GameProgress progress() {
        // Looked up on each call instead of being kept in a field.
        return GameProgress.getInstance();
    }

    @BeforeClass
    public static void startGame() {
        // The coins are set in the start hook, before the first screen, which is why the startup
        // test reads "120" on the menu.
        Player.start(() -> GameProgress.getInstance().setCoins(120));
    }

    @Before
    public void backToMenu() {
        // Every test begins on a freshly shown main menu, whatever screen the previous test ended
        // on.
        GdxHeadless.run(() -> game.showMainMenu());
    }

    /** The open dialog's text fits on one line between the dialog's sides, so none of it is cut off. */
    private static void dialogTextShowsWhole() {
        Dialog d = Player.dialog();
        Label label = (Label) d.getContentTable().getChildren().first();
        // Measured with the label's own font, so the width is what will actually be drawn.
        float width = new GlyphLayout(label.getStyle().font, label.getText()).width;
        // Example: a 300-wide dialog with 20 padding on each side leaves 260 for the text.
        assertTrue(label.getText() + ": " + width, width <= d.getWidth() - d.getPadLeft() - d.getPadRight());
    }

    @Test
    public void startupEndsOnTheMenuWithCoinsMusicAndSignIn() {
        assertTrue("the splash first", Player.firstScreen instanceof AlchemistScreen);
        assertEquals("120", get(screen(), "coinsText"));
        assertEquals(0, AudioManager.getInstance().getCurrentIndex());
        assertTrue(Player.launcher.isSignedIn());
        // One frame lets the menu place its buttons for the signed-in state before their positions
        // are read.
        frames(1);
        // signed in: sign-out shows on the bottom row, sign-in is moved off screen
        assertEquals(Dimensions.height * 2, ((Button) get(screen(), "signInButton")).getY(), 0);
        assertTrue(((Button) get(screen(), "signOutButton")).getY() < Dimensions.height);
    }

    @Test
    public void aPremiumBalanceShowsOnOneLine() {
        GdxHeadless.run(() -> {
            progress().setPremium(true);
            game.showMainMenu();
        });
        String coins = get(screen(), "coinsText");
        // Premium is switched off straight after reading the balance, before any assert that could
        // fail, so later tests see the stored coins.
        GdxHeadless.run(() -> progress().setPremium(false));
        assertEquals("1000000", coins);
        BitmapFont font = get(screen(), "coinFont");
        // A premium balance of 1000000 must still fit inside the width the menu reserves for the
        // coin text.
        assertTrue(new GlyphLayout(font, coins).width <= Player.<Float>get(screen(), "coinsTextWidth"));
    }

    @Test
    public void levelGridPagesLocksAndBack() {
        tap("playButton");
        assertTrue(screen() instanceof LevelSelectScreen2);
        List<IconButton> frameButtons = get(screen(), "frames");
        // Frame 0 has no icon and frame 1 has one; the tap below shows the icon marks a locked
        // stage.
        assertNull(get(frameButtons.get(0), "icon"));
        assertNotNull(get(frameButtons.get(1), "icon"));
        tap(frameButtons.get(1));
        assertTrue("a locked frame does nothing", screen() instanceof LevelSelectScreen2);
        for (int page = 2; page <= 4; page++) {
            tap("rightArrow");
            // The page slides over several frames; waitFor runs frames until the movingRight flag
            // clears.
            Player.waitFor(() -> !(Boolean) get(screen(), "movingRight"));
            // Each page is one screen width, so page p puts the first panel at -(p-1)*width, e.g.
            // page 4 at -3*width.
            assertEquals(-(page - 1) * Dimensions.width, ((Background) get(screen(), "firstPanel")).getX(), 0.01f);
        }
        Button right = get(screen(), "rightArrow");
        // On page 4 the arrow is parked at or beyond the right edge instead of being removed.
        assertTrue("no right arrow on the last page", right.getX() >= Dimensions.width);
        tap("leftArrow");
        Player.waitFor(() -> !(Boolean) get(screen(), "movingLeft"));
        // Back from page 4 to page 3 gives -2*width.
        assertEquals(-2 * Dimensions.width, ((Background) get(screen(), "firstPanel")).getX(), 0.01f);
        GdxHeadless.run(() -> ((BaseScreen) screen()).onBackPressed());
        assertTrue(screen() instanceof MainMenuScreen);
    }

    @Test
    public void difficultyIsSavedOnBack() {
        tap("difficultyButton");
        assertTrue(screen() instanceof LevelSelectScreen);
        tap("rightButton");
        // Choosing the other side changes nothing stored until the screen is left.
        assertFalse("saved only on back", progress().isDifficulty());
        tap("backButton");
        assertTrue(screen() instanceof MainMenuScreen);
        assertTrue(progress().isDifficulty());
        tap("difficultyButton");
        tap("leftButton");
        tap("backButton");
        assertFalse(progress().isDifficulty());
    }

    @Test
    public void settingsSlidersSetAndKeepTheVolumes() {
        tap("settingsButton");
        assertTrue(screen() instanceof SettingsScreen);
        GdxHeadless.run(() -> {
            ((Slider) get(screen(), "musicSlider")).setValue(0.3f);
            ((Slider) get(screen(), "sfxSlider")).setValue(0.8f);
        });
        tap("backButton");
        assertTrue(screen() instanceof MainMenuScreen);
        // kept: a restarted game reads them back from the audio store
        AudioManager running = AudioManager.getInstance();
        // The singleton is rebuilt and pointed at the same preferences name, so the volumes must
        // come from storage, not from memory.
        testing.Restart.restart(AudioManager.class, "instance");
        AudioManager.getInstance().setPrefsName(get(running, "prefsName"));
        assertEquals(0.3f, AudioManager.getInstance().getMusicVolume(), 0.001f);
        assertEquals(0.8f, AudioManager.getInstance().getSoundVolume(), 0.001f);
        // The running manager is put back so later tests keep its music state.
        Player.setStatic(AudioManager.class, "instance", running);
    }

    @Test
    public void creditsAndBack() {
        tap("creditsButton");
        assertTrue(screen() instanceof CreditsScreen);
        frames(1);
        tap("backButton");
        assertTrue(screen() instanceof MainMenuScreen);
    }

    @Test
    public void abilityShopLooksBuysAndRefuses() {
        GdxHeadless.run(() -> progress().setCoins(900));
        tap("abilitiesButton");
        assertTrue(screen() instanceof AbilityShopScreen);
        tap("healthInsuranceButton");
        assertTrue(get(screen(), "descriptionVisible"));
        tap("buyButton");
        // 900 before and 100 after, so this ability costs 800.
        assertEquals(100, progress().getCoins());
        assertTrue(progress().isHealthInsurance());
        assertEquals("Ability unlocked!", dialogText());
        dialogTextShowsWhole();
        answer(true);
        frames(1);
        // Closing the dialog and drawing one frame hides the description panel.
        assertFalse(get(screen(), "descriptionVisible"));
        tap("healthInsuranceButton");
        assertTrue("owned: only OK", ((Button) get(screen(), "okButton")).getY() < Dimensions.height);
        // When the ability is owned, the buy button is parked at twice the screen height.
        assertEquals(Dimensions.height * 2, ((Button) get(screen(), "buyButton")).getY(), 0);
        tap("okButton");
        tap("kevlarButton");
        tap("buyButton");
        assertEquals("Not enough coins", dialogText());
        dialogTextShowsWhole();
        assertFalse(progress().isKevlar());
        // The refused purchase leaves the 100 coins untouched.
        assertEquals(100, progress().getCoins());
        answer(false);
        tap("cancelButton");
        GdxHeadless.run(() -> ((BaseScreen) screen()).onBackPressed());
        assertTrue(screen() instanceof MainMenuScreen);
    }

    @Test
    public void powerUpsCostCoinsOnlyWhenConfirmed() {
        GdxHeadless.run(() -> progress().setCoins(200));
        tap("playButton");
        tap(((List<IconButton>) get(screen(), "frames")).get(0));
        // Frame 0 of the grid leads to the power-up screen for that stage.
        assertTrue(screen() instanceof PowerUpScreen);
        tap("strengthButton");
        // 200 coins minus strength's price shows 50, but only on screen: the stored coins stay 200
        // until OK.
        assertEquals("50", get(screen(), "coinText"));
        tap("stormerButton");
        assertEquals("Not enough coins", dialogText());
        // Stormer costs more than the 50 left, so it stays off.
        assertFalse(get(screen(), "stormerOn"));
        answer(false);
        GdxHeadless.run(() -> ((BaseScreen) screen()).onBackPressed());
        assertTrue("back: the level grid", screen() instanceof LevelSelectScreen2);
        assertEquals(200, progress().getCoins());
        tap(((List<IconButton>) get(screen(), "frames")).get(0));
        tap("strengthButton");
        // free coins while strength is chosen: the reward adds to what is left after it
        tap("freeCoinsButton");
        frames(1);
        // The 50 left after strength plus a 50-coin reward shows 100.
        assertEquals("100", get(screen(), "coinText"));
        tap("okButton");
        // Confirming charges strength's 150 against the rewarded 250, leaving 100.
        assertEquals(100, progress().getCoins());
        assertTrue(progress().isStrengthOn());
        assertTrue(screen() instanceof LevelIntroScreen);
    }

    @Test
    public void freeCoinsComeFromTheVideoAndShowOnce() {
        GdxHeadless.run(() -> progress().setCoins(10));
        tap("freeCoinsButton");
        assertEquals(0, progress().getLives());
        // The video pays 50 coins (10 to 60) and no life.
        assertEquals(60, progress().getCoins());
        frames(1);
        assertEquals("60", get(screen(), "coinsText"));
        // The flag is cleared once a frame has shown the new balance on the menu.
        assertFalse(progress().isCoinsChanged());
    }

    @Test
    public void shopPurchaseIsNotPaid() {
        tap("cartButton");
        assertTrue(screen() instanceof ShopScreen);
        tap("shopButton");
        // A purchase made through this launcher does not set premium, and the shop stays open.
        assertFalse(progress().isPremium());
        frames(1);
        assertTrue(screen() instanceof ShopScreen);
        // a premium player (bought before) is sent back with the purchase confirmed
        GdxHeadless.run(() -> progress().setPremium(true));
        frames(1);
        assertTrue(screen() instanceof MainMenuScreen);
        assertEquals("purchase complete", dialogText());
        answer(true);
        assertNull("premium: no cart", get(screen(), "cartButton"));
        // Premium is turned off again so the other tests see the stored balance and the cart.
        GdxHeadless.run(() -> progress().setPremium(false));
    }

    @Test
    public void signOutSignInAndAchievements() {
        frames(1);
        tap("signOutButton");
        assertFalse(Player.launcher.isSignedIn());
        // Signing out records that sign-in was declined, and signing in clears it.
        assertTrue(progress().isSignInDeclined());
        frames(1);
        tap("signInButton");
        assertTrue(Player.launcher.isSignedIn());
        assertFalse(progress().isSignInDeclined());
        tap("signOutButton");
        frames(1);
        tap("achievementsButton");
        // Achievements need a signed-in player, so tapping them while signed out signs in first.
        assertTrue("achievements sign in first", Player.launcher.isSignedIn());
    }

    @Test
    public void backKeyAsksBeforeQuitting() {
        GdxHeadless.run(() -> ((BaseScreen) screen()).onBackPressed());
        assertEquals("QUIT THE GAME?", dialogText());
        dialogTextShowsWhole();
        answer(false);
        // Answering no closes the dialog and keeps the game on the menu.
        assertNull(Player.dialog());
        assertTrue(screen() instanceof MainMenuScreen);
    }
}
