package game.menus;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import config.GameProgress;
import services.Billing;
import services.GamesServices;
import services.InterstitialAds;
import services.RewardedVideoAds;

/**
 * Starts the game in a desktop window and answers the Game's callbacks, the part the Android
 * launcher played. Play services, ads and billing are the stand-ins in stubs/services; messages
 * that would be toasts go to the log.
 */
public class DesktopLauncher implements GameController {

    private static final String TAG = "Launcher";

    /**
     * Coins a watched free-coins video grants.
     */
    static final int FREE_COINS = 50;

    private final GamesServices games = new GamesServices();

    private final RewardedVideoAds rewardedVideo = new RewardedVideoAds();

    private final InterstitialAds interstitial = new InterstitialAds();

    private final Billing billing = new Billing();

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Side-scrolling action game");
        config.setWindowedMode(1280, 720);
        config.setForegroundFPS(60);
        new Lwjgl3Application(new MainMenuScreen(new DesktopLauncher()), config);
    }

    /**
     * Sign in: at start-up unless declined, and from the menu's sign-in button.
     */
    @Override
    public void signIn() {
        GameProgress.getInstance().setSignInDeclined(false);
        games.signIn();
    }

    /**
     * Sign out; the next start then does not sign in by itself.
     */
    @Override
    public void signOut() {
        games.signOut();
        GameProgress.getInstance().setSignInDeclined(true);
    }

    /**
     * The menu reads this as "signed in".
     */
    @Override
    public boolean isSignedIn() {
        return games.isSignedIn();
    }

    @Override
    public boolean isRewardReady() {
        return games.isReachable();
    }

    @Override
    public void onMessage(String message) {
        Gdx.app.log(TAG, message);
    }

    /**
     * The achievements button: shows them when signed in, else signs in.
     */
    @Override
    public void showAchievements() {
        if (games.isSignedIn()) {
            games.showAchievements();
        } else {
            signIn();
        }
    }

    /**
     * A rewarded video. One life left means a continue, which the play screen turns into a restart
     * when tutorial is set; no lives means free coins, shown once coinsChanged is set. The
     * video covers the game, which is paused before it and resumed after it, as on a phone: a stage
     * waits under PAUSED.
     */
    @Override
    public void onStartGame() {
        ApplicationListener game = Gdx.app.getApplicationListener();
        game.pause();
        rewardedVideo.show(new RewardedVideoAds.Listener() {
            @Override
            public void onRewarded() {
                GameProgress progress = GameProgress.getInstance();
                if (progress.getLives() == 1) {
                    progress.setTutorial(true);
                } else {
                    progress.addCoins(FREE_COINS);
                    progress.setCoinsChanged(true);
                }
            }
        });
        game.resume();
    }

    /**
     * Leaving play: the slot for an interstitial ad, which premium players never see.
     */
    @Override
    public void onResumeGame() {
        if (!GameProgress.getInstance().isPremium()) {
            interstitial.show();
        }
    }

    /**
     * Stats were just flushed: submits them and unlocks what has been earned, each achievement
     * once.
     */
    @Override
    public void submitStats() {
        if (!games.isSignedIn()) {
            return;
        }
        GameProgress progress = GameProgress.getInstance();
        games.submitScore("kills", progress.getKills());
        games.submitScore("headshots", progress.getHeadshots());
        if (progress.isPastLevel8() && !progress.isMonsterKillerPushed()) {
            games.unlock("Monster Killer");
            progress.setMonsterKillerPushed(true);
        }
        if (progress.isPastLevel14() && !progress.isKnightInShiningArmorPushed()) {
            games.unlock("Knight In Shining Armor");
            progress.setKnightInShiningArmorPushed(true);
        }
        if (progress.isCompletionist() && !progress.isCompletionistPushed()) {
            games.unlock("Completionist");
            progress.setCompletionistPushed(true);
        }
    }

    /**
     * The shop's buy button: premium is granted only when billing answers paid.
     */
    @Override
    public void onPurchaseDone() {
        billing.purchase("premium", new Billing.Listener() {
            @Override
            public void onResult(boolean paid) {
                if (paid) {
                    GameProgress.getInstance().setPremium(true);
                } else {
                    onMessage("Purchase not completed.");
                }
            }
        });
    }

    /**
     * The Game reads this as "premium": continues without a video, no free coins or shop.
     */
    @Override
    public boolean isVideoAvailable() {
        return GameProgress.getInstance().isPremium();
    }

    @Override
    public void onMenuOpen() {
    }
}
