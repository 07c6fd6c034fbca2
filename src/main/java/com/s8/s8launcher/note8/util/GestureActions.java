/*
 * Turns gesture codes into launcher actions. performAction first maps a gesture code to the action
 * number the user stored for it in AppSettings. Along the way it records the preference key and
 * intent URI for that gesture in the static key and value fields. A second switch then runs the
 * action: expanding notifications, opening settings or all apps, launching a stored component or
 * intent URI, toggling recents or the status bar mode, searching, or locking the screen. The
 * fields are static and shared, so each call relies on the first switch having set them just
 * before the second reads them. The other methods carry out individual actions through intents or
 * Android system classes found by reflection.
 */
package com.s8.s8launcher.note8.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import com.s8.s8launcher.note8.R;
import android.view.WindowManager;
import android.widget.Toast;

import com.s.searchwidget.GoogleSearchWidgetProvider;
import com.s8.s8launcher.note8.Launcher;
import com.s8.s8launcher.note8.LauncherSetting;
import com.s8.s8launcher.note8.TabMode;
import com.s8.s8launcher.note8.Workspace;
import com.s8.s8launcher.note8.setting.appearance.AppSettings;

import java.lang.reflect.Method;

public final class GestureActions {
   /**
    * This is the preference key under which action 6 looks up its "package;class" string. Gesture
    * 9 and the double-tap-lock path don't assign it, so they keep whatever an earlier call left.
    */
   private static String key = null;
   private static String value = null;

   /**
    * Returns null for null input. "a;b" gives ["a", "b"]. Because String.split drops trailing
    * empty strings, "a;" gives ["a"].
    */
   public static String[] splitSemicolon(String s) {
      return s == null?null:s.split(";");
   }

   /**
    * For example, "pkg::cls" gives ["pkg", "cls"]. Null input returns null.
    */
   public static String[] splitDoubleColon(String s) {
      return s == null?null:s.split("::");
   }

   /**
    * A failed start of the widget's web search intent falls back to the generic WEB_SEARCH action
    * in a new task. If that also fails, the user sees a no_app_found toast.
    */
   public static void launchWebSearch(Activity activity) {
      Intent i = GoogleSearchWidgetProvider.createWebSearchIntent(activity);

      try {
         activity.startActivity(i);
      } catch (Exception e) {
         try {
            i = new Intent("android.speech.action.WEB_SEARCH");
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(i);
         } catch (Exception e1) {
            Toast.makeText(activity, R.string.no_app_found, Toast.LENGTH_SHORT).show();
         }
      }

   }

   /**
    * Nothing is started when the provider returns null. Exceptions from startActivity are not
    * caught here.
    */
   public static void launchSearchWidget(Activity context) {
      Intent i = GoogleSearchWidgetProvider.createSearchWidgetIntent(context);
      if(i != null) {
         context.startActivity(i);
      }

   }

   /**
    * For gesture codes 3 to 8 and 10 to 13 the action is read from settings, so the 0 passed here
    * is ignored. Gesture 9 keeps it, and action 0 does nothing.
    */
   public static void performAction(int gestureAction, Context context, Launcher launcher, Workspace workspace) {
      performAction(gestureAction, context, launcher, workspace, 0, null, null);
   }

   /**
    * Accepts only the exact strings "0" to "12". Anything else, such as "01" or " 1", gives -1,
    * which performAction treats as a no-op. A null argument throws NullPointerException.
    */
   public static int parseActionCode(String s) {
      return s.equals("1")?1:(s.equals("0")?0:(s.equals("8")?8:(s.equals("2")?2:(s.equals("3")?3:(s.equals("4")?4:(s.equals("5")?5:(s.equals("6")?6:(s.equals("7")?7:(s.equals("9")?9:(s.equals("10")?10:(s.equals("11")?11:(s.equals("12")?12:-1))))))))))));
   }

