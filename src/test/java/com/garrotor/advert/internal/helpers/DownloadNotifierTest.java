package com.garrotor.advert.internal.helpers;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;

import com.garrotor.advert.TestHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import adserver.StandInAdServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadNotifierTest {
    private final StandInAdServer server = new StandInAdServer(0);
    private final Application app = RuntimeEnvironment.getApplication();
    private String result;
    // The notifier holds its listener weakly: the test keeps it alive.
    private final DownloadNotifier.DownloadListener listener = new DownloadNotifier.DownloadListener() {
        @Override
        public void onDownloadFailed(String url) {
            result = "failed";
        }

        @Override
        public void onDownloadComplete(String url) {
            result = url;
        }
    };

    public DownloadNotifierTest() throws Exception {
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void downloadPostsProgressThenCompletion() throws Exception {
        new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS).mkdirs();
        server.addFile("/ad/cat.png", "image/png", new byte[] {1, 2, 3, 4});
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        new DownloadNotifier(listener, app, server.getUrl() + "ad/cat.png").startDownload();
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals("Starting download", shadowOf(posted.get(0)).getContentTitle());
        TestHost.await(() -> result != null);

        assertEquals(server.getUrl() + "ad/cat.png", result);
        Notification done = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("cat.png", shadowOf(done).getContentTitle());
        assertEquals("Download finished", shadowOf(done).getContentText());
        assertEquals(android.R.drawable.stat_sys_download_done, done.getSmallIcon().getResId());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Download/cat.png").exists());
        assertEquals("verve_adsdk_channel_id", done.getChannelId());
    }

    @Test
    public void failedDownloadWarns() throws Exception {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        new DownloadNotifier(null, app, server.getUrl() + "missing.png").startDownload();
        TestHost.await(() -> "Downloading failed".equals(shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentTitle()));

        Notification failed = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Downloading failed", shadowOf(failed).getContentTitle());
        assertEquals(android.R.drawable.stat_sys_warning, failed.getSmallIcon().getResId());
    }
}
