/*
 * Shows the signed-in user's own posts in a single-column list that fills from the view model's
 * newsLiveData. Swipe refresh and a scroll listener are attached. Item taps come back through the
 * adapter's action callbacks. Like, comment and share work only for posts with status 2; the count
 * changes are sent to the server and applied to the local item at once. Deleting asks for
 * confirmation, then sends a request whose callback holds the view model. A result with code 1 on
 * resultLiveData sets needReload and reloads, and the list observer reads that flag to choose
 * between replacing and appending.
 */
package com.health.fit.tools.ui.activites.show;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.health.fit.tool.R;
import com.health.fit.tools.bean.ComonResult;
import com.health.fit.tools.bean.NewsInfo;
import com.health.fit.tools.ui.activites.BaseActivity;

import app.net.HttpClient;
import app.adapter.NewsFeedAdapter;
import d.d.a.a.g.a.show.ManagerRefreshListener;
import d.d.a.a.g.a.show.ManagerReloadListener;
import app.content.api.TrendDeleteCallback;
import app.content.api.TrendViewModel;

import java.io.File;
import java.util.List;

/**
 * 你的帖子列表
 */
public class ShowManagerActivity extends BaseActivity implements NewsFeedAdapter.NewsActionListener {

    public RecyclerView recyclerView;
    public NewsFeedAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    public boolean needReload; //标识是否需要清空当前列表，当重新刷新数据时需要设置为true
    public TrendViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_my_shows);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // A grid with a span count of 1 lays items out as a plain vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        adapter = new NewsFeedAdapter(this, this);
        recyclerView.setAdapter(adapter);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // Both listeners are given this activity, whose list, adapter and view model fields are
        // public.
        refreshLayout.setOnRefreshListener(new ManagerRefreshListener(this));
        recyclerView.addOnScrollListener(new ManagerReloadListener(this));
        viewModel = new ViewModelProvider(this).get(TrendViewModel.class);
        // Stops the refresh spinner, then replaces or extends the list. For example, with 10 items
        // shown and 10 new ones arriving, needReload false gives 20 rows and true gives 10.
        viewModel.newsLiveData.observe(this, new Observer<List<NewsInfo>>() {
            @Override
            public void onChanged(List<NewsInfo> news) {
                refreshLayout.setRefreshing(false);
                if (needReload) {
                    adapter.newsList.clear();
                }
                adapter.newsList.addAll(news);
                adapter.notifyDataSetChanged();
                // The count is checked after the merge, so an empty batch appended to a non-empty
                // list leaves the empty view hidden.
                if (adapter.getItemCount() == 0) {
                    findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.empty_view).setVisibility(View.GONE);
                }
            }
        });
        viewModel.resultLiveData.observe(this, new Observer<ComonResult>() {
            @Override
            public void onChanged(ComonResult result) {
                Toast toast;
                // Code 1 means success: the list is marked for clearing and fetched again from the
                // start. Any other code shows the server's message.
                if (result.getCode() == 1) {
                    needReload = true;
                    viewModel.refreshMyTrends(true);
                    toast = Toast.makeText(ShowManagerActivity.this, R.string.submit_success, Toast.LENGTH_SHORT);
                } else {
                    toast = Toast.makeText(ShowManagerActivity.this, result.getMsg(), Toast.LENGTH_SHORT);
                }
                toast.show();
            }
        });
        // First load. needReload is still false here, so this batch is appended to the adapter's
        // empty list.
        viewModel.refreshMyTrends(true);
    }

    @Override
    public void onLike(NewsInfo info) {
        // Posts whose status is not 2 only get the operate_fail toast.
        if (info.getStatus() != 2) {
            Toast.makeText(this, R.string.operate_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        // Opens the detail screen with the whole post and showComment set to true.
        Intent intent = new Intent(this, ShowDetailActvity.class);
        intent.putExtra("info", info);
        intent.putExtra("showComment", true);
        startActivity(intent);
    }

    @Override
    public void onComment(NewsInfo info) {
        if (info.getStatus() != 2) {
            Toast.makeText(this, R.string.operate_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        // Sends the post id to the like-count endpoint, then adds 1 to the local count without
        // waiting for a reply. A count of 7 shows as 8 straight away.
        viewModel.requestById("https://service.example/api/v1/incrTrendLikeTimesbyId", info.getId());
        info.setLikesTimes(info.getLikesTimes() + 1);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onShare(NewsInfo info) {
        if (info.getStatus() != 2) {
            Toast.makeText(this, R.string.operate_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        // counted only when the share happens, not when the tap asks for the storage permission
        if (info.getTrendData().size() == 0 || hasStoragePermission()) {
            viewModel.requestById("https://service.example/api/v1/incrTrendShareTimesbyId", info.getId());
            info.setShareTimes(info.getShareTimes() + 1);
            adapter.notifyDataSetChanged();
        }
        // A post without media is shared as plain text with a fixed invite link appended; if the
        // target app is not installed, a toast says the share failed.
        if (info.getTrendData().size() == 0) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.setPackage("com.whatsapp");
            shareIntent.putExtra(Intent.EXTRA_TEXT, info.getText() + "\nhttps://share.example/invite");
            try {
                startActivity(shareIntent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this, R.string.operate_fail, Toast.LENGTH_SHORT).show();
            }
        } else {
            if (hasStoragePermission()) {
                // Reached only when the post has at least one media item, so get(0) has an
                // element.
                String url = info.getTrendData().get(0).getUrl();
                // The cached copy is named after whatever follows the last '/' in the first media
                // URL, e.g. "a/b/c.jpg" gives "c.jpg"; it is shared if it exists, else the image is
                // downloaded and shared.
                String[] urls = url.split("/");
                String fileName = urls[urls.length - 1];
                // The share copy lives in a "share" folder under the app's external cache
                // directory.
                File path = new File(getExternalCacheDir() + "/share", fileName);
                if (path.exists()) {
                    shareImageFile(info.getText() + "\nhttps://share.example/invite", path.getAbsolutePath());
                } else {
                    shareImageFromUrl(info.getText() + "\nhttps://share.example/invite", url);
                }
            } else {
                // Without permission this tap only requests it, and nothing is shared or counted.
                requestStoragePermission();
            }
        }
    }

    @Override
    public void onDelete(final NewsInfo info) {
        // Deletion asks for confirmation first. Cancel just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.delete_discover_title);
        builder.setMessage(R.string.delete_discover_msg);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The id is appended to the query string as it is, with no encoding.
                String url = "https://service.example/api/v1/deleteMyTrend?id=" + info.getId();
                // The response goes to TrendDeleteCallback, which holds the same view model whose
                // resultLiveData is observed in onCreate.
                HttpClient.getInstance().request(url, new TrendDeleteCallback(viewModel));
            }
        });
        builder.create().show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.my_post_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // menu_add opens PostShowActivity, and every item, including this one, is also passed to
        // the superclass handler.
        if (item.getItemId() == R.id.menu_add) {
            startActivity(new Intent(this, PostShowActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }
}