   /**
    * In the first switch, gesture codes outside 3 to 13 force action 0. In the second switch,
    * action numbers outside 1 to 13 do nothing. value is read only by action 7, and key is read
    * only by action 6 when component is null.
    */
   public static void performAction(int gestureAction, Context context, Launcher launcher, Workspace workspace, int action, String component, String uri) {
      switch(gestureAction) {
      case 3:
         action = AppSettings.getSwipeUpAction(context);
         key = "pref_guesture_swipe_up_string";
         value = AppSettings.getGestureIntentUri(context, "pref_guesture_swipe_up");
         break;
      case 4:
         action = AppSettings.getSwipeDownAction(context);
         key = "pref_guesture_swipe_down_string";
         value = AppSettings.getGestureIntentUri(context, "pref_guesture_swipe_down");
         break;
      case 5:
         action = AppSettings.getPinchInAction(context);
         key = "pref_guesture_pinch_in_string";
         value = AppSettings.getGestureIntentUri(context, "pref_guesture_pinch_in");
         break;
      case 6:
         action = AppSettings.getPinchOutAction(context);
         key = "pref_guesture_pinch_out_string";
         value = AppSettings.getGestureIntentUri(context, "pref_guesture_pinch_out");
         break;
      case 7:
         // With double-tap lock on, the action becomes 13, which locks the screen. key and value
         // are left unchanged.
         if(AppSettings.isDoubleTapLockEnabled(context)) {
            action = 13;
         } else {
            action = AppSettings.getDesktopDoubleTapAction(context);
            key = "pref_guesture_desktop_double_tap_string";
            value = AppSettings.getGestureIntentUri(context, "pref_guesture_desktop_double_tap");
         }
         break;
      case 8:
         action = AppSettings.getLongPressMenuButtonAction(context);
         key = "pref_guesture_long_press_menu_button_string";
         value = AppSettings.getGestureIntentUri(context, "pref_guesture_long_press_menu_button");
         break;
      case 9:
         // the action passed in is kept as it is
         value = uri;
         break;
      case 10:
         action = AppSettings.getTwoFingersUpAction(context);
         key = "pref_guesture_two_fingers_up_string";
         value = AppSettings.getGestureIntentUri(context, "pref_guesture_two_fingers_up");
         break;
      case 11:
         action = AppSettings.getTwoFingersDownAction(context);
         key = "pref_guesture_two_fingers_down_string";
         value = AppSettings.getGestureIntentUri(context, "pref_guesture_two_fingers_down");
         break;
      case 12:
         action = AppSettings.getTwoFingersRotateCcwAction(context);
         key = "pref_guesture_two_fingers_rotate_ccw_string";
         value = AppSettings.getGestureIntentUri(context, "pref_guesture_two_fingers_rotate_ccw");
         break;
      case 13:
         action = AppSettings.getTwoFingersRotateCwAction(context);
         key = "pref_guesture_two_fingers_rotate_cw_string";
         value = AppSettings.getGestureIntentUri(context, "pref_guesture_two_fingers_rotate_cw");
         break;
      default:
         action = 0;
      }

      String componentString;
      switch(action) {
      case 0:
      default:
         break;
      case 1:
         expandNotifications(launcher);
         break;
      case 2:
         launchComponent(context, "com.android.settings", "com.android.settings.Settings");
         break;
      case 3:
         context.startActivity(new Intent(context, LauncherSetting.class));
         break;
      case 4:
         launcher.showAllApps(true, TabMode.Applications, true);
         break;
      case 5:
         workspace.showScreenPreview(true);
         break;
      case 6:
         try {
            // component overrides the stored one. The string is "package;class", for example
            // "com.example;com.example.Main".
            if(component == null) {
               componentString = AppSettings.getGestureActionString(context, key);
            } else {
               componentString = component;
            }

            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The split must yield at least two parts. A null string, or one without ';', throws
            // inside the try, and the empty catch means nothing is launched.
            String[] splitComn = splitSemicolon(componentString);
            intent.setComponent(new ComponentName(splitComn[0], splitComn[1]));
            intent.setAction("android.intent.action.MAIN");
            context.startActivity(intent);
         } catch (Exception e) {
            ;
         }
         break;
      case 7:
         try {
            // value holds an intent URI that Intent.parseUri parses with no flags. Parse or start
            // failures are printed and then ignored.
            Intent intent = Intent.parseUri(value, 0);
            context.startActivity(intent);
         } catch (Exception e) {
            e.printStackTrace();
         }
         break;
      case 8:
         workspace.showEditMenu(true);
         break;
      case 9:
         toggleRecentApps(launcher);
         break;
      case 10:
         toggleMode(launcher);
         break;
      case 11:
         launchSearchWidget(launcher);
         break;
      case 12:
         launchWebSearch(launcher);
         break;
      case 13:
         launcher.lockScreen();
      }

   }

