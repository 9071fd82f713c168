/*
 * Drives the whole game headless through testing.Player, with sign-in declined before the game is
 * made. It checks that pending kills are flushed whenever the main menu opens, and that
 * achievements are pushed only once the player signs in and the menu opens again.
 */
package game.menus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testing.Player.frames;
import static testing.Player.game;
import static testing.Player.tap;

import org.junit.BeforeClass;
import org.junit.Test;

import config.GameProgress;
import testing.GdxHeadless;
import testing.Player;

/** What the launcher does for the Game: sign-in at start, stats and achievements after play. */
public class DesktopLauncherTest {

    @BeforeClass
    public static void startGame() {
        // This runs on fresh preferences before the launcher and menu exist, so the declined
        // sign-in is already stored when the game starts.
        Player.start(() -> GameProgress.getInstance().setSignInDeclined(true));
    }

    @Test
    public void statsAndAchievementsArePushedOnceSignedIn() {
        GameProgress progress = GameProgress.getInstance();
        assertFalse("declined sign-in is not asked again at start", Player.launcher.isSignedIn());
        // Progress is changed on the libGDX thread, in the same run that reopens the menu, so the
        // menu sees kills, unlocked level 14 and a cleared level together.
        GdxHeadless.run(() -> {
            progress.setPendingKills(3);
            progress.unlockLevel(14);
            progress.setLevelCleared(true);
            game.showMainMenu();
        });
        assertEquals("stats flushed when the menu opens", 3, progress.getKills());
        assertFalse("nothing pushed while signed out", progress.isMonsterKillerPushed());
        // One frame renders the menu before the tap goes through its stage.
        frames(1);
        tap("signInButton");
        assertTrue(Player.launcher.isSignedIn());
        // Signing in alone pushes nothing; reopening the menu is what pushes the three
        // achievements.
        GdxHeadless.run(() -> game.showMainMenu());
        assertTrue(progress.isMonsterKillerPushed());
        assertTrue(progress.isKnightInShiningArmorPushed());
        assertTrue(progress.isCompletionistPushed());
    }
}
