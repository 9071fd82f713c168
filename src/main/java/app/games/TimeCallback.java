package app.games;

import android.os.IInterface;

/** Callback binder the games service answers registerTime on. */
public interface TimeCallback extends IInterface {
}
