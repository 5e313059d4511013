package app.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.health.fit.tool.R;
import com.health.fit.tools.bean.NewsInfo;

import java.util.ArrayList;
import java.util.List;

import common.util.ToastUtils;

// Adapter for the list of news items in the home feed
public class HomeFeedAdapter extends RecyclerView.Adapter {

    /**
     * These are instance fields, not constants, so they cannot be used as switch cases.
     */
    public int TYPE_HEADER = 0;// Type for the header item
    public int TYPE_ITEM = 1;// Type for the regular news item
    public int TYPE_ITEM_VERTICAL = 2;// Type for the vertical news item
    public int TYPE_ITEM_VIDEO = 3;// Type for the video news item

    public Context context;// Context
    public List<NewsInfo> newsList = new ArrayList<NewsInfo>();// List of news items
    /**
     * Set on first bind of the header so the ad loads once per header view, even when the header
     * is rebound after scrolling; a new header view clears it.
     */
    public boolean adHeaderShown = false;// Flag to indicate whether the ad header is shown

    public HomeFeedAdapter(Context cx) {
        this.context = cx;
    }

    /**
     * Position 0 is the ad header; other items are typed by their first media item and image count.
     */
    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header, so news items sit at position minus one and the count
        // is the list size plus one.
        if (position == 0) {
            return TYPE_HEADER;
        }

        // Get the news item
        NewsInfo news = newsList.get(position - 1);

