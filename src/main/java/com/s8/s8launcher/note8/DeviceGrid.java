/*
 * Holds one DeviceProfile built from the context at construction. Every caller of getDeviceProfile
 * gets that same instance, so a loadSettings on it is seen by all of them.
 */
package com.s8.s8launcher.note8;

import android.content.Context;

/** The grid of this device, as AppCatalog.getGrid() hands it out. */
public class DeviceGrid {
    private final DeviceProfile profile;

    DeviceGrid(Context context) {
        profile = new DeviceProfile(context);
    }

    public DeviceProfile getDeviceProfile() {
        return profile;
    }
}
