/*
 * Renders a news post as a RecyclerView. Position 0 is a header holding the author, the HTML body
 * in a WebView, the comment count, a native ad and the post's photos and videos. Each later
 * position shows one entry from comments. Photos load through loadImage, which resizes the view to
 * the image's aspect ratio once the image arrives, and videos show a thumbnail with a play icon.
 * Taps on media open preview screens through listeners that receive this adapter and the media
 * index.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.health.fit.tool.R;
import com.health.fit.tools.bean.CommentInfo;
import com.health.fit.tools.bean.NewsInfo;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for comment rows; the constructor sets it to 1.
     */
    public int commentType;
    /**
     * View type for the header row; it is set to 0, and onCreateViewHolder compares against it to
     * pick the layout.
     */
    public int headerType;
    /**
     * The caller fills this list. Its size drives the row count and whether the header shows the
     * empty-state view.
     */
    public List<CommentInfo> comments;
    public Context context;
    /**
     * Also read by ImagePreviewClickListener, which sends it to the preview screen.
     */
    public NewsInfo news;

    public class CommentViewHolder extends RecyclerView.ViewHolder {
        public TextView author;
        public SimpleDraweeView authorIv;
        public TextView commentTv;
        public TextView dateTv;

        public CommentViewHolder(View view) {
            super(view);
            this.author = (TextView) view.findViewById(R.id.author_tv);
            this.authorIv = (SimpleDraweeView) view.findViewById(R.id.author_iv);
            this.commentTv = (TextView) view.findViewById(R.id.comment_tv);
            this.dateTv = (TextView) view.findViewById(R.id.date_tv);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView authorName;
        public SimpleDraweeView authorIv;
        public WebView content;
        public TextView createTime;

        public FrameLayout nativeAdView;
        public View emptyView;
        public LinearLayout imagesContainer;

        public HeaderViewHolder(View view) {
            super(view);
            this.authorIv = (SimpleDraweeView) view.findViewById(R.id.author_iv);
            this.authorName = (TextView) view.findViewById(R.id.author_tv);
            this.createTime = (TextView) view.findViewById(R.id.create_tv);
            this.content = (WebView) view.findViewById(R.id.content_tv);
            this.imagesContainer = (LinearLayout) view.findViewById(R.id.images_content_ll);
            this.emptyView = view.findViewById(R.id.empty_view);
            this.nativeAdView = (FrameLayout) view.findViewById(R.id.ad_native_View);
            this.commentTv = (TextView) view.findViewById(R.id.comment_tv);

        }
        public TextView commentTv;

    }

    public NewsDetailAdapter(Context context, NewsInfo newsInfo) {
        this.headerType = 0;
        this.commentType = 1;
        this.comments = new ArrayList();
        this.context = context;
        this.news = newsInfo;
    }

    @Override
    public int getItemCount() {
        // One header row plus one row per comment, so an empty list still shows the header.
        return this.comments.size() + 1;
    }

    @Override
    public int getItemViewType(int i) {
        return i == 0 ? this.headerType : this.commentType;
    }

    /**
     * Binds a URL to a drawee through a new Fresco controller. autoPlayAnimations starts animated
     * images such as GIFs as soon as they load.
     */
    public final void loadImage(final SimpleDraweeView simpleDraweeView, String str, final boolean autoPlayAnimations) {
        ControllerListener controllerListener = new ControllerListener<ImageInfo>() {

            // ControllerListener requires these callbacks, and they take no action here.
            public void onFailure(String str, Throwable th) {
            }

            public void onIntermediateImageFailed(String str, Throwable th) {
            }

            public void onRelease(String str) {
            }

            public void onSubmit(String str, Object obj) {
            }

            @Override // com.facebook.drawee.controller.ControllerListener
            public void onIntermediateImageSet(String str, ImageInfo imageInfo) {
            }

            @Override // com.facebook.drawee.controller.ControllerListener
            public void onFinalImageSet(String str, ImageInfo imageInfo, Animatable animatable) {
                // Uses width divided by height as the aspect ratio: a 1200x800 image gives 1.5, so
                // the WRAP_CONTENT view becomes width / 1.5 tall. The float cast avoids integer
                // division, which would give 1.
                if (imageInfo != null) {
                    int height = imageInfo.getHeight();
                    simpleDraweeView.setAspectRatio((float) imageInfo.getWidth() / height);
                }
            }
        };
        PipelineDraweeControllerBuilder newDraweeControllerBuilder = Fresco.newDraweeControllerBuilder();
        newDraweeControllerBuilder.setControllerListener(controllerListener);
        newDraweeControllerBuilder.setUri(Uri.parse(str));
        newDraweeControllerBuilder.setAutoPlayAnimations(autoPlayAnimations);
        simpleDraweeView.setController(newDraweeControllerBuilder.build());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Uses the same rule as getItemViewType.
        int viewType = i == 0 ? this.headerType : this.commentType;
        if (viewType == this.headerType) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.authorIv.setImageURI(this.news.getPictureUrl());
            headerViewHolder.authorName.setText(this.news.getFamilyName());
            headerViewHolder.createTime.setText(this.news.getUpdateTime());
            // Zoom, DOM storage and JavaScript are switched on before loadData, so the body's HTML
            // is rendered with them.
            headerViewHolder.content.getSettings().setSupportZoom(true);
            headerViewHolder.content.getSettings().setDomStorageEnabled(true);
            headerViewHolder.content.getSettings().setJavaScriptEnabled(true);
            // loadData takes the body as an HTML string, not as a URL to fetch.
            headerViewHolder.content.loadData(this.news.getText(), "text/html", "utf-8");
            headerViewHolder.commentTv.setText("Comments " + this.news.getCommentTimes());
            // The empty-state view is shown only when no comments are loaded.
            if (this.comments.size() == 0) {
                headerViewHolder.emptyView.setVisibility(View.VISIBLE);
            } else {
                headerViewHolder.emptyView.setVisibility(View.GONE);
            }
            d.c.b.d.w.AppUtils.showNativeAd(this.context, headerViewHolder.nativeAdView);
            if (this.news.getTrendData() != null && this.news.getTrendData().size() > 0) {
                // Clears media views left from an earlier bind before adding new ones, so
                // rebinding the header does not repeat them.
                headerViewHolder.imagesContainer.removeAllViews();
                final List<NewsInfo.MediaInfo> trendData = this.news.getTrendData();
                for (int index = 0; index < trendData.size(); index++) {
                    // Entries of type 2 become video tiles, and every other type is treated as a
                    // photo.
                    if (trendData.get(index).getType() == 2) {
                        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(this.context);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Each video tile gets weight 1 and 4-pixel left and right margins in the
                        // container.
                        layoutParams.weight = 1.0f;
                        layoutParams.leftMargin = 4;
                        layoutParams.rightMargin = 4;
                        FrameLayout frameLayout = new FrameLayout(this.context);
                        simpleDraweeView.setImageURI(trendData.get(index).getThumbUrl());
                        // Fixes the thumbnail at 1.5:1, so a 300 px width gives a 200 px height,
                        // because a drawee cannot size itself from WRAP_CONTENT alone.
                        simpleDraweeView.setAspectRatio(1.5f);
                        simpleDraweeView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                        frameLayout.addView(simpleDraweeView);
                        ImageView imageView = new ImageView(this.context);
                        imageView.setImageResource(R.mipmap.ic_player);
                        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        // Centers the play icon. FrameLayout draws the icon, added after the
                        // thumbnail, on top of it.
                        iconParams.gravity = Gravity.CENTER;
                        frameLayout.addView(imageView, iconParams);
                        headerViewHolder.imagesContainer.addView(frameLayout, layoutParams);
                        // The listener gets this entry's index in trendData.
                        frameLayout.setOnClickListener(new VideoPreviewClickListener(this, index));
                    } else {
                        SimpleDraweeView photoView = new SimpleDraweeView(this.context);
                        photoView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        photoView.setScaleType(ImageView.ScaleType.FIT_XY);
                        // Only URLs ending exactly in ".gif" animate; endsWith is case-sensitive,
                        // so ".GIF" loads without autoplay.
                        if (trendData.get(index).getUrl().endsWith(".gif")) {
                            loadImage(photoView, trendData.get(index).getUrl(), true);
                        } else {
                            loadImage(photoView, trendData.get(index).getUrl(), false);
                        }
                        headerViewHolder.imagesContainer.addView(photoView);
                        photoView.setOnClickListener(new ImagePreviewClickListener(this, index));
                    }
                }
                // Ends header binding, so the comment code below runs only for comment rows.
                return;
            }
            return;
        }
        CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
        // i - 1 skips the header, so position 1 shows comments.get(0).
        CommentInfo commentInfo = this.comments.get(i - 1);
        if (commentInfo.getPictureUrl() != null) {
            // ResizeOptions asks Fresco to decode the avatar down to about 90x90 pixels. The
            // request is built only when a picture URL is present.
            ImageRequest build = ImageRequestBuilder.newBuilderWithSource(Uri.parse(commentInfo.getPictureUrl())).setResizeOptions(new ResizeOptions(90, 90)).build();
            PipelineDraweeControllerBuilder newDraweeControllerBuilder = Fresco.newDraweeControllerBuilder();
            // Passing the old controller lets Fresco reuse it when the holder is recycled.
            newDraweeControllerBuilder.setOldController(commentViewHolder.authorIv.getController());
            newDraweeControllerBuilder.setImageRequest(build);
            commentViewHolder.authorIv.setController(newDraweeControllerBuilder.build());
        }
        commentViewHolder.author.setText(commentInfo.getFamilyName());
        commentViewHolder.commentTv.setText(commentInfo.getComment());
        commentViewHolder.dateTv.setText(commentInfo.getCreateTime());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Header type 0 gets the header layout, and any other type gets the comment layout.
        if (i == this.headerType) {
            return new HeaderViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_show_detaill_header, viewGroup, false));
        }
        return new CommentViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_show_comment, viewGroup, false));
    }
}
