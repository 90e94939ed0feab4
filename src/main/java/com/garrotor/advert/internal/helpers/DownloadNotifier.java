package com.garrotor.advert.internal.helpers;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.garrotor.advert.R;
import com.garrotor.advert.VerveGenericFileProvider;
import com.garrotor.advert.internal.AdUtils;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Display appropriate notifications during downloads.
 */
public class DownloadNotifier implements ImageDownloadTask.DownloadListener {

	/**
	 * Must match the channel that AdUtils.createNotificationChannel sets up, or notifications are
	 * posted to a channel that does not exist.
	 */
	private static final String VERVE_ADSDK_CHANNEL_ID = "verve_adsdk_channel_id";

	/**
	 * Download listener
	 */
	private final WeakReference<DownloadListener> listener;

	/**
	 * Url of the downloaded file.
	 */
	private final String url;

	/**
	 * Current application context
	 */
	private final Context context;

	/**
	 * Time download started.
	 */
	private final long startTime;

	/**
	 * Id to update the same notification
	 */
	private final int notificationId;

	/**
	 * Downloading icon resource id
	 */
	private int downloadIcon;

	/**
	 * Warning icon resource id
	 */
	private int warningIcon;

	/**
	 * Download completed icon resource id
	 */
	private int completeIcon;

	/**
	 * Increasing notification id
	 */
	private static int nextNotificationId;

	/**
	 * Constructor
	 *
	 * @param listener Download listener
	 * @param context Context
	 * @param url Download url
	 */
	public DownloadNotifier(DownloadListener listener, Context context, String url) {
		// Held weakly so a pending download does not keep the listener alive. If it has been
		// collected, results are dropped.
		this.listener = new WeakReference<>(listener);
		this.context = context;

		this.url = url;
		startTime = System.currentTimeMillis();
		// Each instance takes the next id, so concurrent downloads get separate notifications.
		// Each instance's progress, failure and completion updates replace one another.
		notificationId = nextNotificationId;
		nextNotificationId++;

		loadIcons();
	}

	/**
	 * Load download, warning and complete icons if available. Otherwise, use the default one.
	 */
	private void loadIcons() {
		try {
			// The drawable is loaded only to test that it exists; if it throws, the SDK's own icon
			// is used.
			ContextCompat.getDrawable(context, android.R.drawable.stat_sys_download);
			downloadIcon =  android.R.drawable.stat_sys_download;
		} catch (Resources.NotFoundException e) {
			downloadIcon = R.drawable.verve_ad_sdk_icon;
		}
		try {
			ContextCompat.getDrawable(context, android.R.drawable.stat_sys_download_done);
			completeIcon = android.R.drawable.stat_sys_download_done;
		} catch (Resources.NotFoundException e) {
			completeIcon = R.drawable.verve_ad_sdk_icon;
		}
		try {
			ContextCompat.getDrawable(context, android.R.drawable.stat_sys_warning);
			warningIcon = android.R.drawable.stat_sys_warning;
		} catch (Resources.NotFoundException e) {
			warningIcon = R.drawable.verve_ad_sdk_icon;
		}
	}

	/**
	 * Start downloading a file.
	 */
	@SuppressLint("NewApi")
	public void startDownload() {
		ImageDownloadTask downloader = new ImageDownloadTask(url, downloadDirectory(), this);
		try {
			// Runs on the thread pool, so downloads do not queue behind other AsyncTasks.
			downloader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			// Sizes of -1 show an indeterminate bar until the first progress update.
			showProgressNotification("Starting download", url, -1, 0);
		} catch (Throwable tr) {
			showFailureNotification(url);
			notifyListener(false);
		}
	}

	/**
	 * Notify listener on download completion.
	 *
	 * @param success Whether downloading has been finished.
	 */
	private void notifyListener(boolean success) {
		DownloadListener currentListener = listener.get();
		if (currentListener == null) {
			return;
		}

		if (success) {
			currentListener.onDownloadComplete(url);
		} else {
			currentListener.onDownloadFailed(url);
		}
	}

	/**
	 * Return the name of the downloaded file
	 *
	 * @param url File url
	 * @return File name
	 */
	private String fileName(String url) {
		// Takes the text after the last '/'; a URL with no '/' yields the whole string.
		return url.substring(url.lastIndexOf('/') + 1, url.length());
	}

	/**
	 * @return Directory for downloads
	 */
	private File downloadDirectory() {
		return new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
	}

	/**
	 * Scans the downloaded file's meta.
	 *
	 * @param path Downloaded file's path
	 */
	private void scanFile(String path) {
		MediaScanner scanner = new MediaScanner(context, path);
		scanner.connect();
	}

