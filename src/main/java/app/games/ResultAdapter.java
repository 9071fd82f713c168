package app.games;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;

/** Ends a games call by handing a status to the result holder waiting for it. */
abstract class ResultAdapter {
  private final BaseImplementation.ResultHolder<?> callback;

  ResultAdapter(BaseImplementation.ResultHolder<?> callback) {
    this.callback = callback;
  }

  public abstract void onSuccess();

  public final void onFailure(Status status) {
    callback.setFailedResult(status);
  }
}
