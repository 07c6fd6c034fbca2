/*
 * Extends the favorites column names without adding members, so implementers get the same
 * constants.
 */
package com.s8.s8launcher.note8;

interface FavoritesContract extends FavoritesColumns {
}
