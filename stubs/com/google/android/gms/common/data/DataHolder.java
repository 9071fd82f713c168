// Stand-in for Google Play services' com.google.android.gms.common.data.DataHolder (the table of rows
// a Play services call returns): only the members this project calls, holding just the status code.
// Replaces the play-services-base library.
package com.google.android.gms.common.data;

import android.os.Parcel;
import android.os.Parcelable;

public final class DataHolder implements Parcelable {
  public static final Parcelable.Creator<DataHolder> CREATOR = new Parcelable.Creator<DataHolder>() {
    @Override
    public DataHolder createFromParcel(Parcel source) {
      return new DataHolder(source.readInt());
    }

    @Override
    public DataHolder[] newArray(int size) {
      return new DataHolder[size];
    }
  };

  private final int statusCode;

  private DataHolder(int statusCode) {
    this.statusCode = statusCode;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(statusCode);
  }
}
