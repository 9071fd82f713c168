/*
 * Creates ParcelData objects and arrays for Android, reading nothing from the source parcel.
 */
package parcel;

import android.os.Parcel;

final class ParcelCreator implements android.os.Parcelable.Creator<ParcelData> {
	@Override
	public final ParcelData createFromParcel(Parcel source) {
		return new ParcelData();
	}

	@Override
	public final ParcelData[] newArray (int size) {
		return new ParcelData[size];
	}
}
