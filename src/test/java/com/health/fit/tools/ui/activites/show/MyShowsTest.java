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

import com.google.gson.JsonObject;
import com.health.fit.tool.R;
import com.health.fit.tools.ui.activites.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import server.ApiServer;

/** Issue 8: a new show with a picture, edited from my shows, then deleted there. */
@RunWith(RobolectricTestRunner.class)
public class MyShowsTest extends PostsTestBase {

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
        Intent pick = shadowOf(post).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picture = new File(context.getCacheDir(), "walk.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(post).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        write(post, "Evening walk", "An hour along the river at an easy pace.");
        post.findViewById(R.id.submit_btn).performClick();
        until(post::isFinishing);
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
        assertEquals(id, "" + mine.adapter.newsList.get(0).getId());

        // a tap on the row opens it for editing
        row(mine.recyclerView, 0).performClick();
        PostShowActivity edit = next(mine, PostShowActivity.class);
        assertEquals("Evening walk", ((EditText) edit.findViewById(R.id.title_edittext)).getText().toString());
        write(edit, "Evening walk by the river", "An hour along the river at an easy pace.");
        edit.findViewById(R.id.submit_btn).performClick();
        until(edit::isFinishing);
        assertEquals("Evening walk by the river", ApiServer.byId(server.list("trends"), id).get("title").getAsString());

        // delete, confirmed in the dialog
        row(mine.recyclerView, 0).findViewById(R.id.delete_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(() -> mine.adapter.newsList.size() == 2);
        assertNull(ApiServer.byId(server.list("trends"), id));
        assertTrue(mine.adapter.newsList.stream().noneMatch(n -> id.equals("" + n.getId())));
    }
}
