/*
 * Shows the trial progress dialog when its preference is clicked and starts the trial check.
 * Touches outside the dialog do not close it. The cancel button and the back key cancel the trial,
 * and the progress handler dismisses the dialog when the check ends.
 */
package com.s8.s8launcher.note8;

import android.app.AlertDialog;
import android.preference.Preference;
import android.view.View;
import android.widget.TextView;

import com.s8.s8launcher.note8.drawer.FontHelper;
import com.s8.s8launcher.note8.util.DialogUtils;

final class TrialDialogPreferenceClickListener
	implements Preference.OnPreferenceClickListener
{
	final LauncherSetting setting;

	TrialDialogPreferenceClickListener(LauncherSetting launchersetting)
	{
		setting = launchersetting;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference)
	{
		try{
			AlertDialog.Builder builder = new AlertDialog.Builder(setting);
			View layout = setting.getLayoutInflater().inflate(0x7f0400b3, null);
			TextView tvMsg = (TextView)layout.findViewById(0x7f100202);
			TextView tvCount = (TextView)layout.findViewById(0x7f100201);
			// The count line starts at 0 until the handler's count updates arrive.
			tvCount.setText(setting.getString(0x7f080291, new Object[] {
				Integer.valueOf(0)
			}));
			final FontHelper trialTask = FontHelper.getInstance();
			builder.setTitle(0x7f080293).setView(layout).setNegativeButton(R.string.cancel, new TrialCancelClickListener(this, trialTask)).create();
			AlertDialog alertDialog = builder.create();
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.setOnKeyListener(new TrialKeyListener(this, trialTask));
			DialogUtils.showDialog(setting, alertDialog);
			// Started after the dialog is shown, so the handler updates and dismisses a dialog
			// that is already on screen.
			trialTask.startTrialCheck(setting, new TrialProgressHandler(this, tvMsg, tvCount, alertDialog));
		}catch(Exception e){
			return false;
		}
		// Returning false lets the preference go on to its own click handling.
		return false;
	}
}
