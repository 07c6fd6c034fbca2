/*
 * Builds a panel with Bluetooth and auto-rotation buttons whose selected state mirrors the system
 * settings. The constructor inflates the layout and applies the shared font if one exists. It then
 * sets each button's initial state and registers a BluetoothStateReceiver for adapter state
 * broadcasts and a RotationObserver on the accelerometer rotation setting. Both of those write
 * back into the package-visible button fields. A click changes the setting and flips the button at
 * once, and the receiver or observer then sets it again from the system value.
 */
package com.example.slidingmenu;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.s8.s8launcher.note8.R;
import com.s8.s8launcher.note8.font.FontHelper;
import com.s8.s8launcher.note8.util.AdUtils;

/**
 * Quick toggle panel with two buttons. The rotation button, location_btn in the layout, reflects
 * the auto-rotation setting: it is selected when getAutoRotation returns 1.
 */
public final class QuickSettingsView extends LinearLayout implements View.OnClickListener {
    /**
     * Created during field initialization, before the constructor assigns context; it only reads
     * the owner when a broadcast arrives, which is after registration at the end of the
     * constructor.
     */
    private BroadcastReceiver bluetoothReceiver = new BluetoothStateReceiver(this);
    Context context;
    LinearLayout bluetoothButton;
    LinearLayout rotationButton;
    /**
     * The Handler binds to the constructing thread's looper, so onChange runs on that thread.
     */
    private ContentObserver rotationObserver = new RotationObserver(this, new Handler());
    private ImageView icon;
    private TextView subtitleView;
    private TextView titleView;
    private View rootView;
    private LocationManager locationManager;

    public QuickSettingsView(Context context) {
        super(context);
        this.context = context;
        rootView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.quick_settings_view, this);
        bluetoothButton = (LinearLayout) rootView.findViewById(R.id.bluetooth_btn);
        rotationButton = (LinearLayout) rootView.findViewById(R.id.location_btn);
        icon = (ImageView) rootView.findViewById(R.id.location_ic);
        titleView = (TextView) rootView.findViewById(R.id.location_title);
        subtitleView = (TextView) rootView.findViewById(R.id.location_subtitle);
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        Typeface font = FontHelper.getTypeface(this.context);
        if (font != null) {
            int style = FontHelper.getTypefaceStyle(this.context);
            titleView.setTypeface(font, style);
            subtitleView.setTypeface(font, style);
        }
        // If a query throws, the button stays in its inflated default state.
        try {
            bluetoothButton.setSelected(AdUtils.isBluetoothEnabled());
        } catch (Exception e) {
        }
        try {
            rotationButton.setSelected(AdUtils.getAutoRotation(this.context) == 1);
        } catch (Exception e) {
        }
        bluetoothButton.setOnClickListener(this);
        rotationButton.setOnClickListener(this);
        this.context.registerReceiver(bluetoothReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        // Passing true also delivers changes to URIs below the rotation setting.
        this.context.getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), true, rotationObserver);
    }

    /**
     * Call this before the view is dropped, or the context keeps the receiver and observer alive.
     * Both are nulled, so a second call skips them.
     */
    public final void unregisterListeners() {
        if (bluetoothReceiver != null) {
            context.unregisterReceiver(bluetoothReceiver);
            bluetoothReceiver = null;
        }
        if (rotationObserver != null) {
            context.getContentResolver().unregisterContentObserver(rotationObserver);
            rotationObserver = null;
        }
    }

    @Override
    public final void onClick(View v) {
        if (v == bluetoothButton) {
            // The button flips before the adapter reports back; the next ACTION_STATE_CHANGED
            // broadcast resets it from the real state.
            boolean selected = !bluetoothButton.isSelected();
            AdUtils.setBluetoothEnabled(selected);
            bluetoothButton.setSelected(selected);
        }
        if (v == rotationButton) {
            boolean selected = rotationButton.isSelected();
            // The setting is read again rather than taken from the button, while the button is
            // flipped from its old state; RotationObserver later resets it to match the stored
            // value.
            AdUtils.toggleAutoRotation(context, AdUtils.getAutoRotation(context));
            rotationButton.setSelected(!selected);
        }
    }
}
