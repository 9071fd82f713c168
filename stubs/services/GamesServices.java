// Stand-in for Google Play Games services (sign-in, achievements and leaderboards), which the missing
// Android launcher called: a local player is signed in at once, unlocks are recorded in memory, and
// unlocks and scores are written to the log. Replaces the play-services-games library.
package services;

import com.badlogic.gdx.Gdx;

import java.util.LinkedHashSet;
import java.util.Set;

public class GamesServices {
    private static final String TAG = "Games";

    private boolean signedIn;
    private final Set<String> unlocked = new LinkedHashSet<>();

    /** There is no network to reach: the local service is always there. */
    public boolean isReachable() {
        return true;
    }

    public void signIn() {
        signedIn = true;
        Gdx.app.log(TAG, "signed in as the local player");
    }

    public void signOut() {
        signedIn = false;
        Gdx.app.log(TAG, "signed out");
    }

    public boolean isSignedIn() {
        return signedIn;
    }

    public void unlock(String achievement) {
        unlocked.add(achievement);
        Gdx.app.log(TAG, "achievement unlocked: " + achievement);
    }

    public void submitScore(String leaderboard, int score) {
        Gdx.app.log(TAG, "score " + score + " submitted to " + leaderboard);
    }

    public void showAchievements() {
        Gdx.app.log(TAG, "achievements: " + unlocked);
    }
}
