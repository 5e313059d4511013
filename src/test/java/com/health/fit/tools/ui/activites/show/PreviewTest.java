package com.health.fit.tools.ui.activites.show;

import static com.health.fit.tools.Host.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.google.gson.JsonObject;
import com.health.fit.tool.R;
import com.health.fit.tools.ui.activites.HomeActivity;
import com.health.fit.tools.ui.fragments.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.view.ZoomableImageView;
import server.ApiServer;

/** A post's video and picture in the preview, downloaded and shared. */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest extends PostsTestBase {

    static boolean shows(ViewGroup pager, Class<?> type) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (type.isInstance(page) || page instanceof FrameLayout && type.isInstance(((FrameLayout) page).getChildAt(0))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void previewAVideoAndAPictureThenDownloadAndShareIt() throws Exception {
        // post 2's video gets a picture after it
        JsonObject picture = new JsonObject();
        picture.addProperty("type", 1);
        picture.addProperty("url", server.baseUrl() + "/media/stretch2.png");
        picture.addProperty("thumbUrl", server.baseUrl() + "/media/stretch2.png");
        ApiServer.byId(server.list("trends"), "2").getAsJsonArray("trendData").add(picture);
        HomeActivity home = home();
        HomeFragment feed = (HomeFragment) home.adapter.fragments.get(0);
        until(() -> feed.adapter.newsList.size() == 10);
        row(feed.recyclerView, 6).performClick();
        ShowDetailActvity detail = next(home, ShowDetailActvity.class);
        ViewGroup media = row(detail.recyclerView, 0).findViewById(R.id.images_content_ll);
        assertEquals(2, media.getChildCount());

        media.getChildAt(0).performClick();
        PreviewActivity video = next(detail, PreviewActivity.class);
        assertEquals(0, video.viewPager.getCurrentItem());
        assertTrue(shows(video.viewPager, VideoView.class));

        media.getChildAt(1).performClick();
        PreviewActivity preview = next(detail, PreviewActivity.class);
        assertEquals(1, preview.viewPager.getCurrentItem());
        assertTrue(shows(preview.viewPager, ZoomableImageView.class));

        preview.findViewById(R.id.download_btn).performClick();
        DownloadManager downloads = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());

        // without the storage permission the share only asks for it, and counts nothing
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        preview.findViewById(R.id.share_btn).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        preview.findViewById(R.id.share_btn).performClick();
        shareSheet(preview);
        until(() -> trend(2, "shareTimes") == 2);
    }
}
