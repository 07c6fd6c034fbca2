/*
 * A predicate for picking items by the component they launch, with the enclosing folder passed
 * alongside when there is one.
 */
package com.s8.s8launcher.note8;

import android.content.ComponentName;

/** Chooses items by the component they start; first is the item's folder, where there is one. */
interface ItemInfoFilter {
    boolean filterItem(ItemInfo first, ItemInfo second, ComponentName componentName);
}
