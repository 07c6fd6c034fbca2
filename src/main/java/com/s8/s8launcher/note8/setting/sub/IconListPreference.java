/*
 * Keeps one chosen entry value as a String, reading entries and entryValues from the XML
 * attributes as parallel arrays. Opening the dialog checks the row whose value matches the current
 * one while IconListAdapter draws the rows; on a positive close the value at selectedIndex goes to
 * the change listeners and, if accepted, is stored, which also sets the summary to that entry's
 * label. When the preference is not persistent, SavedState carries the value across recreation.
 */
package com.s8.s8launcher.note8.setting.sub;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.util.AttributeSet;

/**
 * A single-choice list whose rows show an icon, a title and a summary (IconListAdapter). The
 * entries come from android:entries / android:entryValues; icons and summaries are optional and
 * set in code. The chosen entry value is stored as a String and shown as the summary.
 */
public class IconListPreference extends DialogPreference {
	CharSequence[] entries;
	CharSequence[] entryValues;
	Drawable[] entryIcons;
	CharSequence[] entrySummaries;
	/**
	 * -1 means no row is checked; it is recomputed from value each time the dialog opens and read
	 * again when the dialog closes.
	 */
	int selectedIndex = -1;
	private String value;

	public IconListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Indexes 0 and 1 of the returned array follow the order of this attribute array, so
		// entries is read first and entryValues second.
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.entries, android.R.attr.entryValues});
		entries = a.getTextArray(0);
		entryValues = a.getTextArray(1);
		a.recycle();
	}

	public void setEntryIcons(Drawable[] icons) {
		entryIcons = icons;
	}

	public void setEntrySummaries(CharSequence[] summaries) {
		entrySummaries = summaries;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String newValue) {
		value = newValue;
		persistString(newValue);
		// A value that matches no entry, or null, is still stored, but the summary keeps its
		// previous text.
		int index = indexOf(newValue);
		if (index >= 0) {
			setSummary(entries[index]);
		}
	}

	private int indexOf(String v) {
		if (v != null && entryValues != null) {
			// Scans from the last entry down, so with duplicate values the highest index wins; a
			// null value or missing entryValues gives -1.
			for (int i = entryValues.length - 1; i >= 0; i--) {
				if (entryValues[i].toString().equals(v)) {
					return i;
				}
			}
		}
		return -1;
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		super.onPrepareDialogBuilder(builder);
		selectedIndex = indexOf(value);
		builder.setSingleChoiceItems(new IconListAdapter(this), selectedIndex, new IconSelectListener(this));
		// Clearing the positive button's text and listener leaves no OK button, so choosing a row
		// is the only way to confirm.
		builder.setPositiveButton(null, null);
	}

	// IconSelectListener closes the dialog as positive once a row is picked.
	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		if (positiveResult && selectedIndex >= 0 && entryValues != null) {
			String v = entryValues[selectedIndex].toString();
			if (callChangeListener(v)) {
				setValue(v);
			}
		}
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		return a.getString(index);
	}

	@Override
	protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
		// When restoring, the current value, null on first start, is the fallback if nothing has
		// been persisted.
		setValue(restoreValue ? getPersistedString(value) : (String) defaultValue);
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		// A persistent preference reloads its value from storage, so only a non-persistent one
		// needs its value carried in the saved state.
		if (isPersistent()) {
			return superState;
		}
		SavedState state = new SavedState(superState);
		state.value = value;
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// The exact class comparison sends any other state type, subclasses included, straight to
		// the superclass.
		if (state == null || !state.getClass().equals(SavedState.class)) {
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState myState = (SavedState) state;
		super.onRestoreInstanceState(myState.getSuperState());
		setValue(myState.value);
	}

	/** The chosen value of an IconListPreference across a restart of its dialog. */
	static class SavedState extends Preference.BaseSavedState {
		String value;

		public SavedState(Parcelable superState) {
			super(superState);
		}

		public SavedState(Parcel source) {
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
}
