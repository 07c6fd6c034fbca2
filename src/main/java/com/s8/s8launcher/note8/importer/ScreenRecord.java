/*
 * Holds one workspace screen's id and rank, either read or derived by LauncherDataImporter, and
 * written out by its save.
 */
package com.s8.s8launcher.note8.importer;

final class ScreenRecord
{
  public long screenId;
  public int screenRank;
  final LauncherDataImporter owner;
  
  private ScreenRecord(LauncherDataImporter paramLauncherDataImporter)
  {
    this.owner = paramLauncherDataImporter;
  }
  
  ScreenRecord(LauncherDataImporter paramLauncherDataImporter, byte paramByte)
  {
    this(paramLauncherDataImporter);
  }
}
