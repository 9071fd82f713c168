/*
 * Checks which GameProgress values survive a restart: coins, unlocks, difficulty, abilities, saved
 * kills and the cleared flag do; lives, hard mode and unsaved kills do not. Each test isolates
 * preferences and resets the singleton, so getInstance after a restart holds only what was written
 * to storage. It also checks the defaults, the unlock cap and the premium coin display.
 */
package config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testing.GdxHeadless;
import testing.Restart;

public class GameProgressTest {

    @Before
    public void setUp() {
        GdxHeadless.start();
        Restart.isolatePreferences();
        Restart.restart(GameProgress.class, "instance");
    }

    @After
    public void tearDown() {
        Restart.deletePreferences();
    }

    @Test
    public void progressSurvivesARestart() {
        GameProgress progress = GameProgress.getInstance();
        progress.setCoins(40);
        // 40 plus 25 reads back as 65.
        progress.addCoins(25);
        // Unlocking index 4 gives a count of 5.
        progress.unlockLevel(4);
        progress.setDifficulty(true);
        progress.setKevlar(true);
        progress.addKill();
        progress.addKill();
        // Kills persist only once saved; the next test shows an unsaved kill is lost.
        progress.saveKills();
        // A cleared level reads back after the restart as completionist.
        progress.setLevelCleared(true);

        Restart.restart(GameProgress.class, "instance");
        GameProgress restarted = GameProgress.getInstance();

        assertEquals(65, restarted.getCoins());
        assertEquals(5, restarted.getUnlockedLevels());
        assertTrue(restarted.isDifficulty());
        assertTrue(restarted.isKevlar());
        assertFalse(restarted.isHealthInsurance());
        assertEquals(2, restarted.getKills());
        assertTrue(restarted.isCompletionist());
    }

    @Test
    public void processOnlyValuesStartOverAndDefaultsApply() {
        GameProgress progress = GameProgress.getInstance();
        progress.setLives(3);
        progress.setHardMode(true);
        progress.addKill();

        Restart.restart(GameProgress.class, "instance");
        GameProgress restarted = GameProgress.getInstance();

        assertEquals(0, restarted.getLives());
        assertFalse(restarted.isHardMode());
        assertEquals(0, restarted.getPendingKills());
        assertEquals(0, restarted.getKills());
        // Defaults after a restart with nothing saved: one unlocked stage and no coins.
        assertEquals(1, restarted.getUnlockedLevels());
        assertEquals(0, restarted.getCoins());
    }

    @Test
    public void unlockOnlyRaisesTheCountAndStopsAt24() {
        GameProgress progress = GameProgress.getInstance();
        progress.unlockLevel(6);
        progress.unlockLevel(2);
        // Unlocking index 2 after index 6 leaves 7, since the count only rises.
        assertEquals(7, progress.getUnlockedLevels());
        progress.unlockLevel(23);
        progress.unlockLevel(30);
        // Index 30 is capped, so the count stops at 24.
        assertEquals(24, progress.getUnlockedLevels());
        assertTrue(progress.isPastLevel14());
    }

    @Test
    public void premiumReportsAMillionCoinsOverTheStoredTotal() {
        GameProgress progress = GameProgress.getInstance();
        progress.setCoins(7);
        progress.setPremium(true);
        // Premium reports a million whatever is stored; the stored 7 returns when premium is
        // turned off.
        assertEquals(1000000, progress.getCoins());
        progress.setPremium(false);
        assertEquals(7, progress.getCoins());
    }
}