	@Override
	public void onDownloadFailed(String url) {
		showFailureNotification(url);
		notifyListener(false);
	}

	@Override
	public void onDownloadComplete(String path) {
		// The file is scanned before the listener is told, so it is indexed as soon as the
		// download is reported done.
		scanFile(path);
		notifyListener(true);
		showCompleteNotification(path);
	}

	@Override
	public void onDownloadProgress(DownloadProgress status) {
		showProgressNotification(status.getTitle(), status.getText(), status.getBytesSoFar(), status.getBytesOverall());
	}

	/**
	 * Show failure notification.
	 *
	 * @param warningText Warning message to show in the notification
	 */
	private void showFailureNotification(String warningText) {
		NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		if (mNotifyMgr == null) return;

		AdUtils.createNotificationChannel(context, mNotifyMgr);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, VERVE_ADSDK_CHANNEL_ID);
		mBuilder.setContentTitle("Downloading failed");
		mBuilder.setContentText(warningText);
		mBuilder.setProgress(0, 0, false);
		mBuilder.setSmallIcon(warningIcon);
		mBuilder.setOngoing(false);
		mBuilder.setAutoCancel(true);

		// An empty intent makes tapping the notification do nothing beyond dismissing it.
		PendingIntent pIntent = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);

		mBuilder.setContentIntent(pIntent);
		// Issues the notification
		mNotifyMgr.notify(notificationId, mBuilder.build());
	}

	private void showCompleteNotification(String path) {
		NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		if (mNotifyMgr == null) return;

		AdUtils.createNotificationChannel(context, mNotifyMgr);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, VERVE_ADSDK_CHANNEL_ID);
		mBuilder.setContentText("Download finished");
		mBuilder.setContentTitle(fileName(path));
		mBuilder.setSmallIcon(completeIcon);
		mBuilder.setOngoing(false);

		//open image gallery
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The authority must match the provider declared as package name plus
		// ".verveadsdkfileprovider", or getUriForFile fails.
		intent.setDataAndType(VerveGenericFileProvider.getUriForFile(context, context.getPackageName() + ".verveadsdkfileprovider", new File(path)), "image/*");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Lets the viewer read the file through the content URI.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

		PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		mBuilder.setContentIntent(pIntent);

		// Issues the notification
		mNotifyMgr.notify(notificationId, mBuilder.build());
	}

	/**
	 * Show (perhaps updated) message in downloading progress.
	 *
	 * @param title        The title to display in the notification
	 * @param text         The content text to display in the notification
	 * @param bytesSoFar   Bytes already downloaded or -1 if unknown
	 * @param bytesOverall All the bytes to be downloaded (or -1 if unknown)
	 */
	private void showProgressNotification(String title, String text, double bytesSoFar, double bytesOverall) {
		NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		if (mNotifyMgr == null) return;

		AdUtils.createNotificationChannel(context, mNotifyMgr);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, VERVE_ADSDK_CHANNEL_ID);
		mBuilder.setContentTitle(title);
		mBuilder.setSmallIcon(downloadIcon);
		mBuilder.setOngoing(true);
		mBuilder.setWhen(startTime);
		mBuilder.setAutoCancel(true);

		// Gives the percent from bytes. For 2000 total bytes, 20 bytes is one percent, so 500
		// bytes gives 25%.
		double bytesPerPercent = bytesOverall / 100;
		int percentCompleted = 0;
		String notificationSubText = "";
		// With an unknown or zero total, no percent text is shown.
		if (bytesOverall > -1 && bytesPerPercent > 0) {
			percentCompleted = (int) (bytesSoFar / bytesPerPercent);
			notificationSubText = percentCompleted + "%";
		}

		// If either size is unknown, an indeterminate bar is shown.
		if (bytesOverall == -1 || bytesSoFar == -1) {
			mBuilder.setProgress(1, 0, true);
		} else {
			int mBytesSoFar = (int) bytesSoFar;
			int mBytesOverall = (int) bytesOverall;
			// Clamped so the shown progress never goes past the total.
			mBuilder.setProgress(mBytesOverall, Math.min(mBytesSoFar, mBytesOverall), false);
		}

		mBuilder.setContentText(text);
		mBuilder.setContentInfo(notificationSubText);

		PendingIntent pIntent = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);

		mBuilder.setContentIntent(pIntent);

		// Issues the notification
		mNotifyMgr.notify(notificationId, mBuilder.build());
	}

	/**
	 * Receives the final result of a download: only one of the two methods is called.
	 */
	public interface DownloadListener {
		/**
		 * Handle download failure
		 *
		 * @param url Download url
		 */
		void onDownloadFailed(String url);

		/**
		 * Handle successful download
		 *
		 * @param url Download url
		 */
		void onDownloadComplete(String url);
	}
}
