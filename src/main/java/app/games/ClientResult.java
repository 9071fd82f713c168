package app.games;

import p2.v_2;

final class ClientResult extends ResultBase {
  final v_2 result;
  
  ClientResult(v_2 result) {
    this.result = result;
  }
  
  @Override
  public final v_2 getResult() {
    return this.result;
  }
}
