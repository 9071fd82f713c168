package app.games;

final class SuccessCallbackAdapter extends ResultAdapter {
  
  SuccessCallbackAdapter(com.google.android.gms.common.api.internal.e_2 callback) {
    super(callback);
  }
  
  @Override
  public final void onSuccess() {
    onFailure(a2.h_2.b(0));
  }
}
