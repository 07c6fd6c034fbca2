/*
 * Static helper only: the private constructor keeps anyone from making an instance.
 */
package com.s8.s8launcher.note8;

/** Drops what the caches hold for a package that was updated or removed. */
final class PackageCacheCleaner {
    private PackageCacheCleaner() {
    }

    static void clearPackage(IconCache cache, String packageName) {
        // The whole job is IconCache.removePackage for that name.
        cache.removePackage(packageName);
    }
}
