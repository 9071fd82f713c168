/*
 * Extends ResultAdapter around a result holder; onSuccess passes a Status built from code 0 to
 * onFailure.
 */
package app.games;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;

final class SuccessCallbackAdapter extends ResultAdapter {
  
  SuccessCallbackAdapter(BaseImplementation.ResultHolder callback) {
    super(callback);
  }
  
  @Override
  public final void onSuccess() {
    onFailure(new Status(0));
  }
}