        // Check the type of news item based on the media type and number of images
        if (news.getTrendData().size() > 0) {
            int type = news.getTrendData().get(0).getType();
            // Media type 2 is treated as video and wins over the image-count rule.
            if (type == 2) {
                return TYPE_ITEM_VIDEO;
            }
            // Three or more non-video media items use the vertical layout with an image row.
            if (news.getTrendData().size() >= 3) {
                return TYPE_ITEM_VERTICAL;
            }
        }
        return TYPE_ITEM;
    }

    /**
     * Create the new ViewHolder item
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the appropriate layout based on the viewType parameter
        if (viewType == TYPE_HEADER) {
            // Inflate the header layout
            View itemView = LayoutInflater.from(context).inflate(R.layout.ad_header_view, parent, false);
            adHeaderShown = false;
            return new HomeFeedViewHolder(itemView);
        } else if (viewType == TYPE_ITEM) {
            // Inflate the news item layout
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_home_discover_horizontal, parent, false);
            return new HomeFeedViewHolder(itemView);
        } else if (viewType == TYPE_ITEM_VERTICAL) {
            // Inflate the vertical news item layout
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_home_discover_vertical, parent, false);
            return new HomeFeedViewHolder(itemView);
        } else if (viewType == TYPE_ITEM_VIDEO) {
            // Inflate the video news item layout
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_home_discover_videol, parent, false);
            return new HomeFeedViewHolder(itemView);
        }
        // Returning null for an unknown type makes RecyclerView throw; getItemViewType only
        // returns the four known types.
        return null;// Return null if the viewType parameter does not match any of the defined view types
    }

    /**
     * Replace the contents of the view with that element
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Cast the holder to a HomeFeedViewHolder
        HomeFeedViewHolder vHolder = (HomeFeedViewHolder) holder;
        if (getItemViewType(position) == TYPE_HEADER) {// If it is the header item
            if (!adHeaderShown) {
                adHeaderShown = true;
                // Show the ad in the ad container
                d.c.b.d.w.AppUtils.showNativeAd(context, vHolder.adContainer);
            }
        } else {
            // Handle the regular news item
            if (getItemViewType(position) == TYPE_ITEM) {
                // Get the news info for this position
                NewsInfo news = newsList.get(position - 1);
                vHolder.authorText.setText(news.getFamilyName());
                vHolder.titleText.setText(news.getTitle());
                vHolder.viewsText.setText("" + news.getViewTimes());

                // With no media the image view is cleared and the play icon hidden.
                if (news.getTrendData().size() > 0) {
                    // If the first media item is a video, show the play icon
                    if (news.getTrendData().get(0).getType() == 2) {
                        // Videos show their thumbnail with a play icon rather than loading the
                        // video URL.
                        vHolder.imageView1.setImageURI(news.getTrendData().get(0).getThumbUrl());
                        vHolder.playIcon.setVisibility(View.VISIBLE);
                    } else {
                        vHolder.playIcon.setVisibility(View.GONE);
                        String url = news.getTrendData().get(0).getUrl();
                        // Load the GIF image with autoplay enabled
                        if (url.endsWith(".gif")) {
                            DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(url)).setAutoPlayAnimations(true).build();
                            vHolder.imageView1.setController(controller);
                        } else {
                            vHolder.imageView1.setImageURI(url);
                        }
                    }
                } else {
                    vHolder.imageView1.setImageURI((String) null);
                    vHolder.playIcon.setVisibility(View.GONE);
                }
                // Set a click listener for the item
                vHolder.itemView.setOnClickListener(new OpenArticleClickListener(this, news));
                // If it is a video news item
            } else if (getItemViewType(position) == TYPE_ITEM_VIDEO) {
                // Get the news info at the specified position
                NewsInfo news = newsList.get(position - 1);
                vHolder.authorText.setText(news.getFamilyName());
                vHolder.titleText.setText(news.getTitle());
                vHolder.viewsText.setText("" + news.getViewTimes());
                // A 2:1 aspect ratio gives the video thumbnail a wide banner shape.
                vHolder.thumbImage.setAspectRatio(2f);
                // Safe to index 0 because this type is only chosen when the first media item
                // exists.
                vHolder.thumbImage.setImageURI(news.getTrendData().get(0).getThumbUrl());
                vHolder.itemView.setOnClickListener(new OpenVideoClickListener(this, news));
            } else {
                // Set the author name, title, and view count for the news
                NewsInfo news = newsList.get(position - 1);
                vHolder.authorText.setText(news.getFamilyName());
                vHolder.titleText.setText(news.getTitle());
                vHolder.viewsText.setText("" + news.getViewTimes());

                // Get the layout of the image container and the list of images
                LinearLayout imageLayout = vHolder.topImageLayout;
                List<NewsInfo.MediaInfo> mediaList = news.getTrendData();

                // Clear any existing views in the image container
                imageLayout.removeAllViews();

                // Loop through the list of images
                for (int i = 0; i < 3; i++) {
                    SimpleDraweeView image = new SimpleDraweeView(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Set the weight of the image view, so that the images are evenly distributed
                    layoutParams.weight = 1;
                    layoutParams.leftMargin = 4;
                    layoutParams.rightMargin = 4;
                    // Add the image view to the layout
                    imageLayout.addView(image, layoutParams);
                    // If the image at this position exists, add it to the image view
                    if (i < mediaList.size()) {
                        // If the image is a GIF, load it using Fresco
                        if (mediaList.get(i).getUrl().endsWith(".gif")) {
                            DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(mediaList.get(i).getUrl())).setAutoPlayAnimations(true).build();
                            image.setController(controller);
                        } else {
                            image.setImageURI(mediaList.get(i).getUrl());
                        }
                        image.setAspectRatio(1.0f); // Set aspect ratio to 1:1 for square images
                    } else {
                        // If the image at this position does not exist, set the image view to INVISIBLE
                        image.setVisibility(View.INVISIBLE);
                    }
                }
                // Set a click listener for this news item
                vHolder.itemView.setOnClickListener(new OpenGalleryClickListener(this, news));
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the ad header.
        return newsList.size() + 1;
    }

    public class HomeFeedViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout topImageLayout;
        public SimpleDraweeView imageView1;
        public SimpleDraweeView thumbImage;
        public FrameLayout adContainer;
        public TextView viewsText;
        public TextView titleText;
        public TextView authorText;
        public ImageView playIcon;

        /**
         * Constructor
         */
        public HomeFeedViewHolder(View itemView) {
            super(itemView);
            // Get references to various views in the item layout
            viewsText = itemView.findViewById(R.id.views_tv);
            titleText = itemView.findViewById(R.id.content_tv);
            authorText = itemView.findViewById(R.id.author_tv);
            playIcon = itemView.findViewById(R.id.player_iv);
            thumbImage = itemView.findViewById(R.id.thumb_iv);
            topImageLayout = itemView.findViewById(R.id.top_image_ll);
            imageView1 = itemView.findViewById(R.id.iv1);
            adContainer = itemView.findViewById(R.id.native_ad_view);
        }
    }
}
