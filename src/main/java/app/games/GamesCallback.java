package app.games;

import android.os.IInterface;

/** Callback binder the games service answers connect, join and sign-out calls on. */
public interface GamesCallback extends IInterface {
}
