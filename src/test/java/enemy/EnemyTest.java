/*
 * Exercises enemy behaviours on hand-assembled sprites. Helpers build one-pixel animations, body
 * parts and a player, so each test wires only the parts, frames and weapon slots the behaviour it
 * tests uses. Firing takes explicit millisecond timestamps, so slot cooldowns are checked without
 * waiting, while the hornet's hit window uses real time through Thread.sleep. The tests cover
 * aiming, cooldowns, range and player-state gating, rate-limited hits and dying, spiker phase
 * entrances, and the shark's bites.
 */
package enemy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

import actor.Player;
import actor2.Mine;
import actor2.Weapon;
import actor2.WeaponSlot;
import animation.Animation;
import app.scene.PathSprite;
import config.StageIds;
import display.Dimensions;
import physics.Collision;
import testing.GdxHeadless;

public class EnemyTest {

    @Before
    public void setUp() {
        GdxHeadless.start();
    }

    /**
     * Every frame of the animation shares one 1x1 texture; only the id and the frame count matter
     * to the tests.
     */
    private static Animation animation(Integer id, int frames) {
        Texture t = new Texture(new Pixmap(1, 1, Pixmap.Format.RGBA8888));
        return new Animation(id, Collections.nCopies(frames, t));
    }

    /**
     * Each id becomes a one-frame animation and the part starts on ids[0], so at least one id must
     * be given.
     */
    private static PathSprite part(Integer... ids) {
        PathSprite p = new PathSprite(0, 0, 10, 10);
        for (Integer id : ids) {
            p.addFrame(animation(id, 1));
        }
        p.setFrameById(ids[0]);
        return p;
    }

    private static Player player(float x, float y) {
        Player player = new Player(x, y, 100, 100);
        player.addFrame(animation(StageIds.IDLE, 1));
        // Frame 29 is added so tests can switch the player into that state and back.
        player.addFrame(animation(29, 1));
        player.setFrameById(StageIds.IDLE);
        player.setDepth(100);
        return player;
    }

    @Test
    public void theMosquitoAimsAtThePlayerAndItsShotHurtsHim() {
        Gunner mosquito = new Gunner(0, 600, 100, 100);
        PathSprite part = part(StageIds.CODE_0);
        mosquito.setHead(part);
        mosquito.setNeck(part);
        mosquito.setTail(part);
        mosquito.setLeftFoot(part);
        mosquito.setRightFoot(part);
        // The slot's 1000 ms cooldown is what refuses the second shot: 5500 − 5000 = 500 ms.
        mosquito.setBullets(new WeaponSlot<>(44, new Weapon(0, 0, 10, 10), 1000L));
        Player player = player(1200, 100);
        // The player is to the right and below the mosquito (x 1200 against 0, y 100 against 600),
        // so the shot must aim both ways.
        mosquito.setTarget(player.getCenterX(), player.getCenterY());

        List<Weapon> shots = new ArrayList<>();
        assertTrue(mosquito.fire(5000, shots));
        assertFalse("the slot's cooldown holds the next shot", mosquito.fire(5500, shots));
        assertEquals(1, shots.size());

        Weapon shot = shots.get(0);
        boolean hit = false;
        // At most 2000 advances, so a shot that misses fails the assertion instead of looping
        // forever.
        for (int i = 0; i < 2000 && !hit; i++) {
            shot.advance();
            hit = Collision.overlaps(shot.getBounds(), player.getBounds());
        }
        assertTrue("the shot flies into the player", hit);
        player.takeDamage(shot.getDamage());
        assertEquals(90, player.getHealth());
    }

    @Test
    public void theHornetTakesAHitAtMostEvery50MsAndDiesSpinning() throws InterruptedException {
        Shooter hornet = new Shooter(300, 400, 100, 100);
        hornet.addChildren(part(StageIds.CODE_0, StageIds.SPINNING), part(StageIds.CODE_0, StageIds.SPINNING));
        hornet.addFrame(animation(StageIds.IDLE, 1));
        hornet.addFrame(animation(StageIds.SPINNING, 3));
        hornet.addFrame(animation(StageIds.REMOVED, 1));
        hornet.setFrameById(StageIds.IDLE);
        // Both wing parts carry a SPINNING frame so they can follow the body into its dying
        // animation.
        hornet.setBulletPool(new WeaponSlot<>(42, new Weapon(0, 0, 10, 10), 100L));
        // Depth counts down with each accepted hit here: 2, then 1, then 0, as the assertions
        // below expect.
        hornet.setDepth(2);
        assertTrue(hornet.isReady());

        // The two updates run back to back, well inside 50 ms, so only the first may count.
        hornet.update(1);
        hornet.update(1);
        assertEquals("a second shot within 50 ms does not count", 1, hornet.getDepth());
        // Sixty ms is past the 50 ms window, so the next hit counts.
        Thread.sleep(60);
        hornet.update(1);
        assertEquals(0, hornet.getDepth());

        // With no health left the stage plays its dying animation: it stops shooting and flying,
        // is knocked back, and its wings spin with it.
        hornet.setFrameById(StageIds.SPINNING);
        assertFalse(hornet.isReady());
        assertEquals(0, hornet.getVelocityY(), 0);
        assertNotEquals(0, hornet.getVelocityX(), 0);
        assertEquals(StageIds.SPINNING, hornet.getChildren2().get(0).getCurrentFrame().getId());
        // A target straight above would normally make it fly, so this shows that behaviour is
        // switched off while dying.
        hornet.setTarget(hornet.getX(), 0);
        // The loop ends when the 3-frame spinning animation finishes, or after 200 steps at most.
        for (int i = 0; i < 200 && !hornet.getCurrentFrame().isFinished(); i++) {
            hornet.act();
            assertEquals("no behaviour while dying", 0, hornet.getVelocityY(), 0);
        }
        assertTrue(hornet.getCurrentFrame().isFinished());
    }

