/*
 * Builds one preview typeface for each font entry of a FontListPreference in the background and
 * stores them in its previewFonts list. Back on the UI thread, it asks the adapter to redraw so
 * the rows pick up the previews. It is started from onPrepareDialogBuilder after the entries are
 * rebuilt. If entries are null or empty, previewFonts is left untouched.
 */
package com.s8.s8launcher.note8.setting.sub;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.widget.BaseAdapter;

import com.s8.s8launcher.note8.font.FontHelper;
import com.s8.s8launcher.note8.font.FontInfo;

import java.util.ArrayList;
import java.util.List;

final class FontLoadTask extends AsyncTask {
	final FontListPreference preference;

	FontLoadTask(FontListPreference listpreference) {
		this.preference = listpreference;
	}

	@Override
	protected final Object doInBackground(Object[] aobj) {
		if (this.preference.entries != null
				&& !this.preference.entries.isEmpty()) {
			if(this.preference.previewFonts == null) {
				this.preference.previewFonts = new ArrayList();
			}
			// The shared list is cleared first and filled with a single addAll at the end. Until
			// then the adapter sees it empty and loads typefaces directly.
			this.preference.previewFonts.clear();
			List list = new ArrayList();
			for (int i = 0; i < this.preference.entries.size(); i++) {
				Typeface typeface = FontHelper.loadTypeface(this.preference.getContext(),
						((FontInfo) this.preference.entries.get(i)).fontName,
						((FontInfo) this.preference.entries.get(i)).style,
						((FontInfo) this.preference.entries.get(i)).packageName,
						((FontInfo) this.preference.entries.get(i)).packageLabel,
						((FontInfo) this.preference.entries.get(i)).fontLabel, this.preference.packageManager);
				// A font whose typeface fails to load keeps its place with the default typeface, so
				// previewFonts stays aligned with entries (the adapter indexes it by row).
				int style = FontHelper.getStyle(((FontInfo) this.preference.entries.get(i)).style);
				list.add(new FontEntry(this.preference, typeface != null ? typeface : Typeface.DEFAULT, style));
			}
			this.preference.previewFonts.addAll(list);
		}
		// Returns the preference's own list, which is null if entries were empty and no earlier
		// run created it.
		return this.preference.previewFonts;
	}

	@Override
	protected final void onPostExecute(Object obj) {
		List list = (List) obj;
		// The null check covers an adapter that has not been created yet.
		if (this.preference.adapter != null) {
			((BaseAdapter) this.preference.adapter).notifyDataSetChanged();
		}
		super.onPostExecute(list);
	}
}
