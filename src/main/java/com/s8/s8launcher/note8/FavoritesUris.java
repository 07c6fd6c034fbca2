/*
 * Builds content URIs for the launcher's favorites table, with a query flag that controls whether
 * observers are told about changes.
 */
package com.s8.s8launcher.note8;

import android.net.Uri;

public final class FavoritesUris implements FavoritesContract {
	static final Uri favoritesUriNoNotify = Uri
			.parse("content://com.s8.s8launcher.note8.settings/favorites?notify=false");

	static final Uri favoritesUri = Uri
			.parse("content://com.s8.s8launcher.note8.settings/favorites?notify=true");

	static Uri favoritesUriForId(long id) {
		return Uri
				.parse("content://com.s8.s8launcher.note8.settings/favorites/"
						+ id + "?notify=false");
	}

	/**
	 * Uses a different provider authority from the URIs above.
	 */
	static final Uri legacyFavoritesUri = Uri
			.parse("content://com.android.launcher2.settings/favorites?notify=true");
}