    @Test
    public void theMortarShellsAPlayerInRangeUnlessHeIsDown() {
        Player player = player(1000, 0);
        MortarTrap mortar = new MortarTrap(400, 0, 100, 100);
        mortar.setController(player);
        // The shell slot has a 3000 ms cooldown, so firing at 11000 after 10000 (1000 ms later) is
        // refused.
        mortar.setShells(new WeaponSlot<>(13, new Mine(new Weapon(0, 0, 10, 10)), 3000L));
        mortar.addFrame(animation(StageIds.CODE_0, 1));
        mortar.setFrameById(StageIds.CODE_0);

        mortar.setTarget(player.getCenterX(), 0);
        mortar.act();
        List<Weapon> shells = new ArrayList<>();
        assertTrue(mortar.fire(10000, shells));
        assertTrue("the shell heads for the player on the right", shells.get(0).getVelocityX() > 0);
        assertFalse("one shell per cooldown", mortar.fire(11000, shells));

        player.setFrameById(29);
        // At 20000 the cooldown from 10000 has long passed, so only the player's state 29 can
        // refuse this shell.
        assertFalse("no shells while the player is in state 29", mortar.fire(20000, shells));
        player.setFrameById(StageIds.IDLE);

        // The target is 1500 to the left of the mortar, and at 30000 the cooldown has passed, so
        // only range can refuse this shot.
        mortar.setTarget(mortar.getX() - 1500, 0);
        mortar.act();
        assertFalse("out of range", mortar.fire(30000, shells));
        // Only the first shell was ever added; each refused fire() left the list untouched.
        assertEquals(1, shells.size());
    }

    @Test
    public void eachSpikerPhasePicksItsOwnEntrances() {
        Walker spiker = new Walker(0, 0, 200, 100);
        spiker.setParts(part(StageIds.IDLE), part(StageIds.IDLE), part(StageIds.IDLE), part(StageIds.IDLE));
        spiker.addFrame(animation(StageIds.IDLE, 1));
        spiker.setFrameById(StageIds.IDLE);

        // Phase 1 hops (state 1) or rolls in (4), phase 2 slides (walks in, 7) or rolls, and phase
        // 3 only jumps (walks in, 7).
        assertEquals(Set.of(1, 4), entrances(spiker, 1));
        assertEquals(Set.of(7, 4), entrances(spiker, 2));
        assertEquals(Set.of(7), entrances(spiker, 3));
    }

    /**
     * Collects the states updateBehavior picks over 60 tries in one phase, so that each entrance a
     * phase can choose is likely to show up at least once.
     */
    private static Set<Integer> entrances(Walker spiker, int mode) {
        spiker.setMode(mode);
        Set<Integer> seen = new HashSet<>();
        for (int i = 0; i < 60; i++) {
            // Each try starts again from state 0, so every sample is a fresh pick and not a step
            // on from the last one.
            spiker.state = 0;
            spiker.updateBehavior();
            seen.add(spiker.state);
        }
        return seen;
    }

    @Test
    public void aSharkInReachBitesOnceEachTimeItsJawsClose() {
        // The shark comes from the factory under key 71 with no player, as stages would build it.
        HomingSprite shark = (HomingSprite) new EnemyFactory2(null, 71).cloneByType(71, 0, 0);
        // Centred on the screen, the shark stays in reach for the whole loop.
        shark.setPosition((Dimensions.width - shark.getWidth()) / 2, (Dimensions.height - shark.getHeight()) / 2);
        shark.advance();
        int bites = 0;
        boolean bit = false;
        for (int i = 0; i < 300; i++) {
            shark.update();
            shark.advance();
            // hasTurned true on two steps in a row would mean one closing of the jaws counted as
            // two bites.
            assertFalse("one bite a closing", bit && shark.hasTurned());
            bit = shark.hasTurned();
            bites += bit ? 1 : 0;
        }
        assertTrue(bites > 0);
    }
}
