/*
 * Plays small PlayScreen stages tick by tick. The tests check gravity and jumping, standing on a
 * ground line, where and how wave enemies come in, shots, kills and score, death and revive,
 * finishing a stage, and the effects of abilities and power-ups chosen in GameProgress. setUp
 * gives each test fresh GameProgress and AudioManager singletons and preferences, and replaces
 * Gdx.audio with a proxy whose sounds are silent. It also loads the effect names from one file and
 * makes TwoStages the level progress at its first stage. Stages are built and ticked inside
 * GdxHeadless.run, and the player's health is set and read through the depth methods.
 */
package app.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import actor.BaseActor;
import actor2.Weapon;
import app.audio.AudioManager;
import app.powerup.PowerUpSprite;
import app.progress.GameScreen;
import app.progress.LevelProgress;
import config.GameProgress;
import control.ExplosionFactory;
import display.Dimensions;
import enemy.EnemyFactory;
import terrain.Platform;
import testing.GdxHeadless;
import testing.Restart;

public class PlayScreenTest {
    private Audio realAudio;

    /** A stage of one long floor. */
    static class FloorStage extends PlayScreen {
        FloorStage() {
            super(false, false);
        }

        @Override
        protected void buildPlatforms() {
            // A floor two screens wide and one unit high, so its top, groundY, is one unit.
            ground = new Platform(0, 0, Dimensions.width * 2, Dimensions.unit, texture());
            platforms.add(ground);
            groundY = Dimensions.unit;
            worldRight = Dimensions.width * 2;
        }
    }

    /** A stage with a ground line and no floor under it. */
    static class LineStage extends PlayScreen {
        LineStage() {
            super(false, false);
        }

        @Override
        protected void buildPlatforms() {
            groundY = Dimensions.unit;
            // With no platform, groundLineHolds is what keeps walkers at groundY, as the ground
            // line test checks.
            groundLineHolds = true;
            worldRight = Dimensions.width * 2;
        }
    }

    /** Two stages, the first one being played. */
    static class TwoStages extends LevelProgress {
        TwoStages() {
            levelNames.add("first");
            levelNames.add("second");
        }

        @Override
        public GameScreen createLevel(String name) {
            // No screen is built here; the tests read progress only through the level index and
            // the unlocked count.
            return null;
        }
    }

