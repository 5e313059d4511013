/*
 * Drives one Robolectric test through the media preview, starting from the home feed. It first
 * appends a picture to post 2's media on the ApiServer, then opens the feed row at position 6 and
 * its detail screen. From there it opens the preview once from each media item. The helper shows
 * inspects the preview's ViewPager pages, and pinch uses fingers to build a two-finger gesture
 * that zooms the picture page. The test ends by checking that download queues one DownloadManager
 * request and that only a share made with the storage permission raises the post's share count.
 */
package com.health.fit.tools.ui.activites.show;

import static com.health.fit.tools.Host.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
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

import app.view.ZoomableImageView;
import server.ApiServer;

/** A post's video and picture in the preview, downloaded and shared. */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest extends PostsTestBase {

    /**
     * True when any child the pager holds right now is of the given type, or is a FrameLayout
     * whose first child is; pages the pager has not created count as absent, and an empty
     * FrameLayout gives null, which isInstance rejects.
     */
    static boolean shows(ViewGroup pager, Class<?> type) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (type.isInstance(page) || page instanceof FrameLayout && type.isInstance(((FrameLayout) page).getChildAt(0))) {
                return true;
            }
        }
        return false;
    }

    /** Two fingers across the middle of a view, moved apart from one span to another. */
    static void pinch(View view, float from, float to) {
        // Every event shares t as its down time, which ties them into one gesture. After the
        // second finger goes down, five moves step the span evenly: from 180 to 300 that is 204,
        // 228, 252, 276 and 300. The fingers then lift in reverse order.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_DOWN, view, 1, from));
        // ACTION_POINTER_2_DOWN is the pointer-down action for pointer index 1, so this event must
        // carry both pointers.
        view.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_POINTER_2_DOWN, view, 2, from));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_MOVE, view, 2, from + (to - from) * i / 5));
        }
        view.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_POINTER_2_UP, view, 2, to));
        view.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_UP, view, 1, to));
    }

    /**
     * Places count pointers, with ids 0 to count-1, on the view's horizontal centre line: pointer
     * 0 sits span/2 left of centre and every other pointer span/2 right. Two fingers therefore end
     * up span apart; with width 1080 and span 180 they sit at x 450 and 630.
     */
    static MotionEvent fingers(long down, int action, View view, int count, float span) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = view.getWidth() / 2f + (i == 0 ? -span : span) / 2;
            at[i].y = view.getHeight() / 2f;
        }
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, count, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void previewAVideoAndAPictureThenDownloadAndShareIt() throws Exception {
        // post 2's video gets a picture after it
        JsonObject picture = new JsonObject();
        picture.addProperty("type", 1);
        picture.addProperty("url", server.baseUrl() + "/media/stretch2.png");
        picture.addProperty("thumbUrl", server.baseUrl() + "/media/stretch2.png");
        // Added to the post with id "2" in the server's trends list before the home screen opens,
        // so the feed loads the post with the extra item already in place.
        ApiServer.byId(server.list("trends"), "2").getAsJsonArray("trendData").add(picture);
        HomeActivity home = home();
        HomeFragment feed = (HomeFragment) home.adapter.fragments.get(0);
        // Row 6 can only be clicked once the feed holds its ten posts.
        until(() -> feed.adapter.newsList.size() == 10);
        row(feed.recyclerView, 6).performClick();
        ShowDetailActvity detail = next(home, ShowDetailActvity.class);
        ViewGroup media = row(detail.recyclerView, 0).findViewById(R.id.images_content_ll);
        // Two children: the post's video plus the picture appended above.
        assertEquals(2, media.getChildCount());

        media.getChildAt(0).performClick();
        PreviewActivity video = next(detail, PreviewActivity.class);
        assertEquals(0, video.viewPager.getCurrentItem());
        assertTrue(shows(video.viewPager, VideoView.class));
        // swiped on to the picture, which sits right of the video, and pinched larger about its
        // middle: it stays centred
        video.viewPager.setCurrentItem(1);
        // Idling the main looper runs the posted page change and layout, so the picture page has
        // its final position before it is measured.
        shadowOf(Looper.getMainLooper()).idle();
        // The order in which the pager added its pages is not fixed, so the picture page is picked
        // by type rather than by an assumed index.
        ZoomableImageView image = (ZoomableImageView) video.viewPager.getChildAt(
                video.viewPager.getChildAt(0) instanceof ZoomableImageView ? 0 : 1);
        assertTrue(image.getLeft() > 0);
        pinch(image, 180, 300);
        // Maps the view's whole rectangle through its matrix: a scale above 1 proves the pinch
        // zoomed, and a centre within 1 px of half the width proves the zoom stayed centred.
        RectF shown = new RectF(0, 0, image.getWidth(), image.getHeight());
        image.matrix.mapRect(shown);
        assertTrue(image.scale > 1);
        assertEquals(image.getWidth() / 2f, shown.centerX(), 1f);

        media.getChildAt(1).performClick();
        PreviewActivity preview = next(detail, PreviewActivity.class);
        // Opening from the second media item starts the preview on page 1.
        assertEquals(1, preview.viewPager.getCurrentItem());
        assertTrue(shows(preview.viewPager, ZoomableImageView.class));

        preview.findViewById(R.id.download_btn).performClick();
        DownloadManager downloads = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The DownloadManager shadow records requests, so a count of 1 means the button queued
        // exactly one download.
        assertEquals(1, shadowOf(downloads).getRequestCount());

        // without the storage permission the share only asks for it, and counts nothing
        storage(false);
        preview.findViewById(R.id.share_btn).performClick();
        storage(true);
        preview.findViewById(R.id.share_btn).performClick();
        shareSheet(preview);
        // trend(2, "shareTimes") reads post 2's counter from the server; only the granted share
        // followed by the share sheet is meant to bring it to 2.
        until(() -> trend(2, "shareTimes") == 2);
    }
}
