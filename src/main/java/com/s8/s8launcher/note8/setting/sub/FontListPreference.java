/*
 * Dialog preference that lets the user pick one font style from the fonts of every font package
 * found, and stores the choice as a string. Before each dialog opens, the entries list is rebuilt
 * if it is empty or flagged by resetArrayList. A FontLoadTask is then started to fill previewFonts
 * with typefaces for FontListAdapter. A row tap through FontSelectListener sets selectedIndex and
 * closes the dialog as positive, and onDialogClosed then persists the chosen entry's value and
 * shows its title as the summary. When the preference is not persistent, the value is carried
 * through instance state instead.
 */
package com.s8.s8launcher.note8.setting.sub;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.s8.s8launcher.note8.font.FontHelper;
import com.s8.s8launcher.note8.font.FontInfo;
import com.s8.s8launcher.note8.setting.appearance.AppSettings;

import java.util.ArrayList;
import java.util.List;

public class FontListPreference extends DialogPreference {
	private Context context;
	ArrayList entries;
	ListAdapter adapter;
	List previewFonts;
	PackageManager packageManager = null;

	private String value;
	private boolean needReload = false;
	private FontLoadTask loadTask;
	int selectedIndex;

	public FontListPreference(Context context) {
		this(context, null);
	}

	public FontListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;

