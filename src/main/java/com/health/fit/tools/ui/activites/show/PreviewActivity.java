/*
 * Shows the media of a post, passed as the "info" extra, in a swipeable pager that opens at the
 * "index" extra. ImagePagerAdapter builds each page: items of type 2 play as videos, GIF URLs
 * animate, and others show as zoomable images. The download and share buttons act on the item of
 * the current page. Downloads go through the system DownloadManager into the public Downloads
 * folder. Shares first count the share on the server through viewModel, then use a cached copy
 * when one exists or else the URL.
 */
package com.health.fit.tools.ui.activites.show;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.interfaces.DraweeController;
import com.health.fit.tool.R;
import com.health.fit.tools.bean.NewsInfo;
import com.health.fit.tools.ui.activites.BaseActivity;

import d.d.a.a.g.a.show.PreviewCompletionListener;
import d.d.a.a.g.a.show.PreviewErrorListener;
import d.d.a.a.g.a.show.PreviewPreparedListener;
import app.content.api.TrendViewModel;
import app.view.ZoomableImageView;

import java.io.File;
import java.util.List;

public class PreviewActivity extends BaseActivity implements View.OnClickListener {

    public ViewPager viewPager;
    public int initialIndex;
    public NewsInfo newsInfo;
    public TrendViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        viewModel = new ViewModelProvider(this).get(TrendViewModel.class);
        viewPager = findViewById(R.id.viewPager);
        // The intent must carry a post with a media list, because the adapter reads it right away.
        newsInfo = (NewsInfo) getIntent().getSerializableExtra("info");
        initialIndex = getIntent().getIntExtra("index", 0);
        viewPager.setAdapter(new ImagePagerAdapter(this, newsInfo.getTrendData()));
        viewPager.setCurrentItem(initialIndex);
        findViewById(R.id.back_iv).setOnClickListener(this);
        findViewById(R.id.share_btn).setOnClickListener(this);
        findViewById(R.id.download_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.download_btn:
                // The saved file is named after the last path segment of the URL, e.g.
                // "media/2/pic.jpg" gives "pic.jpg".
                String downloadUrl = newsInfo.getTrendData().get(viewPager.getCurrentItem()).getUrl();
                String[] downloadParts = downloadUrl.split("/");
                String fileName = downloadParts[downloadParts.length - 1];
                // Without the storage permission the tap only requests it, and nothing is
                // enqueued.
                if (hasStoragePermission()) {
                    Uri downloadUri = Uri.parse(downloadUrl);
                    DownloadManager.Request request = new DownloadManager.Request(downloadUri);
                    request.setTitle(fileName);
                    // The system notification stays visible while downloading and after
                    // completion.
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                    DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                    Toast.makeText(this, "Start downloading...", Toast.LENGTH_SHORT).show();
                    downloadManager.enqueue(request);
                } else {
                    requestStoragePermission();
                }
                break;
            case R.id.share_btn:
                String url = newsInfo.getTrendData().get(viewPager.getCurrentItem()).getUrl();
                // The share is counted only when it happens, not when the tap asks for the permission.
                if (hasStoragePermission()) {
                    viewModel.requestById("https://api.sample-app.example/api/v1/incrTrendShareTimesbyId",
                            newsInfo.getId());
                    String[] splits = url.split("/");
                    String shareFileName = splits[splits.length - 1];
                    // A copy with the same file name under the external cache's "share" folder is
                    // reused when present; otherwise the image is shared from its URL.
                    File image = new File(getExternalCacheDir() + "/share", shareFileName);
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
                break;
        }
    }


    /**
     * One page per media item. instantiateItem returns the page view itself as the key, which is
     * why isViewFromObject compares by identity and destroyItem removes that same object.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        public List<NewsInfo.MediaInfo> mediaList;
        public Context context;

        public ImagePagerAdapter(Context context, List<NewsInfo.MediaInfo> mediaList) {
            this.context = context;
            this.mediaList = mediaList;
        }

        @Override
        public int getCount() {
            return mediaList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            NewsInfo.MediaInfo item = mediaList.get(position);
            View v;
            // Type 2 is played as a video; any other type is shown as an image.
            if (item.getType() == 2) {
                FrameLayout frameLayout = new FrameLayout(context);
                v = frameLayout;
                // The frame fills the page so the video can be centred vertically inside it.
                frameLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                VideoView videoView = new VideoView(context); // initialize videoView
                videoView.setMediaController(new MediaController(context)); // set media controller
                // Full width, wrap height, centered vertically
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER_VERTICAL;
                videoView.setLayoutParams(lp);
                videoView.setVideoPath(item.getUrl());
                // The listeners are given the adapter and, for preparation, the video view.
                videoView.setOnPreparedListener(
                        new PreviewPreparedListener(this, videoView));
                videoView.setOnCompletionListener(new PreviewCompletionListener(this));
                videoView.setOnErrorListener(new PreviewErrorListener(this));
                frameLayout.addView(videoView);
            } else {
                ZoomableImageView imageView = new ZoomableImageView(context);
                v = imageView;
                v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                // FIT_CENTER shows the whole image inside the page without cropping.
                imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                // GIFs get a controller with auto-play, since a plain setImageURI does not start
                // Fresco animations.
                if (item.getUrl().endsWith(".gif")) {
                    DraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setUri(Uri.parse(item.getUrl()))
                            .setAutoPlayAnimations(true)
                            .build();
                    imageView.setController(controller);
                } else {
                    imageView.setImageURI(item.getUrl());
                }
            }

            // The pager does not attach pages itself, so the view must be added to the container
            // before it is returned.
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
