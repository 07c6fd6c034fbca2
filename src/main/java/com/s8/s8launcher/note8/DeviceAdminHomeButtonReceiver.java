package com.s8.s8launcher.note8;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device administrator that may turn the screen off (policy force-lock, res/xml/device_admin),
 * asked for by the gesture settings' "turn off screen" boxes and used by Launcher.lockScreen.
 */
public class DeviceAdminHomeButtonReceiver extends DeviceAdminReceiver {
}