    @Before
    public void setUp() {
        GdxHeadless.start();
        Restart.isolatePreferences();
        Restart.restart(GameProgress.class, "instance");
        Restart.restart(AudioManager.class, "instance");
        realAudio = Gdx.audio;
        Gdx.audio = (Audio) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Audio.class},
                (p, m, a) -> m.getName().equals("newSound") ? silent() : null);
        // The file is never decoded, because the proxy's newSound returns a silent Sound for every
        // name.
        for (String effect : new String[] {"machine gun", "hurt 1", "hurt 2", "flesh impact 1", "flesh impact 2",
                "powerup", "rocket explosion", "acid splash"})
            AudioManager.getInstance().loadEffect(effect, "sound/powerup.mp3");
        // The stage under test counts as the first of two levels, so winning it can move the index
        // to level 1.
        new TwoStages().setLevel(0);
    }

    @After
    public void tearDown() {
        Gdx.audio = realAudio;
        Restart.deletePreferences();
    }

    private static FloorStage stage() {
        FloorStage[] made = new FloorStage[1];
        // A lambda cannot assign a local variable, so the stage comes out through a one-element
        // array.
        GdxHeadless.run(() -> made[0] = new FloorStage());
        return made[0];
    }

    private static void tick(PlayScreen stage, int frames) {
        GdxHeadless.run(() -> {
            for (int i = 0; i < frames; i++)
                stage.tick();
        });
    }

    @Test
    public void thePlayerFallsOntoTheFloorStandsThereAndJumpsOffIt() {
        FloorStage stage = stage();
        assertEquals("the stage puts him on the floor", stage.groundY, stage.player.getPositionY(), 0.01f);
        // Three units above the floor, so the first tick must start the fall.
        stage.player.setPositionY(stage.groundY + Dimensions.unit * 3);
        tick(stage, 1);
        assertTrue("gravity pulls him down", stage.player.getVelocityY() < 0);
        tick(stage, 60);
        assertEquals(stage.groundY, stage.player.getPositionY(), 0.01f);
        // Once he has landed, getEffect returns the floor he stands on.
        assertSame(stage.ground, stage.player.getEffect());

        // Releasing the input makes him jump.
        stage.onRelease();
        tick(stage, 5);
        assertTrue("the jump lifts him", stage.player.getPositionY() > stage.groundY);
        tick(stage, 120);
        assertEquals(stage.groundY, stage.player.getPositionY(), 0.01f);
    }

    @Test
    public void whoStandsOnTheGroundLineStandsOnAFloorAsWideAsTheWorld() {
        LineStage[] made = new LineStage[1];
        GdxHeadless.run(() -> made[0] = new LineStage());
        LineStage stage = made[0];
        // where the factories put an enemy coming in from the right
        BaseActor enemy = new BaseActor(Dimensions.width, stage.groundY, Dimensions.unit, Dimensions.unit);
        stage.walkers.add(enemy);
        // One tick is enough for the enemy to be given a platform to stand on.
        tick(stage, 1);
        Platform line = enemy.getStandingOn();
        assertEquals(stage.groundY, line.getPositionY() + line.getHeight(), 0.01f);
        assertTrue(line.getX() <= stage.worldLeft);
        assertTrue(line.getX() + line.getWidth() >= stage.worldRight);
    }

    @Test
    public void waveEnemiesComeInAtTheEdgeWhereTheirFloorGoesOn() {
        FloorStage stage = stage();
        Integer[] humans = new Integer[12];
        Arrays.fill(humans, 1);
        // the floor goes on a little past the right edge, not as far past it as an enemy is wide
        stage.ground.setWidth(Dimensions.width + Dimensions.unit / 2);
        // Like the stage, the factory is made inside GdxHeadless.run, and the wave holds twelve
        // entries of 1.
        GdxHeadless.run(() -> stage.waveSpawner = new EnemyFactory(stage.player, 1));
        stage.spawnWaves.add(new SpawnWave(1, 0, humans));
        tick(stage, 12);
        // Twelve ticks bring in all twelve, and each must stand in the right half of the screen.
        assertEquals(12, stage.walkers.size());
        for (BaseActor enemy : stage.walkers)
            assertTrue("none from the left, where the floor ends", enemy.getX() > Dimensions.width / 2);
    }

    @Test
    public void waveEnemiesThatComeInWhileTheViewGoesDownStandOnTheirFloor() {
        FloorStage stage = stage();
        // his floor stands high on the screen, and the view goes down after it a step a frame while
        // the wave comes in
        stage.ground.setPositionY(Dimensions.height * 0.8f);
        stage.player.setPositionY(stage.ground.getPositionY() + stage.ground.getHeight());
        GdxHeadless.run(() -> stage.waveSpawner = new EnemyFactory(stage.player, 1));
        stage.spawnWaves.add(new SpawnWave(1, 0, 1, 1, 1));
        // After three ticks the floor sits lower, so the view goes down by moving the world down.
        tick(stage, 3);
        assertTrue("the view went down", stage.ground.getPositionY() < Dimensions.height * 0.8f);
        tick(stage, 30);
        // Each of the three enemies that came in during the scroll stands on the floor.
        assertEquals(3, stage.walkers.size());
        for (BaseActor enemy : stage.walkers)
            assertSame(stage.ground, enemy.getEffect());
    }

    @Test
    public void aWaveWalkerGoesForThePlayerAndHoldsOffShortOfHim() {
        FloorStage stage = stage();
        stage.player.setX(Dimensions.width * 0.6f);
        GdxHeadless.run(() -> stage.waveSpawner = new EnemyFactory(stage.player, 1));
        stage.spawnWaves.add(new SpawnWave(1, 0, 1));
        for (int i = 0; i < 50; i++) {
            // Health goes back to 100 every 30 ticks, so the player survives whatever hits him
            // over the 1500 ticks.
            stage.player.setDepth(100);
            tick(stage, 30);
        }
        BaseActor walker = stage.walkers.get(0);
        float apart = Math.abs(walker.getX() - stage.player.getX());
        assertTrue("he comes up to the player: " + apart, apart < Dimensions.width / 3);
        assertTrue("and stops short of him: " + apart, apart > stage.player.getWidth() / 2);
    }

    @Test
    public void aShotKillsAnEnemyWhichCountsAsAKillAndAHeadshotToo() {
        FloorStage stage = stage();
        BaseActor enemy = enemy(stage), other = enemy(stage);
        // One shot hits at a tenth of the enemy's height and one near the top at nine tenths; only
        // the second counts as a headshot.
        stage.playerShots.add(shot(enemy, 0.1f));
        stage.playerShots.add(shot(other, 0.9f));
        tick(stage, 2);

        assertFalse(stage.walkers.contains(enemy));
        assertFalse(stage.walkers.contains(other));
        assertTrue(stage.playerShots.isEmpty());
        assertEquals(2, GameProgress.getInstance().getPendingKills());
        assertEquals("the shot at the head", 1, GameProgress.getInstance().getPendingHeadshots());
        assertEquals("10 a kill, 5 more for the headshot", 25, stage.getScore());

        stage.setDuckInput(true);
        tick(stage, 1);
        assertFalse("holding the aim ring fires", stage.playerShots.isEmpty());
    }

    @Test
    public void thePlayersDeathEndsTheStageUntilAContinue() {
        FloorStage stage = stage();
        // Leaves 5 health, less than the 10 a bullet takes by default, so one hit kills.
        stage.player.decreaseDepth(95);
        stage.enemyShots.add(shotAt(stage.player));
        tick(stage, 1);
        assertTrue(stage.isOver());
        // Over but not finished: death does not count as winning.
        assertFalse(stage.isFinished());

        stage.revive();
        assertFalse(stage.isOver());
        // Revive brings health back to 100.
        assertEquals(100, stage.player.getDepth());
    }

    @Test
    public void reachingTheEndWithTheWavesSpentWinsAndUnlocksTheNextStage() {
        FloorStage stage = stage();
        // A wave set ten screens ahead is still pending, and that holds the finish back.
        stage.spawnWaves.add(new SpawnWave(1, Dimensions.width * 10, 1));
        tick(stage, 1);
        assertFalse("a wave is still to come", stage.isFinished());

        stage.spawnWaves.clear();
        // With no waves left and the world's end just past the player's right side, one tick
        // finishes the stage.
        stage.worldRight = stage.playerRight + 1;
        tick(stage, 1);
        assertTrue(stage.isFinished());
        assertEquals(1, LevelProgress.getInstance().getLevel());
        assertEquals(2, GameProgress.getInstance().getUnlockedLevels());
        assertFalse(stage.isGameOver());

        GdxHeadless.run(() -> {
            SpriteBatch batch = new SpriteBatch();
            batch.begin();
            // At most 5000 renders, so a banner that never ends fails the test instead of looping
            // forever.
            for (int i = 0; i < 5000 && !stage.isGameOver(); i++)
                stage.render(batch);
            batch.end();
        });
        assertTrue("the \"level complete\" banner has passed: the stage can be left", stage.isGameOver());
    }

    @Test
    public void theAbilitiesSoftenHitsHealMoreAndAddFirepowerAtLowHealth() {
        GameProgress progress = GameProgress.getInstance();
        assertEquals("a bullet", 10, lossFromBullet(20));
        assertEquals("an explosion", 20, lossFromExplosion());
        assertEquals("a health pack", 30, gainFromHealthPack());
        // Kevlar, Born in Fire and Health Insurance halve the bullet and explosion losses to 5 and
        // 10 and double the pack to 60.
        progress.setKevlar(true);
        progress.setBornInFire(true);
        progress.setHealthInsurance(true);
        assertEquals(5, lossFromBullet(20));
        assertEquals(10, lossFromExplosion());
        assertEquals(60, gainFromHealthPack());

        progress.setKevlar(false);
        assertEquals("not yet low", 10, lossFromBullet(40));
        // At 40 health with the damage abilities off, a bullet took the full 10. With Last Resort
        // on, at 15 health, it takes 5.
        progress.setLastResort(true);
        assertEquals("Last Resort's shield", 5, lossFromBullet(15));

        FloorStage stage = stage();
        Weapon shot = shot(enemy(stage), 0.5f);
        assertEquals(1, stage.getDamage(shot));
        progress.setAdrenalineRush(true);
        assertEquals("not low", 1, stage.getDamage(shot));
        stage.player.decreaseDepth(85);
        // Adrenaline Rush leaves damage at 1 at full health and gives 2 once health is down to 15.
        assertEquals(2, stage.getDamage(shot));
    }

    @Test
    public void thePowerUpsChosenBeforeTheStageActInIt() {
        GameProgress progress = GameProgress.getInstance();
        progress.setStrengthOn(true);
        progress.setImpactOn(true);
        progress.setAmmoOn(true);
        progress.setStormerOn(true);
        FloorStage stage = stage();
        assertEquals("strength", 180, stage.player.getDepth());
        assertEquals("the stormer's gun", 8, stage.player.getWeaponRef().getSlotId());
        assertEquals("impact", 3, stage.getDamage(shot(enemy(stage), 0.5f)));

        // A bazooka crate on the player is picked up within one tick. The gun switches to slot 3
        // with twice PowerUpSprite.SHOTS shots because the ammo power-up is on.
        stage.crates.add(pickUp(stage, PowerUpSprite.BAZOOKA));
        tick(stage, 1);
        assertEquals(3, stage.player.getWeaponRef().getSlotId());
        assertEquals("ammo doubles the shots", PowerUpSprite.SHOTS * 2, stage.player.getWeaponRef().getAmmo());
    }

    private int lossFromBullet(int health) {
        FloorStage stage = stage();
        // Brings health from 100 down to the given value, then one bullet covering the player
        // hits. lossFromBullet(20) leaves 10 and returns 10.
        stage.player.decreaseDepth(100 - health);
        stage.enemyShots.add(shotAt(stage.player));
        tick(stage, 1);
        return health - stage.player.getDepth();
    }

    private int lossFromExplosion() {
        FloorStage stage = stage();
        // The explosion is spawned over the player's own box at full health, so the loss is 100
        // minus what is left.
        GdxHeadless.run(() -> stage.effects.add(new ExplosionFactory(0).spawnAt(stage.player.getX(),
                stage.player.getPositionY(), stage.player.getWidth(), stage.player.getHeight())));
        tick(stage, 1);
        return 100 - stage.player.getDepth();
    }

    private int gainFromHealthPack() {
        FloorStage stage = stage();
        // Starts from 10 health, so by default 10 + 30 = 40 returns 30.
        stage.player.decreaseDepth(90);
        stage.crates.add(pickUp(stage, PowerUpSprite.HEALTH_PACK));
        tick(stage, 1);
        return stage.player.getDepth() - 10;
    }

    private static BaseActor enemy(PlayScreen stage) {
        // One unit past the player's right side, on the floor, one unit wide and two tall.
        BaseActor enemy = new BaseActor(stage.playerRight + Dimensions.unit, stage.groundY, Dimensions.unit,
                Dimensions.unit * 2);
        stage.walkers.add(enemy);
        return enemy;
    }

    /** A player's shot at the given height of the target, from its foot (0) to its top (1). */
    private static Weapon shot(BaseActor target, float height) {
        // A 4x4 square centred across the target and centred at the given fraction of its height.
        // At 0.9 of a 2-unit enemy it sits 1.8 units above the foot.
        return new Weapon(target.getX() + target.getWidth() / 2, target.getPositionY() + target.getHeight() * height - 2,
                4, 4);
    }

    private static Weapon shotAt(BaseActor target) {
        // A shot of the same size and place as the target, so it overlaps it fully.
        return new Weapon(target.getX(), target.getPositionY(), target.getWidth(), target.getHeight());
    }

    private static PowerUpSprite pickUp(PlayScreen stage, int id) {
        // A 10x10 crate at the player's position, which the next tick picks up.
        return new PowerUpSprite(stage.player.getX(), stage.player.getPositionY(), 10, 10, id, texture());
    }

    private static Texture texture() {
        return new Texture(new Pixmap(1, 1, Pixmap.Format.RGBA8888));
    }

    private static Sound silent() {
        return (Sound) Proxy.newProxyInstance(PlayScreenTest.class.getClassLoader(), new Class<?>[] {Sound.class},
                (p, m, a) -> m.getReturnType() == long.class ? 0L : null);
    }
}
