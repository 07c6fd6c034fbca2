/*
 * Copies another launcher's home-screen layout into this app's own settings provider.
 * readFavorites fills the items list from a favorites cursor, remapping item types and dock
 * placement. readScreens or buildScreenList then fills the screens list. save replaces this app's
 * favorites and workspaceScreens tables with those lists. Reads must come before save: save writes
 * only the lists that are non-empty, and an empty list leaves its table as it was.
 */
package com.s8.s8launcher.note8.importer;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LauncherDataImporter
{
  /**
   * save deletes through the notify=true URIs and inserts through the notify=false ones.
   */
  public static final Uri favoritesNotifyUri = Uri.parse("content://com.s8.s8launcher.note8.settings/favorites?notify=true");
  public static final Uri favoritesQuietUri = Uri.parse("content://com.s8.s8launcher.note8.settings/favorites?notify=false");
  public static final Uri workspaceScreensNotifyUri;
  public static final Uri workspaceScreensQuietUri = Uri.parse("content://com.s8.s8launcher.note8.settings/workspaceScreens?notify=false");
  /**
   * Column names shared by the source cursor and this app's favorites table; readFavorites reads
   * by these names and save writes by them.
   */
  private String cellXColumn = "cellX";
  private String cellYColumn = "cellY";
  private String containerColumn = "container";
  private String hotseatRankColumn = "hotseatRank";
  private String iconColumn = "icon";
  private String iconPackageColumn = "iconPackage";
  private String iconResourceColumn = "iconResource";
  private String iconTypeColumn = "iconType";
  private String idColumn = "_id";
  private String intentColumn = "intent";
  private String itemTypeColumn = "itemType";
  /**
   * Filled by readFavorites and written by save.
   */
  private List items = new ArrayList();
  /**
   * Filled by readScreens, or by buildScreenList, which needs items to be read first.
   */
  private List screens = new ArrayList();
  private String screenColumn = "screen";
  private String spanXColumn = "spanX";
  private String spanYColumn = "spanY";
  private String titleColumn = "title";
  
  static
  {
    workspaceScreensNotifyUri = Uri.parse("content://com.s8.s8launcher.note8.settings/workspaceScreens?notify=true");
  }
  
  public final void readFavorites(Context paramContext, Cursor paramCursor, LauncherInfo paramLauncherInfo)
  {
    // A null cursor is ignored and leaves items as they were.
    if (paramCursor != null)
    {
      // Every column except hotseatRank is required. A missing one throws IllegalArgumentException
      // out of this method to importFrom, which then reports failure.
      int idIndex = paramCursor.getColumnIndexOrThrow(this.idColumn);
      int intentIndex = paramCursor.getColumnIndexOrThrow(this.intentColumn);
      int titleIndex = paramCursor.getColumnIndexOrThrow(this.titleColumn);
      int iconTypeIndex = paramCursor.getColumnIndexOrThrow(this.iconTypeColumn);
      int iconIndex = paramCursor.getColumnIndexOrThrow(this.iconColumn);
      int iconPackageIndex = paramCursor.getColumnIndexOrThrow(this.iconPackageColumn);
      int iconResourceIndex = paramCursor.getColumnIndexOrThrow(this.iconResourceColumn);
      int containerIndex = paramCursor.getColumnIndexOrThrow(this.containerColumn);
      int itemTypeIndex = paramCursor.getColumnIndexOrThrow(this.itemTypeColumn);
      int screenIndex = paramCursor.getColumnIndexOrThrow(this.screenColumn);
      int cellXIndex = paramCursor.getColumnIndexOrThrow(this.cellXColumn);
      int cellYIndex = paramCursor.getColumnIndexOrThrow(this.cellYColumn);
      int spanXIndex = paramCursor.getColumnIndexOrThrow(this.spanXColumn);
      int spanYIndex = paramCursor.getColumnIndexOrThrow(this.spanYColumn);
      // hotseatRank is optional, and -1 marks it absent.
      int hotseatRankIndex = paramCursor.getColumnIndex(this.hotseatRankColumn);
      try
      {
        // Starts from an empty list, so a second read replaces items instead of adding to them.
        this.items.clear();
        while (paramCursor.moveToNext())
        {
          FavoriteItem localFavoriteItem = new FavoriteItem(this, (byte)0);
          localFavoriteItem.cellX = paramCursor.getInt(cellXIndex);
          localFavoriteItem.cellY = paramCursor.getInt(cellYIndex);
          localFavoriteItem.container = paramCursor.getInt(containerIndex);
          localFavoriteItem.icon = paramCursor.getBlob(iconIndex);
          localFavoriteItem.iconPackage = paramCursor.getString(iconPackageIndex);
          localFavoriteItem.iconResource = paramCursor.getString(iconResourceIndex);
          localFavoriteItem.iconType = paramCursor.getInt(iconTypeIndex);
          localFavoriteItem.id = paramCursor.getLong(idIndex);
          localFavoriteItem.intent = paramCursor.getString(intentIndex);
          localFavoriteItem.itemType = paramCursor.getInt(itemTypeIndex);
          // The source's item type is replaced by 0 when the intent names a component that
          // resolves to an activity on this device; otherwise it is kept.
          localFavoriteItem.itemType = resolveItemType(paramContext, localFavoriteItem.itemType, localFavoriteItem.intent);
          localFavoriteItem.spanX = paramCursor.getInt(spanXIndex);
          localFavoriteItem.spanY = paramCursor.getInt(spanYIndex);
          localFavoriteItem.title = paramCursor.getString(titleIndex);
          // For container -101 items the position comes from hotseatRank when the source has that
          // column; every other item uses screen.
          if ((hotseatRankIndex != -1) && (localFavoriteItem.container == -101)) {
            localFavoriteItem.screen = paramCursor.getInt(hotseatRankIndex);
          } else {
            localFavoriteItem.screen = paramCursor.getInt(screenIndex);
          }
          // move ADW dock items into the hotseat
          if (((paramLauncherInfo instanceof AwdLauncherInfo)) && (localFavoriteItem.container == -200))
          {
            localFavoriteItem.container = -101;
            if (localFavoriteItem.cellY == -1) {
              localFavoriteItem.cellY = 0;
            }
            // Dock cells shift right by one and wrap at 5: cellX 0 becomes 1, and 4 becomes 5 and
            // then 0.
            localFavoriteItem.cellX += 1;
            if (localFavoriteItem.cellX == 5) {
              localFavoriteItem.cellX = 0;
            }
            // A moved item whose screen is -1 takes its new cellX as its position; for example,
            // cellX 3 becomes 4, so screen becomes 4.
            if ((localFavoriteItem.screen == -1) && (localFavoriteItem.cellX != -1)) {
              localFavoriteItem.screen = localFavoriteItem.cellX;
            }
          }
          // Items in container -101 at cellX 2 are dropped and all others are kept; for example, a
          // moved dock item at original cellX 1 ends at cellX 2 and is dropped.
          if ((localFavoriteItem.container != -101) || (localFavoriteItem.cellX != 2)) {
            this.items.add(localFavoriteItem);
          }
        }
        return;
      }
      catch (Exception localException)
      {
        // A failure partway through keeps the items read so far and returns normally, so
        // importFrom still saves them.
        return;
      }
      finally
      {
        // The cursor is closed on every exit from the loop, whether normal or through an
        // exception.
        paramCursor.close();
      }
    }
  }
  
  private static int resolveItemType(Context paramContext, int paramInt, String paramString)
  {
    try
    {
      Intent localIntent = Intent.parseUri(paramString, 0);
      // Only an explicit component handled by at least one installed activity counts. An
      // unparsable intent string throws into the catch and keeps the original type.
      if ((localIntent.getComponent() != null) && (paramContext.getPackageManager().queryIntentActivities(localIntent, 0).size() > 0)) {
        return 0;
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return paramInt;
  }
  
  public final void readScreens(Cursor paramCursor)
  {
    // A null cursor throws nothing, so importFrom does not fall back to buildScreenList in that
    // case.
    if (paramCursor != null) {
      try
      {
        this.screens.clear();
        // A missing _id or screenRank column throws inside the try and is swallowed here, so it
        // does not trigger buildScreenList either.
        int idIndex = paramCursor.getColumnIndexOrThrow("_id");
        int rankIndex = paramCursor.getColumnIndexOrThrow("screenRank");
        while (paramCursor.moveToNext())
        {
          ScreenRecord localScreenRecord = new ScreenRecord(this, (byte)0);
          localScreenRecord.screenId = paramCursor.getLong(idIndex);
          localScreenRecord.screenRank = paramCursor.getInt(rankIndex);
          this.screens.add(localScreenRecord);
        }
        return;
      }
      catch (Exception localException)
      {
        return;
      }
      finally
      {
        paramCursor.close();
      }
    }
  }
  
  public final void buildScreenList()
  {
    // With no items, the screens list is left untouched.
    if (this.items.size() > 0)
    {
      ArrayList localArrayList = new ArrayList();
      this.screens.clear();
      Iterator localIterator = this.items.iterator();
      while (localIterator.hasNext())
      {
        FavoriteItem localFavoriteItem = (FavoriteItem)localIterator.next();
        // Distinct screen numbers of container -100 items become the screens, in first-seen order;
        // items on screens 3, 1 and 3 give ids 3 and 1 with ranks 0 and 1.
        if ((localFavoriteItem.container == -100) && (!localArrayList.contains(Integer.valueOf(localFavoriteItem.screen)))) {
          localArrayList.add(Integer.valueOf(localFavoriteItem.screen));
        }
      }
      int i = 0;
      int j = localArrayList.size();
      while (i < j)
      {
        // The int screen number is widened to the long screen id.
        long l = ((Integer)localArrayList.get(i)).intValue();
        ScreenRecord localScreenRecord = new ScreenRecord(this, (byte)0);
        localScreenRecord.screenId = l;
        localScreenRecord.screenRank = i;
        this.screens.add(localScreenRecord);
        i += 1;
      }
    }
  }
  
  public final void save(ContentResolver paramContentResolver)
  {
    if (this.items.size() > 0)
    {
      // The existing favorites table is wiped only when there is something to insert, and each
      // item keeps its source _id.
      paramContentResolver.delete(favoritesNotifyUri, null, null);
      Iterator localIterator = this.items.iterator();
      while (localIterator.hasNext())
      {
        FavoriteItem localFavoriteItem = (FavoriteItem)localIterator.next();
        ContentValues itemValues = new ContentValues();
        itemValues.put(localFavoriteItem.owner.idColumn, Long.valueOf(localFavoriteItem.id));
        itemValues.put(localFavoriteItem.owner.itemTypeColumn, Integer.valueOf(localFavoriteItem.itemType));
        itemValues.put(localFavoriteItem.owner.containerColumn, Integer.valueOf(localFavoriteItem.container));
        itemValues.put(localFavoriteItem.owner.screenColumn, Integer.valueOf(localFavoriteItem.screen));
        itemValues.put(localFavoriteItem.owner.cellXColumn, Integer.valueOf(localFavoriteItem.cellX));
        itemValues.put(localFavoriteItem.owner.cellYColumn, Integer.valueOf(localFavoriteItem.cellY));
        itemValues.put(localFavoriteItem.owner.spanXColumn, Integer.valueOf(localFavoriteItem.spanX));
        itemValues.put(localFavoriteItem.owner.spanYColumn, Integer.valueOf(localFavoriteItem.spanY));
        // Null string fields are left out of the row rather than written.
        if (localFavoriteItem.title != null) {
          itemValues.put(localFavoriteItem.owner.titleColumn, localFavoriteItem.title);
        }
        if (localFavoriteItem.intent != null) {
          itemValues.put(localFavoriteItem.owner.intentColumn, localFavoriteItem.intent);
        }
        itemValues.put(localFavoriteItem.owner.iconTypeColumn, Integer.valueOf(localFavoriteItem.iconType));
        if (localFavoriteItem.iconPackage != null) {
          itemValues.put(localFavoriteItem.owner.iconPackageColumn, localFavoriteItem.iconPackage);
        }
        if (localFavoriteItem.iconResource != null) {
          itemValues.put(localFavoriteItem.owner.iconResourceColumn, localFavoriteItem.iconResource);
        }
        itemValues.put(localFavoriteItem.owner.iconColumn, localFavoriteItem.icon);
        paramContentResolver.insert(favoritesQuietUri, itemValues);
      }
    }
    // Screens are written independently of items: a non-empty screens list replaces that table
    // even when no items were read.
    if (this.screens.size() > 0)
    {
      paramContentResolver.delete(workspaceScreensNotifyUri, null, null);
      Iterator localScreenIterator = this.screens.iterator();
      while (localScreenIterator.hasNext())
      {
        ScreenRecord screen = (ScreenRecord)localScreenIterator.next();
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("_id", Long.valueOf(screen.screenId));
        localContentValues.put("screenRank", Integer.valueOf(screen.screenRank));
        paramContentResolver.insert(workspaceScreensQuietUri, localContentValues);
      }
    }
  }
}
