/*
 * Runs the my-shows flows from the home screen through Robolectric and checks the posts the
 * ApiServer holds as well as the rows on screen. The first test posts a show with a gallery
 * picture, finds it at the top of my shows, edits its title and deletes it. The second test checks
 * that a post waiting for review ignores a like, while an approved post takes a like, opens its
 * comments and pays for a share. Each click that opens a screen is followed by next, which builds
 * the activity that the click started.
 */
package com.health.fit.tools.ui.activites.show;

import static com.health.fit.tools.Host.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.health.fit.tool.R;
import com.health.fit.tools.ui.activites.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import server.ApiServer;

/** My shows: a new show with a picture, edited and deleted there; likes, comments and shares of approved ones. */
@RunWith(RobolectricTestRunner.class)
public class MyShowsTest extends PostsTestBase {

    /**
     * Fills the title and content fields of a post or edit screen without submitting.
     */
    static void write(PostShowActivity post, String title, String text) {
        ((EditText) post.findViewById(R.id.title_edittext)).setText(title);
        ((EditText) post.findViewById(R.id.content_edittext)).setText(text);
    }

    @Test
    public void postAShowEditItAndDeleteIt() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.tab_discovery).performClick();
        until(() -> home.findViewById(R.id.add_btn) != null);
        home.findViewById(R.id.add_btn).performClick();
        PostShowActivity post = next(home, PostShowActivity.class);

        // a picture from the gallery goes into the first slot
        post.findViewById(R.id.iv1).performClick();
        // The first picture slot asks for a file with ACTION_GET_CONTENT for result, and the test
        // answers that request itself.
        Intent pick = shadowOf(post).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // An 8 by 8 PNG is written to the cache directory and returned as the picked file's Uri.
        File picture = new File(context.getCacheDir(), "walk.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(post).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        write(post, "Evening walk", "An hour along the river at an easy pace.");
        post.findViewById(R.id.submit_btn).performClick();
        // The server's list is read only after the post screen has finished.
        until(post::isFinishing);
        // The new post is the last entry in the server's trends; its trendData has one entry, for
        // the one picture.
        JsonObject added = server.list("trends").get(server.list("trends").size() - 1).getAsJsonObject();
        String id = added.get("id").getAsString();
        assertEquals("Evening walk", added.get("title").getAsString());
        assertEquals(1, added.getAsJsonArray("trendData").size());

        // my shows, from the Mine tab: the new one first
        home.findViewById(R.id.tab_mine).performClick();
        until(() -> home.findViewById(R.id.discover_btn) != null);
        home.findViewById(R.id.discover_btn).performClick();
        ShowManagerActivity mine = next(home, ShowManagerActivity.class);
        until(() -> mine.adapter.newsList.size() == 3);
        // Ids are compared as strings because the server's id is read with getAsString.
        assertEquals(id, "" + mine.adapter.newsList.get(0).getId());

        // a tap on the row opens it for editing
        row(mine.recyclerView, 0).performClick();
        PostShowActivity edit = next(mine, PostShowActivity.class);
        assertEquals("Evening walk", ((EditText) edit.findViewById(R.id.title_edittext)).getText().toString());
        // Only the title changes; after the edit screen finishes, the server's copy must carry it.
        write(edit, "Evening walk by the river", "An hour along the river at an easy pace.");
        edit.findViewById(R.id.submit_btn).performClick();
        until(edit::isFinishing);
        assertEquals("Evening walk by the river", ApiServer.byId(server.list("trends"), id).get("title").getAsString());

        // delete, confirmed in the dialog
        row(mine.recyclerView, 0).findViewById(R.id.delete_btn).performClick();
        // Nothing is deleted until the dialog's positive button is clicked; then the list drops
        // from 3 to 2 and the server no longer holds the id.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(() -> mine.adapter.newsList.size() == 2);
        assertNull(ApiServer.byId(server.list("trends"), id));
        assertTrue(mine.adapter.newsList.stream().noneMatch(n -> id.equals("" + n.getId())));
    }

    @Test
    public void myShowsLikeCommentAndShareOnlyApprovedPosts() throws Exception {
        home(); // the app's start brings the config, with the share's reward
        ShowManagerActivity mine = Robolectric.buildActivity(ShowManagerActivity.class).setup().get();
        until(() -> mine.adapter.newsList.size() == 2);
        // post 13 waits for review: nothing happens
        row(mine.recyclerView, 0).findViewById(R.id.like_btn).performClick();
        // Row 0 is post 13, still waiting for review, so its like count stays 0.
        assertEquals("0", ((TextView) row(mine.recyclerView, 0).findViewById(R.id.like_tv)).getText().toString());
        // post 12 is approved
        row(mine.recyclerView, 1).findViewById(R.id.like_btn).performClick();
        // Row 1 is post 12, approved, so the like shows at once as 3 and reaches the server's
        // likesTimes.
        assertEquals("3", ((TextView) row(mine.recyclerView, 1).findViewById(R.id.like_tv)).getText().toString());
        until(() -> trend(12, "likesTimes") == 3);
        row(mine.recyclerView, 1).findViewById(R.id.msg_btn).performClick();
        Intent detail = shadowOf(mine).getNextStartedActivity();
        assertEquals(ShowDetailActvity.class.getName(), detail.getComponent().getClassName());
        assertEquals(true, detail.getBooleanExtra("showComment", false));
        // without the storage permission its share only asks for it, and counts nothing
        String shares = ((TextView) row(mine.recyclerView, 1).findViewById(R.id.share_tv)).getText().toString();
        // With write storage denied, the share only asks for the permission, so the share count
        // text must equal the text read before.
        storage(false);
        row(mine.recyclerView, 1).findViewById(R.id.share_btn).performClick();
        assertEquals(shares, ((TextView) row(mine.recyclerView, 1).findViewById(R.id.share_tv)).getText().toString());
        storage(true);
        // its picture is downloaded and shared
        row(mine.recyclerView, 1).findViewById(R.id.share_btn).performClick();
        // The picture share ends in a chooser; RESULT_OK from it pays the reward, which brings the
        // balance to 130.
        shadowOf(mine).receiveResult(shareSheet(mine), Activity.RESULT_OK, null);
        until(() -> server.coins() == 130);
    }
}
