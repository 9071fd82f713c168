// Stand-in for Google Play services' com.google.android.gms.common.api.Status (the result status of a
// Play services call): only the members this project calls. Replaces the play-services-base library.
package com.google.android.gms.common.api;

public final class Status {
  private final int statusCode;

  public Status(int statusCode) {
    this.statusCode = statusCode;
  }
}
