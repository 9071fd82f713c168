/*
 * Bridges a result holder to sign-out callbacks: setResult and setFailedResult both end in
 * onSignOutComplete, so the callback is not told which happened. setResult casts its argument to
 * Status, so anything else throws ClassCastException.
 */
package app.games;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.internal.BaseGmsClient;

final class StatusCallbackAdapter implements BaseImplementation.ResultHolder {
  
  final BaseGmsClient.SignOutCallbacks callback;
  
  StatusCallbackAdapter(BaseGmsClient.SignOutCallbacks callback) {
    this.callback = callback;
  }
  
  @Override
  public final void setResult(Object result) {
    Status status = (Status) result;
    callback.onSignOutComplete();
  }
  
  @Override
  public final void setFailedResult(Status status) {
    callback.onSignOutComplete();
  }
}
