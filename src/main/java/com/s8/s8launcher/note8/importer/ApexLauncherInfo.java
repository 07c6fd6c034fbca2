/*
 * Describes one home app the importer recognises: a display label, its package name, and the
 * content authority under which its favorites and workspaceScreens tables are queried.
 */
package com.s8.s8launcher.note8.importer;

public final class ApexLauncherInfo
  extends LauncherInfo
{
  private final String label = "Apex Launcher";
  private final String packageName = "com.anddoes.launcher";
  private final String settingsAuthority = "com.anddoes.launcher.settings";
  
  @Override
  public final String getLabel()
  {
    return "Apex Launcher";
  }
  
  @Override
  public final String getPackageName()
  {
    return "com.anddoes.launcher";
  }
  
  @Override
  public final String getSettingsAuthority()
  {
    return "com.anddoes.launcher.settings";
  }
}
