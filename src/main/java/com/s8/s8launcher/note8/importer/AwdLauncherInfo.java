/*
 * Supplies the label, package and settings authority for another supported home app; readFavorites
 * checks for this class to move its container -200 items.
 */
package com.s8.s8launcher.note8.importer;

public final class AwdLauncherInfo
  extends LauncherInfo
{
  private final String label = "AWD Launcher";
  private final String packageName = "org.adw.launcher";
  private final String settingsAuthority = "org.adw.launcher.settings";
  
  @Override
  public final String getLabel()
  {
    return "AWD Launcher";
  }
  
  @Override
  public final String getPackageName()
  {
    return "org.adw.launcher";
  }
  
  @Override
  public final String getSettingsAuthority()
  {
    return "org.adw.launcher.settings";
  }
}
