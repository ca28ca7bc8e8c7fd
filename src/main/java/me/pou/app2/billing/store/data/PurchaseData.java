package me.pou.app2.billing.store.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A store's purchase record, passed back in the result Intent of a purchase screen.
 */
public class PurchaseData implements Parcelable {

	public static final Parcelable.Creator<PurchaseData> CREATOR = new Parcelable.Creator<PurchaseData>() {
		@Override
		public PurchaseData createFromParcel(Parcel in) {
			return new PurchaseData();
		}

		@Override
		public PurchaseData[] newArray(int size) {
			return new PurchaseData[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
