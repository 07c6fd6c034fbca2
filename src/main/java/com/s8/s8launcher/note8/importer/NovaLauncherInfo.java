/*
 * Gives the label, package name and settings authority used to list one more supported home app
 * and to build its favorites and workspaceScreens content URIs.
 */
package com.s8.s8launcher.note8.importer;

public final class NovaLauncherInfo
  extends LauncherInfo
{
  private final String label = "Nova Launcher";
  private final String packageName = "com.teslacoilsw.launcher";
  private final String settingsAuthority = "com.teslacoilsw.launcher.settings";
  
  @Override
  public final String getLabel()
  {
    return "Nova Launcher";
  }
  
  @Override
  public final String getPackageName()
  {
    return "com.teslacoilsw.launcher";
  }
  
  @Override
  public final String getSettingsAuthority()
  {
    return "com.teslacoilsw.launcher.settings";
  }
}
