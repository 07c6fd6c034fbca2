/*
 * Holds the content URI for the workspace screens table, with change notifications requested.
 */
package com.s8.s8launcher.note8;

import android.net.Uri;

final class WorkspaceScreensUris implements FavoritesColumns {
	static final Uri workspaceScreensUri = Uri
			.parse("content://com.s8.s8launcher.note8.settings/workspaceScreens?notify=true");
}