		// The stored custom font is a semicolon-separated string. When it has at least five
		// fields, the summary is the first field followed by the second and third in brackets, so
		// "A;B;C;D;E" becomes "A[B][C]".
		String prefStr = AppSettings.getCustomFont(context);
		if (prefStr != null && !prefStr.isEmpty()) {
			String[] pref = prefStr.split(";");
			if (pref != null && pref.length >= 5) {
				StringBuffer buffer = new StringBuffer();
				if (pref[0] != null) {
					buffer.append(pref[0]);
				}
				if (pref[1] != null) {
					buffer.append("[");
					buffer.append(pref[1]);
					buffer.append("]");
				}
				if (pref[2] != null) {
					buffer.append("[");
					buffer.append(pref[2]);
					buffer.append("]");
				}
				this.setSummary(buffer.toString());
			}
		}
	}

	/**
	 * Only sets a flag; the entries and preview fonts are reloaded the next time the dialog is
	 * prepared.
	 */
	public final void resetArrayList() {
		this.needReload = true;
	}

	/**
	 * Persists the value, then shows the title of the matching entry as the summary; if no entry
	 * matches, the summary is left unchanged.
	 */
	private void updateValue(String value) {
		this.value = value;
		persistString(value);

		int valueIndex = findValueIndex();
		if (valueIndex >= 0) {
			if (this.entries == null || this.entries.isEmpty()
					|| this.entries.size() == 0) {
				setSummary(null);
			} else {
				setSummary(((FontInfo) this.entries.get(valueIndex)).title);
			}
		}
	}

	/**
	 * Searches from the end, so when values are duplicated the last matching index wins; returns
	 * -1 for a null value or an empty list.
	 */
	private int findValueIndex() {
		int nRet = -1;
		String value = this.value;
		if (value != null) {
			if (this.entries != null && !this.entries.isEmpty()
					&& this.entries.size() != 0) {
				for (int i = this.entries.size() - 1; i >= 0; i--) {
					if (((FontInfo) this.entries.get(i)).getValue().equals(value)) {
						nRet = i;
						break;
					}
				}
			}
		}
		return nRet;
	}

	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		super.onPrepareDialogBuilder(builder);

		// Each font gets four entries, one per basic style, and the SANS_SERIF font gets three
		// more on API 16 and later. For example, a package with two fonts, one of them SANS_SERIF,
		// yields 4 + 7 = 11 entries.
		if (this.needReload || this.entries == null || this.entries.isEmpty()) {
			FontHelper.reset();
			Context context = this.context;
			ArrayList list = new ArrayList();
			String[][] fontPackages = FontHelper.getFontPackages(context);
			if (fontPackages != null && fontPackages.length > 0) {
				int packageCount = fontPackages.length;
				String[] styles = {"NORMAL", "BOLD", "ITALIC", "BOLD_ITALIC"};
				// Extra sans-serif variants only exist from API 16
				String[] extraStyles;
				if (Build.VERSION.SDK_INT >= 16) {
					extraStyles = new String[]{"Light", "Condensed", "Thin"};
				} else {
					extraStyles = null;
				}
				for (int i = 0; i < packageCount; i++) {
					String packageName = fontPackages[i][0];
					String packageLabel = fontPackages[i][1];
					// Packages whose name is null are skipped.
					if (packageName != null) {
						String[][] fonts = FontHelper.getFonts(context, packageName);
						if (fonts != null && fonts.length > 0) {
							int fontCount = fonts.length;
							for (int j = 0; j < fontCount; j++) {
								String fontName = fonts[j][0];
								String fontLabel = fonts[j][1];
								for (int s = 0; s < 4; s++) {
									list.add(new FontInfo(packageLabel, packageName, fontLabel, fontName, styles[s]));
								}
								if (fontName.equals("SANS_SERIF") && extraStyles != null) {
									int extraCount = extraStyles.length;
									for (int s = 0; s < extraCount; s++) {
										list.add(new FontInfo(packageLabel, packageName, fontLabel, fontName, extraStyles[s]));
									}
								}
							}
						}
					}
				}
			}
			// The list is replaced even when no packages were found; it is then empty, which
			// triggers the exception below.
			this.entries = list;
		}

		// The load task starts after entries are rebuilt, so it reads the new list. needReload is
		// cleared only after both checks have used it.
		if ((this.needReload || this.previewFonts == null
				|| this.previewFonts.isEmpty() || this.previewFonts.size() == 0)) {
			this.loadTask = new FontLoadTask(this);
			this.loadTask.execute(new Integer[0]);
		}
		this.needReload = false;

		if (this.entries == null || this.entries.isEmpty()) {
			throw new IllegalStateException(
					"ListPreference requires an entries array and an entryValues array.");
		}
		// selectedIndex may be -1, which opens the list with no row checked.
		this.selectedIndex = findValueIndex();
		this.adapter = new FontListAdapter(this);
		builder.setSingleChoiceItems(this.adapter, this.selectedIndex,
				new FontSelectListener(this));
		// There is no positive button, because choosing a row confirms the dialog.
		builder.setPositiveButton(null, null);
	}

	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);

		// A selectedIndex of -1 means nothing was picked, so nothing is saved.
		if (positiveResult && this.selectedIndex >= 0) {
			if (this.entries == null || this.entries.isEmpty()
					|| this.entries.size() == 0)
				return;
			String value = ((FontInfo) this.entries.get(this.selectedIndex))
					.getValue();
			// The change listener can veto the new value; only an accepted, non-null value is
			// persisted.
			if (callChangeListener(value) && value != null) {
				updateValue(value);
			}
		}
	}

	protected Object onGetDefaultValue(TypedArray a, int index) {
		return a.getString(index);
	}

	protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
		// When restoring, the current value, which starts as null, is the fallback if nothing is
		// stored under the key.
		updateValue(restoreValue ? getPersistedString(this.value)
				: (String) defaultValue);
	}

	protected Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		// A persistent preference is restored from storage, so only a non-persistent one needs its
		// value in the saved state.
		if (isPersistent()) {
			return superState;
		}
		SavedState myState = new SavedState(superState);
		myState.value = this.value;
		return myState;
	}

	protected void onRestoreInstanceState(Parcelable state) {
		// The check requires the exact class, so state saved by any other class goes straight to
		// the superclass.
		if (state == null
				|| !state.getClass().equals(SavedState.class)) {
			super.onRestoreInstanceState(state);
		} else {
			SavedState myState = (SavedState) state;
			super.onRestoreInstanceState(myState.getSuperState());
			updateValue(myState.value);
		}
	}

	/**
	 * Instance state that carries the chosen value string alongside the superclass state.
	 */
	static class SavedState extends Preference.BaseSavedState {
		String value;

		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeString(this.value);
		}

		public SavedState(Parcelable superState) {
			super(superState);
		}

		// Reads what writeToParcel wrote, in the same order.
		public SavedState(Parcel source) {
			super(source);
			this.value = source.readString();
		}

		public static final Parcelable.Creator<SavedState> CREATOR =
				new Parcelable.Creator<SavedState>() {
					@Override
					public SavedState createFromParcel(Parcel in) {
						return new SavedState(in);
					}

					@Override
					public SavedState[] newArray(int size) {
						return new SavedState[size];
					}
				};
	}
}
