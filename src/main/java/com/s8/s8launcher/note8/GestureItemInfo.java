/*
 * Edits and runs the swipe gestures of a single item. The constructor loads the item's stored up
 * and down actions. show registers this object in the static Workspace.gestureTarget and opens a
 * dialog whose rows start the chooser; the chooser writes its pick back into the public fields and
 * calls setUpLabel or setDownLabel, which refresh the rows. OK saves, and both buttons release the
 * registration. performItemGesture reads the same keys without an instance when the item is
 * swiped.
 */
package com.s8.s8launcher.note8;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.s8.s8launcher.note8.gesture.AppChooserActivity;
import com.s8.s8launcher.note8.util.GestureActions;

/**
 * The swipe-up / swipe-down actions of one desktop item (item menu action 107) and the dialog
 * that edits them. A row opens the chooser (AppChooserActivity type 3 = up, 4 = down), which
 * fills the fields below through Workspace.gestureTarget.gestureInfo; OK stores them.
 * Stored in the shared preferences "item_gestures" under "<item id>_up_*" / "<item id>_down_*".
 * "null_string" stands for an unset component or intent URI.
 */
public class GestureItemInfo {
    /**
     * Every key is prefixed with the item id, so all items share one preference file without
     * clashing.
     */
    private static final String PREFS = "item_gestures";

    /**
     * 0 means no action: performItemGesture returns false for it, and it selects entry 0 of
     * gesture_action_labels as the row label.
     */
    public int upAction;
    public int downAction;
    public String upComponent = "null_string";
    public String downComponent = "null_string";
    public String upIntentUri = "null_string";
    public String downIntentUri = "null_string";

    private final Launcher launcher;
    private final ItemInfo info;
    /**
     * Labels shown in the rows. They are saved together with the action, so a chosen app's name
     * survives reopening the editor.
     */
    private CharSequence upLabel;
    private CharSequence downLabel;
    private AlertDialog dialog;
    private TextView upRow;
    private TextView downRow;

    public GestureItemInfo(Launcher launcher, ItemInfo info) {
        this.launcher = launcher;
        this.info = info;
        // Each stored label falls back to the label of the stored action, so an item that was
        // never edited shows entry 0 of gesture_action_labels for both directions.
        SharedPreferences prefs = launcher.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        upAction = prefs.getInt(info.id + "_up_action", 0);
        upComponent = prefs.getString(info.id + "_up_component", "null_string");
        upIntentUri = prefs.getString(info.id + "_up_uri", "null_string");
        upLabel = prefs.getString(info.id + "_up_label", actionLabel(upAction));
        downAction = prefs.getInt(info.id + "_down_action", 0);
        downComponent = prefs.getString(info.id + "_down_component", "null_string");
        downIntentUri = prefs.getString(info.id + "_down_uri", "null_string");
        downLabel = prefs.getString(info.id + "_down_label", actionLabel(downAction));
    }

    private String actionLabel(int action) {
        // The action indexes gesture_action_labels directly, so a value past the array's end
        // throws.
        return launcher.getResources().getStringArray(R.array.gesture_action_labels)[action];
    }

    public void setUpLabel(CharSequence label) {
        upLabel = label;
        updateRows();
    }

    public void setDownLabel(CharSequence label) {
        downLabel = label;
        updateRows();
    }

    public void setUpLabelFromAction(int action) {
        setUpLabel(actionLabel(action));
    }

    public void setDownLabelFromAction(int action) {
        setDownLabel(actionLabel(action));
    }

    private void updateRows() {
        // The rows exist only from show until release, so label changes at other times update the
        // fields alone. upRow and downRow are set and cleared together, so checking one of them is
        // enough.
        if (upRow != null) {
            upRow.setText(launcher.getString(R.string.title_swipe_up) + ": " + upLabel);
            downRow.setText(launcher.getString(R.string.title_swipe_down) + ": " + downLabel);
        }
    }

    /** Shows the editor: one row per direction, OK stores the choice. */
    public void show() {
        // Registered before the dialog opens, so the chooser started from a row can find this
        // instance; release undoes it.
        Workspace.gestureTarget.gestureInfo = this;
        LinearLayout rows = new LinearLayout(launcher);
        rows.setOrientation(LinearLayout.VERTICAL);
        // Chooser type 3 edits the up gesture and type 4 the down gesture.
        upRow = addRow(rows, 3);
        downRow = addRow(rows, 4);
        // Fills the row texts now that both rows exist.
        updateRows();
        dialog = new AlertDialog.Builder(launcher)
                .setTitle(R.string.item_gesture_title)
                .setView(rows)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Save runs before release. Release clears only the views and the
                        // registration, so the values saved are the ones the chooser filled in.
                        save();
                        release();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Cancel stores nothing, so the chooser's picks stay only in this object.
                        release();
                    }
                })
                .create();
        dialog.show();
    }

    private TextView addRow(LinearLayout rows, final int gestureType) {
        TextView row = new TextView(launcher);
        // 16 dp converted to pixels: at density 2.0 the padding is 32 px on every side.
        int pad = (int) (16 * launcher.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting the chooser returns at once. The pick arrives later through
                // Workspace.gestureTarget.gestureInfo, not through this listener.
                AppChooserActivity.startForType(launcher, gestureType);
            }
        });
        rows.addView(row);
        return row;
    }

    public void hide() {
        // dialog is null before show and after release, so hide does nothing then.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void release() {
        // The registration is cleared only if it still points here, so a newer editor opened in
        // the meantime keeps its own.
        if (Workspace.gestureTarget != null && Workspace.gestureTarget.gestureInfo == this) {
            Workspace.gestureTarget.gestureInfo = null;
        }
        dialog = null;
        upRow = null;
        downRow = null;
    }

    void save() {
        // commit updates the preferences synchronously, so performItemGesture sees the new values
        // at once. String.valueOf turns a null label into "null".
        launcher.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putInt(info.id + "_up_action", upAction)
                .putString(info.id + "_up_component", upComponent)
                .putString(info.id + "_up_uri", upIntentUri)
                .putString(info.id + "_up_label", String.valueOf(upLabel))
                .putInt(info.id + "_down_action", downAction)
                .putString(info.id + "_down_component", downComponent)
                .putString(info.id + "_down_uri", downIntentUri)
                .putString(info.id + "_down_label", String.valueOf(downLabel))
                .commit();
    }

    /**
     * Runs the stored swipe-up (up) or swipe-down action of the item; false when it has none.
     */
    static boolean performItemGesture(Launcher launcher, Workspace workspace, ItemInfo info, boolean up) {
        SharedPreferences prefs = launcher.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String dir = up ? "_up" : "_down";
        // Reads straight from the preferences, so a saved gesture works without any editor
        // instance being alive.
        int action = prefs.getInt(info.id + dir + "_action", 0);
        // Returning false lets the caller treat the swipe as not handled.
        if (action == 0) {
            return false;
        }
        String component = prefs.getString(info.id + dir + "_component", "null_string");
        String uri = prefs.getString(info.id + dir + "_uri", "null_string");
        // Gesture code 9: the action, the "pkg;cls;label;" and the intent URI come from here.
        GestureActions.performAction(9, launcher, launcher, workspace, action, component, uri);
        // The swipe is reported as handled once it has been handed on, whatever performAction then
        // does with it.
        return true;
    }
}
