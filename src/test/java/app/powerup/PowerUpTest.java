/*
 * Checks what collecting a power-up does to an armed player: health packs, gun pick-ups, ammo
 * boxes and coins. setUp starts the headless backend and keeps the real Gdx.audio. tearDown puts
 * Gdx.audio back and resets AudioManager's static instance, so that no test's audio setup reaches
 * the next. The sound names played by the player's pick-ups end up in the played list.
 */
package app.powerup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import actor.ArmedPlayer;
import actor.Player;
import actor2.WeaponFactory;
import app.audio.AudioManager;
import testing.GdxHeadless;
import testing.Restart;

public class PowerUpTest {
    private Audio realAudio;
    /**
     * Collects sound names, checked after the health pack has been taken.
     */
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
    public void aHealthPackHealsOnceWhenTouched() {
        Player player = ArmedPlayer.create(played);
        // Full health of 100 minus 60 damage leaves 40, the base that the pack's HEALTH is added
        // to.
        player.setDepth(100);
        player.takeDamage(60);
        PowerUpSprite pack = new PowerUpFactory(0, 8).getPowerUp(0);

        assertTrue(pack.collect(player));
        assertEquals(40 + PowerUpSprite.HEALTH, player.getHealth());
        // Collecting the same pack a second time returns false and leaves health and sounds
        // unchanged.
        assertFalse("a pick-up works once", pack.collect(player));
        assertEquals(40 + PowerUpSprite.HEALTH, player.getHealth());
        assertEquals(List.of("powerup.mp3"), played);
    }

    @Test
    public void aGunPickUpPutsItsGunInHandWithShotsThatAnAmmoBoxAddsTo() {
        // the stage's weapon set has the pistol only: a picked-up gun is loaded when first taken
        Player player = ArmedPlayer.create(played);
        // Factory for power-up kinds 6, 1, 2 and 4, each fetched below by kind.
        PowerUpFactory factory = new PowerUpFactory(6, 1, 2, 4);

        factory.getPowerUp(6).collect(player);
        assertEquals(6, player.getWeaponRef().getSlotId());
        assertEquals(PowerUpSprite.SHOTS, player.getWeaponRef().getAmmo());

        // Kind 1 adds another SHOTS to the gun in hand, giving twice SHOTS.
        factory.getPowerUp(1).collect(player);
        assertEquals(2 * PowerUpSprite.SHOTS, player.getWeaponRef().getAmmo());

        factory.getPowerUp(2).collect(player);
        assertEquals("the machine gun is gun 0", 0, player.getWeaponRef().getSlotId());
        factory.getPowerUp(4).collect(player);
        assertEquals("the flame thrower is gun 2", 2, player.getWeaponRef().getSlotId());
        // Taking the flame thrower also switches the launcher to the flame animation's chain.
        assertEquals(player.getLauncher().getChain(), WeaponFactory.getInstance().getFlameAnimation().getChain());
    }

    @Test
    public void coinsAreWorthTheirValueAndOtherPickUpsNothing() {
        // Kinds 8 to 11 are worth 10, 20, 50 and 10 coins, while kind 3 is worth none.
        PowerUpFactory factory = new PowerUpFactory(8, 9, 10, 11, 3);
        assertEquals(10, factory.getPowerUp(8).getCoins());
        assertEquals(20, factory.getPowerUp(9).getCoins());
        assertEquals(50, factory.getPowerUp(10).getCoins());
        assertEquals(10, factory.getPowerUp(11).getCoins());
        assertEquals(0, factory.getPowerUp(3).getCoins());
    }
}
