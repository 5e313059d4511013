package com.health.fit.tools.ui.activites.show;

import static com.health.fit.tools.Host.login;
import static com.health.fit.tools.Host.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.health.fit.tool.R;
import com.health.fit.tools.bean.NewsInfo;
import com.health.fit.tools.ui.activites.HomeActivity;
import com.health.fit.tools.ui.fragments.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.login.GoogleLoginHelper;

/** A post opened from the home feed, its comments, and a new comment behind the login. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailTest extends PostsTestBase {

    /**
     * Opens the comment box, types the text and sends it; the box is the latest dialog shown.
     */
    void comment(ShowDetailActvity detail, String text) {
        detail.findViewById(R.id.msg_btn).performClick();
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.comment_edittext)).setText(text);
        box.findViewById(R.id.send_btn).performClick();
    }

    @Test
    public void aPostShowsItsCommentsAndTakesANewOneOnceLoggedIn() throws Exception {
        HomeActivity home = home();
        HomeFragment feed = (HomeFragment) home.adapter.fragments.get(0);
        until(() -> feed.adapter.newsList.size() == 10);
        // the most viewed and liked first: posts 4, 10, then 1 after the two header rows
        row(feed.recyclerView, 4).performClick();
        ShowDetailActvity detail = next(home, ShowDetailActvity.class);
        until(() -> detail.adapter.comments.size() == 2);
        // Row 0 is the post; comments follow from row 1, newest first.
        assertEquals("Which lake is that?", ((TextView) row(detail.recyclerView, 1).findViewById(R.id.comment_tv)).getText().toString());
        // Opening the post counts one view: 120 becomes 121.
        until(() -> trend(1, "viewTimes") == 121);

        // a guest is sent to login and nothing is posted
        login(false);
        comment(detail, "Lovely place");
        assertEquals(GoogleLoginHelper.REQUEST_SIGN_IN, shadowOf(detail).getNextStartedActivityForResult().requestCode);
        // The 3 comments the server started with, across all posts; the guest's comment was not
        // sent.
        assertEquals(3, server.list("comments").size());

        // without the storage permission a share of a picture only asks for it, and counts nothing
        storage(false);
        detail.findViewById(R.id.share_btn).performClick();
        // The refused share leaves the count at 4.
        assertEquals("4", detail.shareCountText.getText().toString());

        login(true);
        String comments = detail.commentCountText.getText().toString();
        comment(detail, "Lovely place");
        until(() -> detail.adapter.comments.size() == 3);
        // The count shown goes up by exactly one.
        assertEquals("" + (Integer.parseInt(comments) + 1), detail.commentCountText.getText().toString());
        assertEquals("Lovely place", ((TextView) row(detail.recyclerView, 1).findViewById(R.id.comment_tv)).getText().toString());
        // The new comment is on top, which moves the older ones down to rows 2 and 3.
        assertEquals("Great pace!", ((TextView) row(detail.recyclerView, 3).findViewById(R.id.comment_tv)).getText().toString());
    }

    @Test
    public void aPostOpenedByItsIdTakesACommentAndCountsOneView() throws Exception {
        // the comment box is sent before the post has come (the server holds its replies meanwhile)
        Intent byId = new Intent(context, ShowDetailActvity.class).putExtra("id", 1).putExtra("showComment", true);
        ShowDetailActvity detail;
        // The server's replies are held while the lock is held, so the comment is sent before the
        // post has loaded.
        synchronized (server) {
            detail = Robolectric.buildActivity(ShowDetailActvity.class, byId).setup().get();
            comment(detail, "Lovely place");
        }
        // The adapter may still be null until the post arrives.
        until(() -> detail.adapter != null && detail.adapter.comments.size() == 3);
        until(() -> trend(1, "viewTimes") == 121);

        // given the post as well, it is shown at once and fetched again, and counts one more view
        NewsInfo given = detail.newsInfo;
        // Reuses the intent with the post given and no comment box, so this opening only shows and
        // refetches it.
        ShowDetailActvity again = Robolectric.buildActivity(ShowDetailActvity.class, byId.putExtra("info", given)
                .putExtra("showComment", false)).setup().get();
        // A different object shows the post was fetched again; at least 3 comments, since the
        // first part added one.
        until(() -> again.newsInfo != given && again.adapter.comments.size() >= 3);
        // The second opening counts one more view: 121 becomes 122.
        until(() -> trend(1, "viewTimes") == 122);
    }
}
