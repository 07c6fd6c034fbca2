/*
 * Sidebar card with five quick-action buttons: phone, flashlight, clock, calculator and camera. A
 * tap runs the shortcut stored in that button's sidebar preference when one is set, and otherwise
 * the built-in action through AdUtils. A long press opens ChoseNotificationAppActivity so a
 * different shortcut can be stored under that key. The flashlight is a torch driven through the
 * legacy Camera API, which needs a preview surface, so the camera_preview SurfaceView is shrunk to
 * one pixel and its holder is handed to the camera. The constructor, the flashlight branch of
 * onClick and destroy share the camera, the flashOn flag and the saved flashlight setting.
 */
package com.example.slidingmenu;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.s8.s8launcher.note8.R;
import com.s8.s8launcher.note8.hide.ChoseNotificationAppActivity;
import com.s8.s8launcher.note8.setting.appearance.AppSettings;
import com.s8.s8launcher.note8.util.AdUtils;

public final class QuickActionContainerView extends BaseContainer implements
    SurfaceHolder.Callback, View.OnClickListener, View.OnLongClickListener {

  private Context context;

  private View rootView;
  private LinearLayout phoneButton, flashlightButton, clockButton, calculatorButton,
      cameraButton;
  /**
   * Holder of the one-pixel preview surface. Each torch-on path passes it to setPreviewDisplay
   * before startPreview.
   */
  private SurfaceHolder surfaceHolder;
  /**
   * The camera held while the torch is lit, and null when it is off. Only one client can hold the
   * camera, so it is released when the torch is turned off, on failure and in destroy.
   */
  private Camera camera;
  /**
   * The torch state of this view instance. AppSettings keeps a saved copy that outlives the view.
   */
  private boolean flashOn;

  public QuickActionContainerView(Context context) {
    super(context);

    this.context = context;

    LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    rootView = inflater.inflate(R.layout.quick_actions_view_layout, this);

    phoneButton = (LinearLayout) rootView.findViewById(R.id.phone_button);
    flashlightButton = (LinearLayout) rootView.findViewById(R.id.flashlight_button);
    clockButton = (LinearLayout) rootView.findViewById(R.id.clock_button);
    calculatorButton = (LinearLayout) rootView.findViewById(R.id.calculator_button);
    cameraButton = (LinearLayout) rootView.findViewById(R.id.camera_button);

    SurfaceView cameraPreview = (SurfaceView) rootView.findViewById(R.id.camera_preview);
    ViewGroup.LayoutParams params = cameraPreview.getLayoutParams();
    // Shrink the preview surface to a single pixel
    params.width = 1;
    params.height = 1;
    // Commit the layout parameters
    cameraPreview.setLayoutParams(params);
    // Puts the surface above the window and makes its format transparent, so the preview frames go
    // to an invisible one-pixel area.
    cameraPreview.setZOrderOnTop(true);
    surfaceHolder = cameraPreview.getHolder();
    // The callbacks below are empty. The holder is only used as the preview target.
    surfaceHolder.addCallback(this);
    surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
    // Relights the torch when the saved setting says it was on, so a newly built card matches the
    // stored state.
    if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
      try {
        if (AppSettings.isFlashlightOn(context)) {
          if (this.camera == null) {
            this.camera = Camera.open();
          }
          Camera.Parameters parameters = this.camera.getParameters();
          parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
          this.camera.setParameters(parameters);

          this.camera.setPreviewDisplay(this.surfaceHolder);
          this.camera.startPreview();
          this.flashOn = true;
        }
      } catch (Exception ex) {
        // On any failure the camera is released and the saved setting is cleared, so the next
        // construction does not try again. An error toast is then shown.
        if (this.camera != null) {
          this.camera.stopPreview();
          this.camera.release();
          this.camera = null;
        }
        AppSettings.setFlashlightOn(context, false);
        Toast.makeText(context, R.string.exception_flashlight, Toast.LENGTH_SHORT).show();
      }
    }

    // setOnLongClickListener also makes each button long-clickable.
    phoneButton.setOnClickListener(this);
    flashlightButton.setOnClickListener(this);
    clockButton.setOnClickListener(this);
    calculatorButton.setOnClickListener(this);
    cameraButton.setOnClickListener(this);
    phoneButton.setOnLongClickListener(this);
    flashlightButton.setOnLongClickListener(this);
    clockButton.setOnLongClickListener(this);
    calculatorButton.setOnLongClickListener(this);
    cameraButton.setOnLongClickListener(this);
  }

  @Override
  public final void onClick(View view) {
    // Each branch reads a preference holding a semicolon-separated value for launchShortcut. A
    // missing or empty value falls back to the default action.
    if (view == phoneButton) {
      String callAction = AppSettings.getString(context, "pref_sidebar_phone");
      if (callAction != null && !callAction.isEmpty()) {
        launchShortcut(callAction);
      } else {
        AdUtils.openPhone(context);
      }
    }

    if (view == cameraButton) {
      String cameraAction = AppSettings.getString(context, "pref_sidebar_camera");
      if (cameraAction != null && !cameraAction.isEmpty()) {
        launchShortcut(cameraAction);
      } else {
        AdUtils.openCamera(context);
      }
    }

    if (view == clockButton) {
      String clockAction = AppSettings.getString(context, "pref_sidebar_clock");
      if (clockAction != null && !clockAction.isEmpty()) {
        launchShortcut(clockAction);
      } else {
        AdUtils.openClock(context);
      }
    }

    if (view == calculatorButton) {
      String calculatorAction = AppSettings.getString(context, "pref_sidebar_calculator");
      if (calculatorAction != null && !calculatorAction.isEmpty()) {
        launchShortcut(calculatorAction);
      } else {
        AdUtils.openCalculator(context);
      }
    }

    // A stored shortcut replaces the torch completely; only without one does the tap toggle the
    // light.
    if (view == flashlightButton) {
      String flashlightAction = AppSettings.getString(context, "pref_sidebar_flashlight");
      if (flashlightAction != null && !flashlightAction.isEmpty()) {
        launchShortcut(flashlightAction);
      } else {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
          try {
            // Off to on: opens the camera if none is held, sets FLASH_MODE_TORCH, starts the
            // preview on the one-pixel surface and saves the on state.
            if (flashOn == false) {
              if (camera == null) {
                camera = Camera.open();
              }
              Camera.Parameters parameters = this.camera.getParameters();
              parameters.setFlashMode(
                  Camera.Parameters.FLASH_MODE_TORCH);
              this.camera.setParameters(parameters);

              this.camera.setPreviewDisplay(this.surfaceHolder);
              this.camera.startPreview();
              this.flashOn = true;
              AppSettings.setFlashlightOn(context, true);
            } else {
              // The flag says on but no camera is held: the flag and the saved setting are cleared
              // and the app's own process is ended.
              if (this.camera == null) {
                this.flashOn = false;
                AppSettings.setFlashlightOn(context, false);
                android.os.Process.killProcess(android.os.Process.myPid());
              } else {
                // On to off: the torch mode is switched off, the preview stopped and the camera
                // released. The field is set to null so the next tap opens the camera again.
                Camera.Parameters parameters = this.camera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                this.camera.setParameters(parameters);
                this.camera.stopPreview();
                this.camera.release();
                this.camera = null;
                this.flashOn = false;
                AppSettings.setFlashlightOn(context, false);
              }
            }
          } catch (Exception ex) {
            // The teardown has its own try, so a second failure here still lets the code below
            // run.
            if (this.camera != null) {
              try {
                Camera.Parameters parameters = this.camera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                this.camera.setParameters(parameters);
                this.camera.stopPreview();
                this.camera.release();
                this.camera = null;
              } catch (Exception localException) {
              }
            }
            // killProcess does not return, so the toast below is reached only when the saved
            // setting was already off.
            if (AppSettings.isFlashlightOn(context)) {
              AppSettings.setFlashlightOn(context, false);
              android.os.Process.killProcess(android.os.Process.myPid());
            }
            Toast.makeText(context, R.string.exception_flashlight, Toast.LENGTH_SHORT).show();
          }
        } else {
          // Devices without a camera flash only get the error toast.
          Toast.makeText(context, R.string.exception_flashlight, Toast.LENGTH_SHORT).show();
        }
      }
    }
  }

  /**
   * Splits the stored value on ';' and passes the first two parts to AdUtils.launchApp; for
   * example, "a;b" passes a and b. The cast requires the context to be an Activity.
   */
  private void launchShortcut(String shortcutAction) {
    String[] shortcuts = shortcutAction.split(";");
    if (shortcuts != null && shortcuts.length != 0) {
      AdUtils.launchApp((Activity) context, shortcuts[0], shortcuts[1]);
    }
  }

  /**
   * Opens the chooser with the button's current preference value and its key, so the chosen app is
   * stored under that key. The long press is consumed, so releasing the finger delivers no click.
   */
  @Override
  public final boolean onLongClick(View view) {
    if (view == phoneButton)
      showNotificationAppChooser(AppSettings.getString(context, "pref_sidebar_phone"),
          "pref_sidebar_phone");

    if (view == cameraButton)
      showNotificationAppChooser(AppSettings.getString(context, "pref_sidebar_camera"),
          "pref_sidebar_camera");

    if (view == clockButton)
      showNotificationAppChooser(AppSettings.getString(context, "pref_sidebar_clock"),
          "pref_sidebar_clock");

    if (view == calculatorButton)
      showNotificationAppChooser(AppSettings.getString(context, "pref_sidebar_calculator"),
          "pref_sidebar_calculator");

    if (view == flashlightButton)
      showNotificationAppChooser(AppSettings.getString(context, "pref_sidebar_flashlight"),
          "pref_sidebar_flashlight");

    return true;
  }

  private void showNotificationAppChooser(String shortcutAction, String identifier) {
    ChoseNotificationAppActivity.start(this.context, shortcutAction, identifier);
  }

  /**
   * The surface callbacks do nothing. The camera is attached and detached only in the constructor,
   * onClick and destroy.
   */
  @Override
  public final void surfaceCreated(SurfaceHolder holder) {
  }

  @Override
  public final void surfaceChanged(SurfaceHolder holder, int format, int width,
                             int height) {
  }

  @Override
  public final void surfaceDestroyed(SurfaceHolder holder) {
  }

  @Override
  public final void destroy() {
    super.destroy();
    try {
      if (camera != null) {
        camera.stopPreview();
        camera.release();
        camera = null;
      }
    } catch (Exception ex) {

    }
  }
}
