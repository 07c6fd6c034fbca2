package com.s8.s8launcher.note8.setting.sub;

import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;

class FontListPreference$SavedState extends Preference.BaseSavedState {
	String value;

	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// The value follows the superclass fields, so a reading constructor must read it in this
		// same order.
		dest.writeString(this.value);
	}

	public FontListPreference$SavedState(Parcelable superState) {
		super(superState);
	}

	// Reads what writeToParcel wrote, in the same order.
	public FontListPreference$SavedState(Parcel source) {
		super(source);
		this.value = source.readString();
	}

	public static final Parcelable.Creator<FontListPreference$SavedState> CREATOR =
			new Parcelable.Creator<FontListPreference$SavedState>() {
				@Override
				public FontListPreference$SavedState createFromParcel(Parcel in) {
					return new FontListPreference$SavedState(in);
				}

				@Override
				public FontListPreference$SavedState[] newArray(int size) {
					return new FontListPreference$SavedState[size];
				}
			};
}
