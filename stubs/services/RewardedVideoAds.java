// Stand-in for the rewarded video ad network the missing Android launcher called: there is no ad to
// show, so it reports the video watched at once and the reward granted. Replaces the ads SDK.
package services;

import com.badlogic.gdx.Gdx;

public class RewardedVideoAds {

    public interface Listener {
        void onRewarded();
    }

    public void show(Listener listener) {
        Gdx.app.log("Ads", "rewarded video watched");
        listener.onRewarded();
    }
}
