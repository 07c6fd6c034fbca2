package com.s8.s8launcher.note8.setting.sub;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds IconListPreference.SavedState from a parcel when instance state is restored.
 */
final class IconSavedStateCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new IconListPreference.SavedState(parcel);
	}

	@Override
	public final Object[] newArray(int size) {
		return new IconListPreference.SavedState[size];
	}
}
