/*
 * Describes an item by its component and item type before it has a place on a page.
 */
package com.s8.s8launcher.note8;

import android.content.ComponentName;

/**
 * An item that is still to be placed (dropped from the drawer or the widget list): the component
 * it stands for.
 */
class ComponentItemInfo extends ItemInfo {
    ComponentName componentName;

    /**
     * Leaves componentName null, along with whatever defaults ItemInfo gives, for the caller to
     * fill in.
     */
    ComponentItemInfo() {
    }

    ComponentItemInfo(int itemType, ComponentName componentName) {
        this.itemType = itemType;
        this.componentName = componentName;
    }
}
