/*
 * A Parcelable with no content: it writes nothing and reports no special contents, and its creator
 * reads nothing back.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

@Deprecated
public final class ParcelData implements Parcelable {
	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
	}

	public static final Parcelable.Creator<ParcelData> CREATOR = new ParcelCreator();
}
