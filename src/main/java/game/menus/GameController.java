/*
 * Combines resume, lifecycle and video-ad callbacks with messaging and reward readiness.
 */
package game.menus;

public interface GameController extends ResumeListener, GameLifecycle, VideoAdsProvider {

    void onMessage(String message);

    boolean isRewardReady();
}
