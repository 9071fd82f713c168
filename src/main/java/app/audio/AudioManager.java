/*
 * Holds one lazily created, shared audio manager for a libGDX game that covers looping music
 * tracks, keyed short sound effects and volume levels saved in Preferences. addSoundName queues
 * track paths, loadQueuedSounds turns them into Music objects in queue order, and selectSound then
 * picks one by index for resumeCurrent and stopCurrent. Effects are loaded under a key and played
 * at the stored effect volume. setPrefsName must run before any volume getter or setter.
 */
package app.audio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class AudioManager {

    private static AudioManager instance;
    private List<Music> sounds;
    private Music music;
    private String prefsName;
    private int soundCount = 0;
    private Music currentSound;
    private Map<String, Sound> effects;
    /**
     * Volume used by playEffect. It starts at 0.5, the same as the default from getSoundVolume,
     * until setVolume or refreshVolumes changes it.
     */
    private float volume = 0.5f;
    private int currentIndex;

    private List<String> soundNames;


    private AudioManager() {
        soundNames = new ArrayList<>();
        sounds = new ArrayList<>();
        effects = new HashMap<>();
    }

    public static AudioManager getInstance() {
        if (instance == null) {
            instance = new AudioManager();
        }
        return instance;
    }

    public void addSoundName(String name) {
        soundNames.add(name);
    }

    public void loadEffect(String key, String path) {
        Sound sound = Gdx.audio.newSound(Gdx.files.internal(path));
        effects.put(key, sound);
    }

    /**
     * Appends one Music per queued path in queue order, so the first queued path gets index 0 for
     * selectSound. The queue is not cleared here, so a second call before releaseSounds appends
     * every path again.
     */
    public void loadQueuedSounds() {
        for (String path : soundNames) {
            sounds.add(Gdx.audio.newMusic(Gdx.files.internal(path)));
        }
    }

    public void releaseAll() {
        stopMusic();
        releaseSounds();
        releaseEffects();
    }

    public Music getCurrentSound() {
        return currentSound;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public float getMusicVolume() {
        Preferences prefs = Gdx.app.getPreferences(prefsName);
        return prefs.getFloat("musicVolume", 1.0f);
    }

    public float getSoundVolume() {
        Preferences prefs = Gdx.app.getPreferences(prefsName);
        return prefs.getFloat("soundVolume", 0.5f);
    }

    /**
     * The key must have been loaded with loadEffect. For an unknown key, get returns null and the
     * call throws a NullPointerException.
     */
    public void playEffect(String key) {
        effects.get(key).play(volume);
    }

    public void resumeCurrent() {
        // Playback is skipped when the track is already playing, so repeated calls do not restart
        // it.
        if (currentSound != null && !currentSound.isPlaying()) {
            currentSound.play();
            currentSound.setLooping(true);
        }
    }

    public void releaseSounds() {
        for (Music sound : sounds) {
            sound.stop();
            sound.dispose();
        }
        // The names are cleared as well, so tracks must be queued again before the next
        // loadQueuedSounds.
        sounds.clear();
        soundNames.clear();
    }

    public void stopMusic() {
        if (music != null) {
            music.stop();
            music.dispose();
            music = null;
        }
    }

    public void releaseEffects() {
        Iterator<Map.Entry<String, Sound>> iterator = effects.entrySet().iterator();
        while (iterator.hasNext()) {
            Sound sound = iterator.next().getValue();
            sound.dispose();

            iterator.remove();
        }
        effects.clear();
    }

    public void setMusicVolume(float value) {
        Preferences prefs = Gdx.app.getPreferences(prefsName);
        prefs.putFloat("musicVolume", value);
        prefs.flush();
    }

    public void setSoundVolume(float value) {
        Preferences prefs = Gdx.app.getPreferences(prefsName);
        prefs.putFloat("soundVolume", value);
        prefs.flush();
    }

    /**
     * The index must lie within the loaded tracks, or List.get throws IndexOutOfBoundsException.
     */
    public void selectSound(int index) {
        currentSound = sounds.get(index);
        currentIndex = index;
    }

    public void applyVolume(float vol) {
        if (music != null) {
            music.setVolume(vol);
        }
        if (sounds != null) {
            for (Music sound : sounds) {
                sound.setVolume(vol);
            }
        }
    }

    public void setPrefsName(String prefsName) {
        this.prefsName = prefsName;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    /**
     * The saved music level goes to every loaded track, while the saved effect level only updates
     * the field that playEffect reads.
     */
    public void refreshVolumes() {
        applyVolume(getMusicVolume());
        setVolume(getSoundVolume());
    }

    public void stopCurrent() {
        if (currentSound != null) {
            currentSound.stop();
        }
    }
}
