package com.garrotor.advert.internal.helpers;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Static helpers for dialogs used by MRAID actions.
 */
public class ActionDialogs {

	/**
	 * Show alert dialog with confirm or cancel options.
	 *
	 * @param context Context
	 * @param listener Confirm listener
	 */
	public static void showConfirmDialog(Context context, final ConfirmListener listener, String infoMessage, String positiveText, String negativeText) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setMessage(infoMessage);

		builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface di, int id) {
				// The listener runs before the dialog is dismissed.
				listener.onPositive();
				di.dismiss();
			}
		});

		builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface di, int id) {
				listener.onNegative();
				di.dismiss();
			}
		});

		builder.show();
	}

	/**
	 * Show the progress dialog with the available options.
	 *
	 * @param context Context
	 * @param listener Action listener
	 * @param message Downloading message
	 * @param canceledText Cancelled text
	 * @return Newly created progress dialog
	 */
	public static ProgressDialog createProgressDialog(Context context, final ProgressListener listener, String message,
											   String canceledText) {
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(message);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// Indeterminate, so the horizontal bar shows no real progress values.
		progressDialog.setIndeterminate(true);

		progressDialog.setCancelable(true);

		// Back-press cancel and the negative button both end in onProgressDismissed, so the
		// listener gets the same call either way.
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				//Mark this progress as cancelled.
				listener.onProgressDismissed();

				dialog.dismiss();
			}
		});
		progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, canceledText, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//Mark this progress as cancelled.
				listener.onProgressDismissed();

				dialog.dismiss();
			}

		});

		return progressDialog;
	}

	public interface ProgressListener {
		void onProgressDismissed();
	}

	public interface ConfirmListener {
		void onPositive();

		void onNegative();
	}
}
