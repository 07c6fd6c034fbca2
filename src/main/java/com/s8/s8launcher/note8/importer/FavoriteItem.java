/*
 * A plain holder for one favorites row read from another launcher. Its fields mirror that table's
 * columns, and icon holds the raw icon bytes. It can only be built through the package-private
 * constructor, whose byte argument is ignored.
 */
package com.s8.s8launcher.note8.importer;

/**
 * One favorites row read from another launcher, with the columns of its owner importer.
 */
final class FavoriteItem
{
  public long id;
  public String title;
  public String intent;
  public int container;
  public int screen;
  public int cellX;
  public int cellY;
  public int spanX;
  public int spanY;
  public int itemType;
  public int iconType;
  public String iconPackage;
  public String iconResource;
  public byte[] icon;
  final LauncherDataImporter owner;
  
  private FavoriteItem(LauncherDataImporter paramLauncherDataImporter)
  {
    this.owner = paramLauncherDataImporter;
  }
  
  FavoriteItem(LauncherDataImporter paramLauncherDataImporter, byte paramByte)
  {
    this(paramLauncherDataImporter);
  }
}
