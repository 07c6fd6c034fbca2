/*
 * Returns the tapped icon to whoever started ChangeIconSelectActivity: the ImageView's bitmap is
 * PNG-encoded into the package_icon extra with RESULT_OK. Once encoding starts, the activity
 * finishes whether or not it succeeded.
 */
package com.s8.s8launcher.note8.desktop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;

final class IconResultClickListener
	implements android.view.View.OnClickListener
{

	final ChangeIconSelectActivity activity;

	IconResultClickListener(ChangeIconSelectActivity changeiconselectactivity)
	{
		activity = changeiconselectactivity;
	}

	public final void onClick(View view)
	{
		Bitmap bitmap = ((BitmapDrawable)((ImageView)view).getDrawable()).getBitmap();
		ByteArrayOutputStream bytearrayoutputstream = null;
		try
		{
			bytearrayoutputstream = new ByteArrayOutputStream();
			bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, bytearrayoutputstream);
			byte ab[] = bytearrayoutputstream.toByteArray();
			Intent intent = new Intent();
			intent.putExtra("package_icon", ab);
			activity.setResult(Activity.RESULT_OK, intent);
		}
		catch(Exception exception)
		{
		} finally {
			if (bytearrayoutputstream != null)
				try {
					bytearrayoutputstream.close();
				} catch (Exception exception1) {
				} finally {
					activity.finish();
				}
			else
				activity.finish();
		}
	}
}
