// Stand-in for Google Play services' com.google.android.gms.common.internal.BaseGmsClient: only its
// SignOutCallbacks interface, which the games sign-out adapter calls. Replaces the play-services-base
// library.
package com.google.android.gms.common.internal;

public abstract class BaseGmsClient {
  public interface SignOutCallbacks {
    void onSignOutComplete();
  }
}
