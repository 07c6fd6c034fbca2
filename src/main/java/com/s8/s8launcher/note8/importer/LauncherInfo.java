/*
 * Base for the supported source launchers. Subclasses give a label, package and settings
 * authority, and this class turns them into an icon, a discovery list and a full import.
 * queryLaunchers asks the package manager for home-screen activities and keeps one info object per
 * recognised entry, in the order returned. importFrom reads the source's favorites and screens
 * through its provider into a LauncherDataImporter, then saves them into this app.
 */
package com.s8.s8launcher.note8.importer;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.s8.s8launcher.note8.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class LauncherInfo
{
  public static List queryLaunchers(Context paramContext)
  {
    ArrayList localArrayList = new ArrayList();
    Intent localIntent = new Intent("android.intent.action.MAIN");
    localIntent.addCategory("android.intent.category.HOME");
    Iterator localIterator = paramContext.getPackageManager().queryIntentActivities(localIntent, 0).iterator();
    while (localIterator.hasNext())
    {
      String str = ((ResolveInfo)localIterator.next()).activityInfo.packageName;
      // Home apps not matched by this chain are skipped.
      if (TextUtils.equals(str, "com.teslacoilsw.launcher")) {
        localArrayList.add(new NovaLauncherInfo());
      } else if (TextUtils.equals(str, "com.anddoes.launcher")) {
        localArrayList.add(new ApexLauncherInfo());
      } else if (TextUtils.equals(str, "org.adw.launcher")) {
        localArrayList.add(new AwdLauncherInfo());
      } else if (TextUtils.equals(str, "com.sec.android.app.launcher")) {
        localArrayList.add(new SecLauncherInfo());
      }
    }
    return localArrayList;
  }
  
  public final Drawable getIcon(Context paramContext)
  {
    Drawable localDrawable = null;
    PackageManager localPackageManager = paramContext.getPackageManager();
    try
    {
      // Any lookup failure, such as an uninstalled package, falls back to the bundled default
      // icon.
      localDrawable = localPackageManager.getApplicationIcon(getPackageName());
    }
    catch (Exception localException) {}
    if (localDrawable == null) {
      localDrawable = paramContext.getResources().getDrawable(R.drawable.default_icon);
    }
    return localDrawable;
  }
  
  public abstract String getLabel();
  
  public abstract String getPackageName();
  
  public abstract String getSettingsAuthority();
  
  public final boolean importFrom(Context paramContext, LauncherInfo paramLauncherInfo)
  {
    ContentResolver localContentResolver = paramContext.getContentResolver();
    LauncherDataImporter localLauncherDataImporter = new LauncherDataImporter();
    try
    {
      Uri favoritesUri = Uri.parse("content://" + getSettingsAuthority() + "/favorites?notify=true");
      // A failure while querying or reading favorites ends the import with false before anything
      // is written.
      Cursor favoritesCursor = localContentResolver.query(favoritesUri, null, null, null, null);
      localLauncherDataImporter.readFavorites(paramContext, favoritesCursor, paramLauncherInfo);
    }
    catch (Exception localException)
    {
      return false;
    }
    try
    {
      Uri screensUri = Uri.parse("content://" + getSettingsAuthority() + "/workspaceScreens?notify=true");
      // readScreens swallows its own read errors, so only a query that throws reaches the catch
      // below.
      localLauncherDataImporter.readScreens(localContentResolver.query(screensUri, null, null, null, null));
    }
    catch (Exception localException)
    {
      // no screen table available: derive the screens from the imported items
      localLauncherDataImporter.buildScreenList();
    }
    // save runs even when no favorites were read; empty lists leave this app's tables unchanged.
    localLauncherDataImporter.save(localContentResolver);
    return true;
  }
}
