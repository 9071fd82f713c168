package app.games;

import com.google.android.gms.common.api.Status;

/**
 * Success and failure both end in the same argument-free callback call. The status itself is never
 * passed on.
 */
final class StatusCallbackAdapter implements com.google.android.gms.common.api.internal.e_2 {
  
  final q1.d_2.e_2 callback;
  
  StatusCallbackAdapter(q1.d_2.e_2 callback) {
    this.callback = callback;
  }
  
  @Override
  public final void a(Object result) {
    Status status = (Status) result;
    callback.a();
  }
  
  @Override
  public final void b(Status status) {
    callback.a();
  }
}
