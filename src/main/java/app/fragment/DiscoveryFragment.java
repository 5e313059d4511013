/*
 * Shows a feed of posts in a pull-to-refresh list and lets the user open, like or share a post or
 * start a new one. TrendViewModel delivers pages through newsLiveData; the refreshing flag, set by
 * RefreshListener and cleared by LoadMoreListener, decides whether the next page replaces the
 * adapter's list or is appended to it. The fragment is the adapter's action listener, so row taps
 * arrive in its callbacks; like and share send a counter request with the post id and raise the
 * local count at once.
 */
package app.fragment;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.health.fit.tool.R;
import com.health.fit.tools.bean.NewsInfo;
import com.health.fit.tools.ui.activites.show.PostShowActivity;
import com.health.fit.tools.ui.activites.show.ShowDetailActvity;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.Observer;
import app.adapter.FeedAdapter;
import app.content.api.TrendViewModel;

import java.io.File;
import java.util.List;

public class DiscoveryFragment extends BaseFragment implements FeedAdapter.NewsActionListener {

    public RecyclerView recyclerView;
    public ImageView addButton;
    public FeedAdapter adapter;
    public SwipeRefreshLayout refreshLayout;

    public TrendViewModel viewModel;
    public boolean refreshing;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_show, container, false);
        viewModel = new ViewModelProvider(this).get(TrendViewModel.class);
        // LiveData delivers only once the view lifecycle is at least started, which is after this
        // method returns, so refreshLayout and adapter are assigned by then.
        viewModel.newsLiveData.observe(getViewLifecycleOwner(), new Observer<List<NewsInfo>>() {
            @Override
            public void onChanged(List<NewsInfo> info) {
                refreshLayout.setRefreshing(false);
                // refreshing starts false, so the first page is appended to the empty list; after
                // a pull it is true and the old rows are dropped before the new page is added.
                if (refreshing) {
                    adapter.newsList.clear();
                }
                adapter.newsList.addAll(info);
                adapter.notifyDataSetChanged();
            }
        });

        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.tab_discovery);

        recyclerView = rootView.findViewById(R.id.recyclerview);
        // A grid with one column lays the rows out as a plain vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        adapter = new FeedAdapter(getContext(), this);
        recyclerView.setAdapter(adapter);

        // 允许下拉刷新
        refreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        // 加载更多监听
        recyclerView.addOnScrollListener(new LoadMoreListener(this));

        addButton = toolbar.findViewById(R.id.add_btn);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), PostShowActivity.class));
            }
        });

        // Loads the first page as soon as the view is built, without waiting for a pull.
        viewModel.refreshNews(true);
        return rootView;
    }

    /**
     * onShare uses this check twice: to decide whether a share is counted and whether an image
     * share can go ahead.
     */
    @Override
    public boolean hasStoragePermission() {
        // below API 23 the permission is granted at install
        return Build.VERSION.SDK_INT < 23 || getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void requestStoragePermission() {
        try {
            // The request goes through the activity with request code 0; onShare returns after
            // asking and does not wait for the answer.
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    0);
        } catch (Exception e) {
            e.printStackTrace();
            // The exception is logged and then rethrown, so the failure still reaches the caller.
            throw e;
        }
    }

    @Override
    public void onComment(NewsInfo info) {
        // Opens the detail screen with the post and the showComment flag set to true.
        Intent intent = new Intent(getContext(), ShowDetailActvity.class);
        intent.putExtra("info", info);
        intent.putExtra("showComment", true);
        getContext().startActivity(intent);
    }

    @Override
    public void onLike(NewsInfo info) {
        // Sends the post id to the like counter and raises the local count and the list at once,
        // without waiting for a reply.
        viewModel.requestById("https://mobile-api.example/api/v1/incrTrendLikeTimesbyId", info.getId());
        info.setLikesTimes(info.getLikesTimes() + 1);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onShare(NewsInfo info) {
        // counted only when the share happens, not when the tap asks for the storage permission
        if (info.getTrendData().size() == 0 || hasStoragePermission()) {
            viewModel.requestById("https://mobile-api.example/api/v1/incrTrendShareTimesbyId", info.getId());
            info.setShareTimes(info.getShareTimes() + 1);
            adapter.notifyDataSetChanged();
        }

        // A post with no attachments is shared as its text plus an invite link to any app that
        // handles ACTION_SEND for text/plain; if no such app exists, the exception is swallowed
        // and nothing happens.
        if (info.getTrendData().size() == 0) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, info.getText() + "\nhttps://app-invite.example/invite");
            try {
                startActivity(shareIntent);
            } catch (ActivityNotFoundException e) {
            }
        } else {
            // 判断是否有权限存储
            if (hasStoragePermission()) {
                // 获取资源信息
                String url = info.getTrendData().get(0).getUrl();
                // Only the first attachment is shared, and its file name is the last path segment
                // of its URL; a URL ending in /img/a.jpg is cached as a.jpg in the share folder of
                // the external cache dir.
                String[] parts = url.split("/");
                String filename = parts[parts.length - 1];
                File shareFile = new File(getContext().getExternalCacheDir() + "/share", filename);
                // 文件存在则直接分享
                if (shareFile.exists()) {
                    // A cached copy is shared at once from the UI thread; otherwise ShareImageTask
                    // gets the fragment, URL and text on a new thread, away from the UI thread.
                    shareImage(info.getText(), shareFile.getAbsolutePath());
                } else {
                    // 不存在则下载后分享
                    new Thread(new ShareImageTask(this, url, info.getText())).start();
                }
            } else {
                requestStoragePermission();
            }
        }
    }


}
