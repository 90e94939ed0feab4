package com.garrotor.advert.internal.helpers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.CalendarContract;
import android.support.annotation.NonNull;

import com.garrotor.advert.internal.AdUtils;
import com.garrotor.advert.permissions.PermissionHelper;

/**
 * Handles mraid-related actions. Checks if the actions are allowed.
 */
public class ActionHandler {
	/**
	 * MRAID action names.
	 */
	private final static String ACTION_SMS = "sms";
	private final static String ACTION_TEL = "tel";
	private final static String ACTION_CALENDAR = "calendar";
	private final static String ACTION_STORE_PICTURE = "storePicture";
	private final static String ACTION_INLINE_VIDEO = "inlineVideo";

	/**
	 * The context
	 */
	private final Context context;

	/**
	 * Answer returned for the inline video action; it can change later through setStorageAllowed.
	 */
	private boolean storageAllowed;

	/**
	 * Constructor
	 *
	 * @param context Context.
	 * @param storageAllowed Whether inline video is allowed
	 */
	public ActionHandler(Context context, boolean storageAllowed) {
		this.context = context;
		this.storageAllowed = storageAllowed;
	}

	/**
	 * Perform an action specified by mraid parameter. If it is an inline video, make sure that storage is allowed.
	 *
	 * @param mraidAction MRAID action
	 * @return true for successful action
	 */
	public boolean performAction(@NonNull String mraidAction) {
		// Unrecognized action names return false without doing anything.
		switch (mraidAction) {
			case ACTION_SMS:
				return startSms();
			case ACTION_TEL:
				return startDialer();
			case ACTION_CALENDAR:
				return addCalendarEvent();
			case ACTION_STORE_PICTURE:
				// Only checks whether storing is possible; no picture is saved here.
				return canStorePicture();
			case ACTION_INLINE_VIDEO:
				return isStorageAllowed();
			default:
				return false;
		}
	}

	public void setStorageAllowed(boolean storageAllowed) {
		this.storageAllowed = storageAllowed;
	}

	/**
	 * Start an sms client to send sms.
	 *
	 * @return true for success
	 */
	private boolean startSms() {
		//<uri> is an optional part.
		Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("sms:"));

		// The URI has no number, so the SMS client opens with no recipient.
		return AdUtils.handleIntent(context, sendIntent);
	}

	/**
	 * Start an telephone dialer.
	 */
	private boolean startDialer() {
		//<uri> is an optional part.
		Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"));

		// The URI has no number, so the dialer opens empty; nothing is called automatically.
		return AdUtils.handleIntent(context, callIntent);
	}

	/**
	 * Whether we can store this picture in the media storage.
	 *
	 * @return true for success
	 */
	private boolean canStorePicture() {
		boolean mediaAvailable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		// From API 23 permissions are granted at runtime, so the check goes through
		// PermissionHelper. Older versions check the manifest declaration.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			return PermissionHelper.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") && mediaAvailable;
		}

		return AdUtils.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") && mediaAvailable;
	}

	/**
	 * Add a calendar event
	 *
	 * @return true on success
	 */
	@SuppressLint("NewApi")
	public boolean addCalendarEvent() {
		Intent intent = new Intent(Intent.ACTION_INSERT);
		// Opens the calendar's insert screen with no fields filled in. The user adds the event
		// there.
		intent.setDataAndType(CalendarContract.Events.CONTENT_URI, "vnd.android.cursor.item/event");

		return AdUtils.handleIntent(context, intent);
	}

	private boolean isStorageAllowed() {
		return storageAllowed;
	}
}
