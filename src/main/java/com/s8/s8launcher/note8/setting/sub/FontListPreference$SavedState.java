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
}
