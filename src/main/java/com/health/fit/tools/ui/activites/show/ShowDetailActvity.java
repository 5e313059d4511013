/*
 * Shows one post with its like, share and comment counters and its comments, and lets the user
 * like, share, comment or start a new post. The post comes from the "info" extra; when an "id"
 * extra is given it is also fetched, and the newsDetailLiveData observer replaces newsInfo and
 * calls bindNewsInfo again. bindNewsInfo sets the counters, button listeners and a fresh
 * NewsDetailAdapter and asks viewModel for comments. The commentsLiveData observer replaces or
 * appends those comments according to needReload. Comments are written in a dialog and posted with
 * HttpClient, and the resultLiveData observer reloads them after a successful send.
 */
package com.health.fit.tools.ui.activites.show;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.health.fit.tool.R;
import com.health.fit.tools.bean.ComonResult;
import com.health.fit.tools.bean.NewsInfo;
import com.health.fit.tools.ui.activites.BaseActivity;

import app.net.HttpClient;
import d.d.a.a.g.a.show.DetailRefreshListener;
import d.d.a.a.g.a.show.DetailReloadListener;
import app.adapter.NewsDetailAdapter;
import app.content.api.NewsDetailCallback;
import app.content.api.TrendActionCallback;
import app.content.api.TrendViewModel;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class ShowDetailActvity extends BaseActivity implements View.OnClickListener {

    public NewsInfo newsInfo;
    public RecyclerView recyclerView;
    /**
     * From the "showComment" extra; opens the comment dialog as soon as the screen is created.
     */
    public boolean showComment;
    public TrendViewModel viewModel;
    public TextView addCountText, likeCountText, shareCountText, commentCountText;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Post id from the "id" extra, -1 when absent; in that case no fetch runs and only the "info"
     * post is shown.
     */
    public int newsId;
    public NewsDetailAdapter adapter;
    /**
     * When true, arriving comments replace the adapter's list; when false they are appended to it.
     */
    public boolean needReload;
    // set while a comment is sent, so that only its reply (not a counter's) reloads the comments
    public boolean commentSending;
    public EditText commentEdit;
    /**
     * Created on first use and reused, so later openings keep the same views and send listener.
     */
    public android.app.Dialog commentDialog;
    /**
     * Limits the view counter to one raise per activity instance.
     */
    public boolean viewCounted;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_show_detail);
        newsInfo = (NewsInfo) getIntent().getSerializableExtra("info");
        showComment = getIntent().getBooleanExtra("showComment", false);
        newsId = getIntent().getIntExtra("id", -1);
        if (showComment) {
            showCommentDialog();
        }
        shareCountText = findViewById(R.id.share_tv);
        commentCountText = findViewById(R.id.msg_tv);
        addCountText = findViewById(R.id.add_tv);
        likeCountText = findViewById(R.id.like_tv);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new DetailRefreshListener(this));
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.addOnScrollListener(new DetailReloadListener(this));
        viewModel = new ViewModelProvider(this).get(TrendViewModel.class);
        viewModel.resultLiveData.observe(this, result -> {
            ComonResult comonResult = (ComonResult) result;
            if (comonResult.getCode() == 1 && commentSending) {
                commentSending = false;
                // After a successful comment, needReload switches comment loading to replace the
                // list instead of appending to it, and the new comment is counted. A post still
                // being fetched shows both once it is bound.
                needReload = true;
                if (newsInfo != null) {
                    ShowDetailActvity.this.viewModel.loadComments(newsInfo.getId(), needReload);
                    newsInfo.setCommentTimes(newsInfo.getCommentTimes() + 1);
                    commentCountText.setText("" + newsInfo.getCommentTimes());
                }
            }
        });
        // Comments that arrive before any adapter exists are dropped; bindNewsInfo creates the
        // adapter and requests the comments again.
        viewModel.commentsLiveData.observe(this, data -> {
            List comments = (List) data;
            if (adapter != null) {
                if (needReload) {
                    adapter.comments = comments;
                } else {
                    adapter.comments.addAll(comments);
                }
                // Every row is rebound: the comment rows and the header's empty view.
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
            }
        });
        if (newsId != -1) {
            // The fetched post replaces the one from the intent, so counters and the list then
            // show the server's values.
            viewModel.newsDetailLiveData.observe(this, data -> {
                ShowDetailActvity.this.newsInfo = (NewsInfo) data;
                bindNewsInfo();
            });
            HttpClient.getInstance().get("https://api.sample-app.example/api/v1/findTrendById?id=" + newsId,
                    new NewsDetailCallback(viewModel));
        }
        // Runs even while a fetch is pending, so a post passed in the intent appears at once; with
        // no post it does nothing and the screen waits for the fetch.
        bindNewsInfo();
    }

    /**
     * This rebinds everything, including a new adapter. When newsId is set it can run twice, so
     * the view is counted on the first call only.
     */
    public final void bindNewsInfo() {
        if (newsInfo != null) {
            if (!viewCounted) {
                viewCounted = true;
                viewModel.requestById("https://api.sample-app.example/api/v1/incrTrendViewTimesbyId", newsInfo.getId());
            }
            likeCountText.setText("" + newsInfo.getLikesTimes());
            shareCountText.setText("" + newsInfo.getShareTimes());
            commentCountText.setText("" + newsInfo.getCommentTimes());
            // Listeners are set only once a post is known.
            findViewById(R.id.share_btn).setOnClickListener(this);
            findViewById(R.id.like_btn).setOnClickListener(this);
            findViewById(R.id.msg_btn).setOnClickListener(this);
            findViewById(R.id.add_btn).setOnClickListener(this);
            adapter = new NewsDetailAdapter(this, newsInfo);
            recyclerView.setAdapter(adapter);
            // Comments are requested on every bind, including the second one after a fetch.
            viewModel.loadComments(newsInfo.getId(), true);
        }
    }

    public final void showCommentDialog() {
        if (commentDialog == null) {
            View commentView = LayoutInflater.from(this).inflate(R.layout.dialog_comment_discover_layout, null);
            commentDialog = new android.app.Dialog(this);
            commentEdit = commentView.findViewById(R.id.comment_edittext);
            commentView.findViewById(R.id.send_btn).setOnClickListener(
                    view -> {
                        String content = commentEdit.getText().toString();
                        if (!TextUtils.isEmpty(content)) {
                            SharedPreferences sp = getSharedPreferences("health_config", MODE_PRIVATE);
                            boolean hasLogin = sp.getBoolean("login", false);
                            // Sending needs the "login" flag in the "health_config" preferences;
                            // without it requireLogin is called and nothing is sent.
                            if (!hasLogin) {
                                ShowDetailActvity.this.requireLogin();
                            } else {
                                HashMap<String, String> params = new HashMap<>();
                                // a post still being fetched is known by its id
                                params.put("trendId", "" + (newsInfo != null ? newsInfo.getId() : newsId));
                                params.put("comment", content);
                                // Set before the request so the resultLiveData observer can tell
                                // that the next success belongs to this comment.
                                commentSending = true;
                                HttpClient.getInstance().post("https://api.sample-app.example/api/v1/addTrendComment",
                                        params, new TrendActionCallback(viewModel));
                            }
                        } else {
                            Toast.makeText(ShowDetailActvity.this, "Comment cannot be empty!",
                                    Toast.LENGTH_SHORT).show();
                        }
                        // The dialog closes after every tap on send, including an empty comment or
                        // a missing login.
                        commentDialog.dismiss();
                    });
            commentDialog.setContentView(commentView);
        }
        commentDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // Taps are ignored until a post is known.
        if (newsInfo == null) return;
        switch (view.getId()) {
            case R.id.share_btn:
                // The counter is raised locally without waiting for the server reply, unless the
                // tap only asks for the storage permission. The like action below works the same way.
                if (newsInfo.getTrendData().size() == 0 || hasStoragePermission()) {
                    viewModel.requestById("https://api.sample-app.example/api/v1/incrTrendShareTimesbyId",
                            newsInfo.getId());
                    newsInfo.setShareTimes(newsInfo.getShareTimes() + 1);
                    shareCountText.setText("" + newsInfo.getShareTimes());
                }
                // A post with no media is shared as its text plus a link through the system share
                // sheet and needs no permission; a post with media shares only its first item.
                if (newsInfo.getTrendData().size() == 0) {
                    Intent txtIntent = new Intent(android.content.Intent.ACTION_SEND);
                    txtIntent.setType("text/plain");
                    String textTitle = newsInfo.getText() + "\n \uD83D\uDC47  \uD83D\uDC47  \uD83D\uDC47\n " +
                            "https://links.sample-app.example/view";
                    txtIntent.putExtra(Intent.EXTRA_TEXT, textTitle);
                    try {
                        startActivity(txtIntent);
                    } catch (ActivityNotFoundException e) {
                        // no app can handle the share intent
                    }
                } else {
                    if (hasStoragePermission()) {
                        String url = newsInfo.getTrendData().get(0).getUrl();
                        String[] splits = url.split("/");
                        String fileName = splits[splits.length - 1];
                        // A copy named after the URL's last path segment under the external
                        // cache's "share" folder is reused when present; otherwise the image is
                        // shared from its URL.
                        File image = new File(getExternalCacheDir() + "/share", fileName);
                        if (image.exists()) {
                            shareImageFile(newsInfo.getText() + "\n \uD83D\uDC47  \uD83D\uDC47  \uD83D\uDC47\n " +
                                    "https://links.sample-app.example/view", image.getAbsolutePath());
                        } else {
                            shareImageFromUrl(newsInfo.getText() + "\n \uD83D\uDC47  \uD83D\uDC47  \uD83D\uDC47\n " +
                                    "https://links.sample-app.example/view", url);
                        }
                    } else {
                        requestStoragePermission();
                    }
                }
                break;
            case R.id.msg_btn:
                showCommentDialog();
                break;
            // Each tap raises the like counter by one, both locally and on the server.
            case R.id.like_btn:
                viewModel.requestById("https://api.sample-app.example/api/v1/incrTrendLikeTimesbyId",
                        newsInfo.getId());
                newsInfo.setLikesTimes(newsInfo.getLikesTimes() + 1);
                likeCountText.setText("" + newsInfo.getLikesTimes());
                break;
            case R.id.add_btn:
                // Opened with no extras, so the post screen starts a new post rather than editing
                // one.
                Intent intent = new Intent(this, PostShowActivity.class);
                startActivity(intent);
                break;
        }
    }


}
