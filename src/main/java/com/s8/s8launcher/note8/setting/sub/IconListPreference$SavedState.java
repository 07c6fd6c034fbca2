package com.s8.s8launcher.note8.setting.sub;

import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;

/** The chosen value of an IconListPreference across a restart of its dialog. */
class IconListPreference$SavedState extends Preference.BaseSavedState {
	String value;

	public IconListPreference$SavedState(Parcelable superState) {
		super(superState);
	}

	public IconListPreference$SavedState(Parcel source) {
		super(source);
		this.value = source.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.value);
	}

	public static final Parcelable.Creator CREATOR = new IconSavedStateCreator();
}
