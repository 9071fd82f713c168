/*
 * Tests LevelProgress through Stages, a subclass that registers three stage names and records
 * every createLevel call. Constructing Stages makes it the instance getInstance returns. setLevel
 * with getCurrentLevel makes one level and keeps it. start moves the index on, and the next
 * getCurrentLevel makes the next level. Each test resets the GameProgress singleton over isolated
 * preferences and deletes them afterwards, so unlock counts do not carry over between tests.
 */
package app.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.graphics.g2d.Batch;

import config.GameProgress;
import testing.GdxHeadless;
import testing.Restart;

public class LevelProgressTest {

    /** Stages "a", "b", "c"; each level made is noted by the name it was made for. */
    static class Stages extends LevelProgress {
        /**
         * Names in the order createLevel was called, so a test can check both which stages were
         * made and how many times.
         */
        final List<String> made = new ArrayList<>();

        Stages() {
            levelNames.add("a");
            levelNames.add("b");
            levelNames.add("c");
        }

        @Override
        public GameScreen createLevel(String name) {
            made.add(name);
            return new GameScreen() {
                @Override
                protected void update() {
                }

                @Override
                public void render(Batch batch) {
                }
            };
        }
    }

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
    public void theChosenStageIsMadeOnceAndAWinMovesOnToTheNext() {
        Stages stages = new Stages();
        // The constructor alone registers the instance; the test never sets it.
        assertSame(stages, LevelProgress.getInstance());
        stages.setLevel(1);
        GameScreen level = stages.getCurrentLevel();
        assertSame("the level is kept while it is played", level, stages.getCurrentLevel());
        // Only stage index 1 ("b") has been made, even though getCurrentLevel was called twice.
        assertEquals(List.of("b"), stages.made);

        // Starting after a win moves the index from 1 to 2 but keeps the old level until the next
        // tick.
        stages.start();
        assertEquals("the stage won is left for the next", 2, stages.getLevelIndex());
        stages.tick();
        assertNotSame(level, stages.getCurrentLevel());
        assertEquals(List.of("b", "c"), stages.made);
        assertEquals(3, stages.getTotalLevels());

        stages.setUnlockedLevels(3);
        assertEquals(3, stages.getUnlockedLevels());
        stages.setUnlockedLevels(2);
        // Unlocking only raises the count: asking for 2 after 3 leaves 3.
        assertEquals("unlocked stages stay unlocked", 3, stages.getUnlockedLevels());
    }
}
