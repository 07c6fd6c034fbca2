/*
 * Maintains the queue of pending shortcuts, kept as a string set of intent URIs in shared
 * preferences. removeFromInstallQueue rewrites the set without the entries that belong to the
 * given packages.
 */
package com.s8.s8launcher.note8;

import android.content.Intent;
import android.content.SharedPreferences;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/** The queue of shortcuts waiting to go on the desktop (intent URIs in a string set). */
public class InstallShortcutReceiver {
    static final String APPS_PENDING_INSTALL = "apps_to_install";

    /** Drops the queued shortcuts of these packages. */
    static void removeFromInstallQueue(SharedPreferences sp, ArrayList<String> packageNames) {
        // No stored set means nothing is queued, and nothing is written.
        Set<String> saved = sp.getStringSet(APPS_PENDING_INSTALL, null);
        if (saved == null) {
            return;
        }
        // Works on a copy, since a set returned by getStringSet must not be changed in place.
        Set<String> kept = new HashSet<String>(saved);
        for (Iterator<String> it = kept.iterator(); it.hasNext(); ) {
            try {
                Intent intent = Intent.parseUri(it.next(), 0);
                // The package comes from the intent's explicit package, else from its component.
                // With neither, pkg is null and the entry stays unless the list holds null.
                String pkg = intent.getPackage() != null ? intent.getPackage()
                        : intent.getComponent() != null ? intent.getComponent().getPackageName() : null;
                if (packageNames.contains(pkg)) {
                    it.remove();
                }
            } catch (URISyntaxException e) {
                // Entries that do not parse as URIs are dropped as well.
                it.remove();
            }
        }
        // The filtered set replaces the old one even when nothing was removed.
        sp.edit().putStringSet(APPS_PENDING_INSTALL, kept).commit();
    }
}
