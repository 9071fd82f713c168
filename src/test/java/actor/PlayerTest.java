/*
 * Exercises Player and WeaponSlot: a gun's cooldown and limited ammo, the switch to slot 4 once
 * the gun is dry, damage, healing and death, the power-up overlay that keeps hits off, and slots
 * with no shot limit. setUp starts the headless backend and keeps the real Gdx.audio. tearDown
 * puts it back and resets the AudioManager singleton through Restart, so sounds loaded in one test
 * are gone in the next. The played list is handed to ArmedPlayer.create and read back as the sound
 * names in the order they played.
 */
package actor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import actor2.Weapon;
import actor2.WeaponFactory;
import actor2.WeaponSlot;
import animation.Animation;
import app.scene.PathSprite;
import config.StageIds;
import app.audio.AudioManager;
import testing.GdxHeadless;
import testing.Restart;

public class PlayerTest {
    private Audio realAudio;
    private final List<String> played = new ArrayList<>();

    @Before
    public void setUp() {
        GdxHeadless.start();
        realAudio = Gdx.audio;
    }

    @After
    public void tearDown() {
        Gdx.audio = realAudio;
        Restart.restart(AudioManager.class, "instance");
    }

    @Test
    public void aGunFiresItsProjectileWithItsSoundUntilItRunsDryThenThePistolIsBack() {
        Player player = ArmedPlayer.create(played, 3);
        // Slot 3 with two shots: the two accepted shots and the empty check below bear this out.
        player.equip(WeaponFactory.getInstance(), 3, 2);
        long cooldown = player.getWeaponRef().getCooldown();
        List<Weapon> shots = new ArrayList<>();

        // Readiness counts from the last shot. Firing at 10000 blocks every time below 10000 +
        // cooldown and allows exactly that time again.
        assertTrue(player.tryFire(10000, shots));
        assertFalse("the cooldown holds the next shot", player.tryFire(10000 + cooldown - 1, shots));
        assertTrue(player.tryFire(10000 + cooldown, shots));
        assertEquals(2, shots.size());
        // Each shot keeps as its owner the slot that fired it.
        assertEquals(3, shots.get(0).getOwner().getSlotId());
        assertEquals(List.of("rocket launch.mp3", "rocket launch.mp3"), played);

        assertTrue(player.getWeaponRef().isEmpty());
        // An empty slot refuses to fire however long ago the cooldown ended, and adds nothing to
        // the list.
        assertFalse("a dry gun does not fire", player.tryFire(10000 + cooldown * 5, shots));
        assertEquals(2, shots.size());

        // The empty gun is dropped in update, not in tryFire, so this call is what brings slot 4
        // in.
        player.update();
        assertEquals(4, player.getWeaponRef().getSlotId());
        assertTrue(player.tryFire(20000, shots));
        assertEquals("machine gun sound for the pistol", "gunshot.mp3", played.get(2));
    }

    @Test
    public void thePlayerTakesDamageAndDiesAtZeroHealth() {
        Player player = new Player(0, 0, 10, 10);
        // setDepth sets the health that getHealth reports. 100 - 30 leaves 70, and 70 - 80 is held
        // at 0 and counts as dead.
        player.setDepth(100);

        player.takeDamage(30);
        assertEquals(70, player.getHealth());
        assertFalse(player.isDead());

        player.takeDamage(80);
        assertEquals(0, player.getHealth());
        assertTrue(player.isDead());

        player.takeDamage(10);
        assertEquals("no health below zero", 0, player.getHealth());
    }

    @Test
    public void healingStopsAtTheHealthLastSetTheReviveOverlayKeepsHitsOffAndACrushingHitKills() {
        Player player = new Player(0, 0, 10, 10);
        player.setDepth(100);
        player.takeDamage(50);
        // 100 - 50 + 80 would be 130, but heal stops at the 100 given by setDepth.
        player.heal(80);
        assertEquals(100, player.getHealth());

        PathSprite overlay = new PathSprite(0, 0, 10, 10);
        overlay.addFrame(new Animation(StageIds.CODE_0, List.of(new Texture(new Pixmap(1, 1, Pixmap.Format.RGBA8888)))));
        player.setPowerUpSprite(overlay);
        player.setPowerUp(true);
        player.takeDamage(40);
        player.hit(0);
        // With the power-up on, neither takeDamage(40) nor hit(0) lowers health.
        assertEquals(100, player.getHealth());

        player.setPowerUp(false);
        // Without the power-up, hit(0) kills from full health, so hit does not take its argument
        // as an amount of damage.
        player.hit(0);
        assertTrue(player.isDead());
    }

    @Test
    public void slotsWithoutALimitNeverRunDryAndCopiesKeepTheShotsLeft() {
        // With no setAmmo call there is no limit: after spend and addAmmo(5) the slot is neither
        // empty nor held back at time 100.
        WeaponSlot<Weapon> enemyGun = new WeaponSlot<>(41, null, 100);
        enemyGun.spend();
        enemyGun.addAmmo(5);
        assertFalse(enemyGun.isEmpty());
        assertTrue(enemyGun.isReady(100));

        WeaponSlot<Weapon> gun = new WeaponSlot<>(5, null, 100);
        gun.setAmmo(1);
        // The copy constructor carries over the shots left.
        assertEquals(1, new WeaponSlot<Weapon>(gun).getAmmo());
        gun.spend();
        // With a limit of one, spending that shot leaves the slot not ready even at 1000.
        assertFalse(gun.isReady(1000));
    }
}
