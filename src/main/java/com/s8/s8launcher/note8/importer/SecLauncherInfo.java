/*
 * Describes the last of the four launchers that queryLaunchers recognises; its authority names the
 * provider queried for the favorites and workspaceScreens tables during an import.
 */
package com.s8.s8launcher.note8.importer;

public final class SecLauncherInfo
  extends LauncherInfo
{
  private final String label = "Sec Launcher";
  private final String packageName = "com.sec.android.app.launcher";
  private final String settingsAuthority = "com.sec.android.app.launcher.settings";
  
  @Override
  public final String getLabel()
  {
    return "Sec Launcher";
  }
  
  @Override
  public final String getPackageName()
  {
    return "com.sec.android.app.launcher";
  }
  
  @Override
  public final String getSettingsAuthority()
  {
    return "com.sec.android.app.launcher.settings";
  }
}
