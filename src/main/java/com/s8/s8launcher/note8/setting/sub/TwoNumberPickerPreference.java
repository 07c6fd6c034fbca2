/*
 * Keeps two whole numbers, each picked from 2 to 10 on a pair of side-by-side NumberPickers, and
 * stores them as one String such as "3 x 5". The dialog view is rebuilt from the current numbers
 * each time it opens, a positive close copies the picker values back through setValues, and
 * onSetInitialValue parses the stored String in the same format. When the preference is not
 * persistent, SavedState keeps the numbers across recreation.
 */
package com.s8.s8launcher.note8.setting.sub;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Two numbers (rows x columns, 2 to 10) picked side by side; stored as "first x second".
 */
public class TwoNumberPickerPreference extends DialogPreference {
	/**
	 * Both start at 4, which also forms the fallback "4 x 4" when nothing has been persisted yet.
	 */
	int first = 4;
	int second = 4;
	/**
	 * Assigned only in onCreateDialogView, so they hold the pickers of the dialog last shown and
	 * are read in onDialogClosed.
	 */
	private NumberPicker firstPicker;
	private NumberPicker secondPicker;

	public TwoNumberPickerPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View onCreateDialogView() {
		LinearLayout layout = new LinearLayout(getContext());
		layout.setGravity(Gravity.CENTER);
		firstPicker = new NumberPicker(getContext());
		secondPicker = new NumberPicker(getContext());
		NumberPicker[] pickers = {firstPicker, secondPicker};
		int[] values = {first, second};
		for (int i = 0; i < 2; i++) {
			pickers[i].setMinValue(2);
			pickers[i].setMaxValue(10);
			pickers[i].setValue(values[i]);
			layout.addView(pickers[i]);
		}
		return layout;
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		if (positiveResult) {
			setValues(firstPicker.getValue(), secondPicker.getValue());
		}
	}

	void setValues(int a, int b) {
		first = a;
		second = b;
		// Persisted text and summary share one format; for example a = 3 and b = 5 give "3 x 5",
		// which onSetInitialValue splits back into 3 and 5.
		persistString(a + " x " + b);
		setSummary(a + " x " + b);
	}

	@Override
	protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
		String v = restoreValue ? getPersistedString(first + " x " + second) : (String) defaultValue;
		// A string without " x " is skipped and the fields keep their current numbers; "6 x 8"
		// splits into "6" and "8" and sets 6 and 8.
		if (v != null && v.contains(" x ")) {
			String[] parts = v.split(" x ");
			setValues(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
		}
	}

	@Override
	protected Object onGetDefaultValue(android.content.res.TypedArray a, int index) {
		return a.getString(index);
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		if (isPersistent()) {
			return superState;
		}
		SavedState state = new SavedState(superState);
		state.first = first;
		state.second = second;
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (state == null || !state.getClass().equals(SavedState.class)) {
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState myState = (SavedState) state;
		super.onRestoreInstanceState(myState.getSuperState());
		setValues(myState.first, myState.second);
	}

	/** The two numbers of a TwoNumberPickerPreference across a restart of its dialog. */
	static class SavedState extends Preference.BaseSavedState {
		int first;
		int second;

		public SavedState(Parcelable superState) {
			super(superState);
		}

		public SavedState(Parcel source) {
			super(source);
			// Reads must follow the order used in writeToParcel: first, then second.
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
}
