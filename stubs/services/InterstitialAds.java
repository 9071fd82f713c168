// Stand-in for the interstitial ad network the missing Android launcher called between plays: it has
// nothing to show. Replaces the ads SDK.
package services;

import com.badlogic.gdx.Gdx;

public class InterstitialAds {

    public void show() {
        Gdx.app.log("Ads", "no interstitial to show");
    }
}