   /**
    * On API 16 and later, the launcher is prepared first and then expandNotificationsPanel is
    * called by reflection. If that throws, for example because statusBarService is null, the older
    * expand call is tried, guarded by a null check. Below API 16, fullscreen is turned off before
    * expand is called. onStatusBarExpanded runs in every case, even when no expansion succeeded.
    */
   public static void expandNotifications(Launcher launcher) {
      Object statusBarService = launcher.getSystemService("statusbar");
      if(Build.VERSION.SDK_INT >= 16) {
         try {
            launcher.prepareStatusBarExpand();
            Class statusBarManager = Class.forName("android.app.StatusBarManager");
            Method expandPanel = statusBarManager.getDeclaredMethod("expandNotificationsPanel", new Class[0]);
            expandPanel.invoke(statusBarService, new Object[0]);
         } catch (Exception e) {
            try {
               Method expand = null;
               Class statusbarManager = Class.forName("android.app.StatusBarManager");
               if(statusBarService != null) {
                  launcher.systemUiVisibility = 1008;
                  expand = statusbarManager.getDeclaredMethod("expand", new Class[0]);
                  expand.invoke(statusBarService, new Object[0]);
               }
            } catch (Exception e1) {
               e1.printStackTrace();
            }
         }
      } else {
         try {
            Method expand = null;
            Class statusBarManager = Class.forName("android.app.StatusBarManager");
            if(statusBarService != null) {
               setFullscreen(launcher, false);
               launcher.systemUiVisibility = 1008;
               expand = statusBarManager.getDeclaredMethod("expand", new Class[0]);
               expand.invoke(statusBarService, new Object[0]);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      launcher.onStatusBarExpanded();
   }

   /**
    * The delay is 300 ms when the status bar is set to hidden and 0 otherwise. The task runs on
    * the decor view's handler.
    */
   public static void scheduleStatusBarExpand(Launcher launcher) {
      Runnable expandStatusBarTask = new ExpandStatusBarTask(launcher);
      launcher.getWindow().getDecorView().getHandler().removeCallbacks(expandStatusBarTask);
      int delay = 0;
      if(AppSettings.isHideStatusBar(launcher)) {
         delay = 300;
      }

      launcher.getWindow().getDecorView().getHandler().postDelayed(expandStatusBarTask, delay);
   }

   /**
    * The context must be a Launcher that is an Activity, or the casts throw ClassCastException.
    * Setting true adds FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS, and false clears both. The
    * attributes are written back with setAttributes so the window picks up the changed flags.
    */
   public static void setFullscreen(Context context, boolean fullscreen) {
      WindowManager.LayoutParams lp;
      if(fullscreen) {
         ((Launcher)context).systemUiVisibility = 1796;
         lp = ((Activity)context).getWindow().getAttributes();
         lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
         ((Activity)context).getWindow().setAttributes(lp);
         ((Activity)context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
      } else {
         ((Launcher)context).systemUiVisibility = 1792;
         lp = ((Activity)context).getWindow().getAttributes();
         lp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
         ((Activity)context).getWindow().setAttributes(lp);
         ((Activity)context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
      }

   }

   /**
    * Starts the named component's MAIN entry in a new task. Any failure, such as a missing
    * package, is swallowed silently.
    */
   public static void launchComponent(Context context, String comPackage, String comClass) {
      try {
         Intent intent = new Intent();
         intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         intent.setComponent(new ComponentName(comPackage, comClass));
         intent.setAction("android.intent.action.MAIN");
         context.startActivity(intent);
      } catch (Exception e) {
         ;
      }

   }

   /**
    * This method has no catch, so an exception from startActivity reaches the caller.
    */
   public static void openSettings(Launcher launcher) {
      Intent localIntent = new Intent("android.settings.SETTINGS");
      launcher.startActivity(localIntent);
   }

   /**
    * Reads the status_bar_height field of the platform's internal dimen class by reflection to get
    * a resource id. It then resolves that id to pixels with the app's resources. The method
    * returns 0 if any step fails.
    */
   public static int getStatusBarHeight(Context context) {
      int result = 0;

      try {
         Class dimenClass = Class.forName("com.android.internal.R$dimen");
         Object localObject = dimenClass.newInstance();
         int localInt = Integer.parseInt(dimenClass.getField("status_bar_height").get(localObject).toString());
         result = context.getResources().getDimensionPixelSize(localInt);
      } catch (Exception e) {
         e.printStackTrace();
      }

      return result;
   }

   /**
    * Method with open the recent apps
    *
    * @param launcher {@link Activity}
    */
   public static void toggleRecentApps(Activity launcher) {
      // On API 17 and later, an explicit intent targets the recents activity of
      // com.android.systemui, and start failures are ignored. Earlier versions get the "statusbar"
      // binder from ServiceManager and load the interface named by its descriptor. They then wrap
      // the binder with asInterface from that interface's first nested class and call
      // toggleRecentApps.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
         Intent toggleRecents = new Intent("com.android.systemui.recent.action.TOGGLE_RECENTS");
         toggleRecents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
         toggleRecents.setComponent(new ComponentName("com.android.systemui",
                 "com.android.systemui.recent.RecentsActivity"));
         try {
            launcher.startActivity(toggleRecents);
         } catch (Exception ignored) {
         }
      } else {
         try {
            Class localClass = Class.forName("android.os.ServiceManager");
            Object localObject = localClass.getMethod("getService", new Class[]{String
                    .class}).invoke(localClass, new Object[]{"statusbar"});
            Class localClass2 = Class.forName(((IBinder) localObject).getInterfaceDescriptor());
            Class localClass3 = localClass2.getClasses()[0];
            Object localObject2 = localClass3.getMethod("asInterface", new Class[]{
                    IBinder.class}).invoke(null, new Object[]{localObject});
            Method localMethod = localClass2.getMethod("toggleRecentApps", new Class[0]);
            localMethod.setAccessible(true);
            localMethod.invoke(localObject2, new Object[0]);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   /**
    * Inverts the stored hide-status-bar flag, applies it to the launcher, and then saves it. For
    * example, if the bar is hidden, it is shown and false is stored.
    */
   public static void toggleMode(Launcher launcher) {
      boolean hidden = AppSettings.isHideStatusBar(launcher);
      launcher.setStatusBarHidden(!hidden);
      AppSettings.setHideStatusBar(launcher, !hidden);
   }

}
