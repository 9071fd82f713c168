// Stand-in for Google Play services' com.google.android.gms.common.api.internal.BaseImplementation:
// only its ResultHolder interface (where a call's result or failure status is delivered), which the
// games adapters implement and call. Replaces the play-services-base library.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Status;

public final class BaseImplementation {
  private BaseImplementation() {}

  public interface ResultHolder<R> {
    void setResult(R result);

    void setFailedResult(Status status);
  }
}
