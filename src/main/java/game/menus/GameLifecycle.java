/*
 * Platform callbacks for sign-in, sign-out, achievements, stats submission and purchase
 * completion.
 */
package game.menus;

public interface GameLifecycle {

    boolean isSignedIn();

    void onPurchaseDone();

    void showAchievements();

    void submitStats();

    void signIn();

    void signOut();
}
