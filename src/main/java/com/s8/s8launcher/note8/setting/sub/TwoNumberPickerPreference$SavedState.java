package com.s8.s8launcher.note8.setting.sub;

import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;

/** The two numbers of a TwoNumberPickerPreference across a restart of its dialog. */
class TwoNumberPickerPreference$SavedState extends Preference.BaseSavedState {
	int first;
	int second;

	public TwoNumberPickerPreference$SavedState(Parcelable superState) {
		super(superState);
	}

	public TwoNumberPickerPreference$SavedState(Parcel source) {
		super(source);
		this.first = source.readInt();
		this.second = source.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(this.first);
		dest.writeInt(this.second);
	}

	public static final Parcelable.Creator CREATOR = new TwoNumberSavedStateCreator();
}
