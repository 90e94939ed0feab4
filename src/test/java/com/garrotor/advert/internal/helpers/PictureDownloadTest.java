package com.garrotor.advert.internal.helpers;

import com.garrotor.advert.TestHost;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import adserver.StandInAdServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PictureDownloadTest implements ImageDownloadTask.DownloadListener {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final StandInAdServer server = new StandInAdServer(0);
    private final List<String> results = new ArrayList<>();
    private DownloadProgress lastProgress;

    public PictureDownloadTest() throws Exception {
    }

    @After
    public void stop() {
        server.stop();
    }

    private String download(String path) throws Exception {
        int before = results.size();
        new ImageDownloadTask(server.getUrl() + path, folder.getRoot(), this).execute();
        TestHost.await(() -> results.size() > before);
        return results.get(before);
    }

    @Test
    public void savesUnderAFreeNameWithTheServedType() throws Exception {
        server.addFile("/pic.jpg", "image/png", new byte[] {1, 2, 3});

        assertEquals("ok " + new File(folder.getRoot(), "pic.png"), download("pic.jpg"));
        assertEquals("ok " + new File(folder.getRoot(), "pic-1.png"), download("pic.jpg"));
        assertEquals(3, new File(folder.getRoot(), "pic-1.png").length());
        assertEquals("pic-1.png", lastProgress.getTitle());
        assertEquals(3.0, lastProgress.getBytesOverall(), 0);
    }

    @Override
    public void onDownloadProgress(DownloadProgress progress) {
        lastProgress = progress;
    }

    @Override
    public void onDownloadFailed(String url) {
        results.add("failed " + url);
    }

    @Override
    public void onDownloadComplete(String path) {
        results.add("ok " + path);
    }
}
