package com.s8.s8launcher.note8;

/** A widget item (itemType 4). */
public class ItemData extends ItemInfo {
    public ItemData() {
        itemType = 4;
    }
}
