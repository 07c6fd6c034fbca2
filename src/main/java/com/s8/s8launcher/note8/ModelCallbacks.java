package com.s8.s8launcher.note8;

import java.util.ArrayList;

/**
 * What the model tells the home screen (the Launcher implements it).
 */
public interface ModelCallbacks {
    /** Adds the new screens, then the items placed on them, and the new apps to all apps. */
    void updateAll(ArrayList newScreenIds, ArrayList otherItems, ArrayList lastScreenItems, ArrayList pendingIds);

    /** The given apps were updated: their shortcuts on screen take the new titles. */
    void removeItems(ArrayList updatedApps);

    /** Removes from the screen the items of these packages (isRemove) or of these apps. */
    void setItemsWithFlag(ArrayList<String> pkgNames, ArrayList<AppInfo> apps, boolean isRemove);

    /** Removes these items from the screen. */
    void deleteItems(ArrayList items);

    /** Runs r on the main thread. */
    void post(Runnable r);
}
