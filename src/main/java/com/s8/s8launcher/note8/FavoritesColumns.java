/*
 * Marker interface that inherits the standard row id and count column names.
 */
package com.s8.s8launcher.note8;

import android.provider.BaseColumns;

interface FavoritesColumns extends BaseColumns {
}
