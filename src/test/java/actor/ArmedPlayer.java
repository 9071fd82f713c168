package actor;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;

import actor2.WeaponFactory;
import animation.Animation;
import app.audio.AudioManager;
import app.scene.PathSprite;
import config.Sizes;
import config.StageIds;
import testing.Restart;

/** Test helper: a player with arms and the pistol in hand, the stage's weapon set built, and the shot sounds loaded so
 *  that each sound played is noted by its file. */
public final class ArmedPlayer {

    /** Builds the weapon set with the given gun codes (and the pistol), and a player holding the pistol. */
    public static Player create(List<String> played, int... guns) {
        Restart.restart(AudioManager.class, "instance");
        Gdx.audio = (Audio) Proxy.newProxyInstance(ArmedPlayer.class.getClassLoader(), new Class<?>[] {Audio.class},
                (p, m, a) -> m.getName().equals("newSound") ? sound(((FileHandle) a[0]).name(), played) : null);
        AudioManager audio = AudioManager.getInstance();
        audio.loadEffect("machine gun", "sound/gunshot.mp3");
        audio.loadEffect("bazooka", "sound/rocket launch.mp3");
        audio.loadEffect("powerup", "sound/powerup.mp3");

        int[] codes = new int[guns.length + 1];
        codes[0] = 4;
        System.arraycopy(guns, 0, codes, 1, guns.length);
        new WeaponFactory(Sizes.defaultSize, codes);

        Player player = new Player(100, 100, 200, 200);
        player.addFrame(animation(StageIds.IDLE));
        player.setFrameById(StageIds.IDLE);
        PathSprite arm = new PathSprite(0, 0, 50, 50);
        arm.addFrame(animation(StageIds.CODE_0));
        arm.addFrame(animation(StageIds.CODE_3));
        arm.setFrameById(StageIds.CODE_0);
        player.setBackArm(arm, 40, 60);
        player.setBackHand(arm);
        player.setFrontArm(arm, 60, 60);
        player.equip(WeaponFactory.getInstance(), 4, -1);
        return player;
    }

    private static Animation animation(Integer id) {
        return new Animation(id, Collections.singletonList(new Texture(new Pixmap(1, 1, Pixmap.Format.RGBA8888))));
    }

    private static Sound sound(String file, List<String> played) {
        return (Sound) Proxy.newProxyInstance(ArmedPlayer.class.getClassLoader(), new Class<?>[] {Sound.class},
                (p, m, a) -> {
                    if (m.getName().equals("play")) played.add(file);
                    return m.getReturnType() == long.class ? (Object) 0L : null;
                });
    }
}
