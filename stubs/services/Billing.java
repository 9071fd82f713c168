// Stand-in for Google Play Billing, which the missing Android launcher asked for the premium
// purchase: it always answers unpaid. Replaces the billing library.
package services;

import com.badlogic.gdx.Gdx;

public class Billing {

    public interface Listener {
        void onResult(boolean paid);
    }

    public void purchase(String product, Listener listener) {
        Gdx.app.log("Billing", product + ": not paid");
        listener.onResult(false);
    }
}
