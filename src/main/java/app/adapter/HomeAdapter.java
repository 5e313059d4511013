/*
 * Builds the home feed from three kinds of row. Position 0 is a step-count header, and position 1
 * is a banner with shortcut buttons, a banner pager and a native ad. Each later position shows one
 * news item from newsList. getItemViewType maps a position to a type, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder fills it, working out the type again for the same
 * position. Binding reads the shared fields stepCount, newsList and bannerLoaded, so callers
 * change them and then notify the adapter. Banner shortcut clicks go to the adapter's own onClick,
 * which picks an activity by view id.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.health.fit.tool.R;
import com.health.fit.tools.bean.NewsInfo;
import com.health.fit.tools.ui.activites.PhoneDetectActivity;
import com.health.fit.tools.ui.activites.VisionDetectActivity;
import com.health.fit.tools.ui.activites.coins.CoinsMallActivity;
import com.health.fit.tools.ui.activites.coins.LuckyDrawActivity;
import com.health.fit.tools.ui.activites.coins.SignDailyActivity;
import com.health.fit.tools.ui.activites.mine.CoinsActivity;
import com.health.fit.tools.ui.activites.mine.StepTargetActivity;
import com.health.fit.tools.ui.activites.show.ShowDetailActvity;
import com.health.fit.tools.ui.views.CircleProgressbar;
import app.utils.CacheUtils;
import app.net.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing OnClickListener lets this one instance serve all eight banner shortcut buttons.
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    public Context context;

    /**
     * These view type codes are returned by getItemViewType and matched in onCreateViewHolder, so
     * each must stay distinct.
     */
    public int typeBanner = 0;
    public int typeHorizontal = 1;
    public int typeVertical = 2;
    public int typeVideo = 3;
    public int typeStep = 4;
    /**
     * News rows start at adapter position 2, so news index i is shown at position i + 2.
     */
    public List<NewsInfo> newsList = new ArrayList<>();
    /**
     * This is the step count shown in the header; a new value appears only after position 0 is
     * bound again.
     */
    public int stepCount;
    /**
     * A single flag for the whole adapter, not one per holder; onCreateViewHolder clears it
     * whenever it builds a new banner holder.
     */
    public boolean bannerLoaded = false;

    @Override
    public int getItemCount() {
        // The count is two header rows plus one row per news item. With an empty list it is 2, so
        // only the step header and the banner show.
        return newsList.size()+2;
    }

    public HomeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == typeBanner){
            View view = LayoutInflater.from(context).inflate(R.layout.home_header_view,parent,false);
            // A newly inflated banner has an empty ad container, so the flag is cleared and the
            // next bind loads an ad into it.
            bannerLoaded = false;
            return new BannerViewHolder(view);
        }else if (viewType == typeStep){
            View view = LayoutInflater.from(context).inflate(R.layout.home_header_step_view,parent,false);
            return new StepViewHolder(view);
        }else if (viewType == typeHorizontal){
            View view = LayoutInflater.from(context).inflate(R.layout.item_home_discover_horizontal,parent,false);
            return new NewsViewHolder(view);
        }else if (viewType == typeVertical){
            View view = LayoutInflater.from(context).inflate(R.layout.item_home_discover_vertical,parent,false);
            return new NewsViewHolder(view);
        }else if (viewType == typeVideo){
            View view = LayoutInflater.from(context).inflate(R.layout.item_home_discover_videol,parent,false);
            return new NewsViewHolder(view);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // The header order is fixed: the step view comes first and the banner second, whatever the
        // news content.
        if (position == 1){
            return typeBanner;
        }else if (position == 0){
            return typeStep;
        }else {
            // The type comes from the item's media list. If the first entry has type 2, the row is
            // a video row. Otherwise three or more entries give the vertical three-image row, and
            // fewer give the single-image horizontal row. Entries of types 1, 1, 1 give
            // typeVertical, and an empty list gives typeHorizontal.
            NewsInfo info = newsList.get(position-2);
            if (info.getTrendData().size() > 0){
                if (info.getTrendData().get(0).getType() == 2){
                    return typeVideo;
                }else if (info.getTrendData().size() >= 3){
                    return typeVertical;
                }else {
                    return typeHorizontal;
                }
            }
            return typeHorizontal;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch works out the type again from the position, so newsList must not change
        // between creating and binding this row.
        if (getItemViewType(position) == typeBanner){
            BannerViewHolder bannerHolder = (BannerViewHolder)holder;
            // Listeners are set again on every bind, and each call replaces the button's previous
            // listener.
            bannerHolder.itemView.findViewById(R.id.eye_btn).setOnClickListener(this);
            bannerHolder.itemView.findViewById(R.id.bp_btn).setOnClickListener(this);
            bannerHolder.itemView.findViewById(R.id.heart_btn).setOnClickListener(this);
            bannerHolder.itemView.findViewById(R.id.o2_btn).setOnClickListener(this);
            bannerHolder.itemView.findViewById(R.id.coins_btn).setOnClickListener(this);
            bannerHolder.itemView.findViewById(R.id.mall_btn).setOnClickListener(this);
            bannerHolder.itemView.findViewById(R.id.sign_btn).setOnClickListener(this);
            bannerHolder.itemView.findViewById(R.id.lucky_btn).setOnClickListener(this);
            // These tags become the "type" extra that onClick passes to PhoneDetectActivity. The
            // eye button gets no tag.
            bannerHolder.itemView.findViewById(R.id.bp_btn).setTag("bp");
            bannerHolder.itemView.findViewById(R.id.heart_btn).setTag("bmp");
            bannerHolder.itemView.findViewById(R.id.o2_btn).setTag("o2");
            // restore the cached banner list before refreshing the pager
            BannerPagerAdapter bannerAdapter = bannerHolder.bannerAdapter;
            // With no cached JSON, the pager keeps whatever banners it already held and is still
            // told to redraw.
            String bannerJson = CacheUtils.getString("home_banner");
            if (!TextUtils.isEmpty(bannerJson)) {
                bannerAdapter.banners = (List) new Gson().fromJson(bannerJson, new BannerListTypeToken(bannerAdapter).getType());
            }
            bannerAdapter.notifyDataSetChanged();

            // bannerLoaded makes the native ad load run once per banner holder, even if it is
            // rebound; a new holder clears it.
            if (!bannerLoaded) {
                bannerLoaded = true;
                d.c.b.d.w.AppUtils.showNativeAd(context, bannerHolder.adContainer);
            }
        }else if (getItemViewType(position) == typeStep){
            StepViewHolder stepHolder = (StepViewHolder)holder;
            stepHolder.stepCountView.setText(stepCount+"");
            // The target falls back to 10000 when none is saved. It sets both the progress ring's
            // maximum and the target label.
            int step = PreferenceUtils.getInt(context,"target_step",10000);
            stepHolder.progressView.setMaxNum(step);
            stepHolder.progressView.setProgressNum(stepCount);
            stepHolder.targetView.setText(context.getString(R.string.target)+step);
            // Distance assumes 0.6 m per step, so 5000 steps gives 5000 × 0.6 / 1000 = 3.0.
            // Calories take that distance in metres, multiply by 60 and 1.036, and divide by 1000,
            // so 5000 steps gives 3000 × 60 × 1.036 / 1000 = 186.48, shown as "186.5". The format
            // uses the default locale, so the decimal separator can differ.
            stepHolder.kmView.setText(String.format("%.1f",stepCount*0.6f/1000));
            stepHolder.caloriesView.setText(String.format("%.1f",stepCount*0.6f*60f*1.036f/1000));
            stepHolder.setButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, StepTargetActivity.class));
                }
            });
        }else {
            NewsViewHolder newsHolder = (NewsViewHolder)holder;
            // Subtract the two header rows to get the news index.
            NewsInfo info = newsList.get(position-2);
            newsHolder.authorView.setText(info.getFamilyName());
            newsHolder.contentView.setText(info.getTitle());
            newsHolder.viewsView.setText(info.getViewTimes()+"");
            if (getItemViewType(position) == typeHorizontal){
                if (info.getTrendData().size()>0){
                    if (info.getTrendData().get(0).getType() == 2){
                        newsHolder.imageView1.setImageURI(info.getTrendData().get(0).getThumbUrl());
                        newsHolder.playIcon.setVisibility(View.VISIBLE);
                    }else {
                        newsHolder.playIcon.setVisibility(View.GONE);
                        // A URL ending in ".gif" gets an auto-playing animated controller; any
                        // other URL is set as a still image. The suffix check is case-sensitive.
                        String url = info.getTrendData().get(0).getUrl();
                        SimpleDraweeView imageView = newsHolder.imageView1;
                        if (url.endsWith(".gif")) {
                            DraweeController controller = Fresco.newDraweeControllerBuilder()
                                    .setUri(Uri.parse(url))
                                    .setAutoPlayAnimations(true)
                                    .build();
                            imageView.setController(controller);
                        } else {
                            imageView.setImageURI(url);
                        }
                    }
                } else {
                    // No media: nothing of a recycled row's picture or play icon stays.
                    newsHolder.imageView1.setImageURI((String) null);
                    newsHolder.playIcon.setVisibility(View.GONE);
                }

            }else if (getItemViewType(position) == typeVideo){
                // An aspect ratio of 2 makes the thumbnail twice as wide as it is tall. Only the
                // first media entry is used.
                newsHolder.thumbView.setAspectRatio(2f);
                NewsInfo.MediaInfo mediaInfo = info.getTrendData().get(0);
                newsHolder.thumbView.setImageURI(mediaInfo.getThumbUrl());
            } else {
                LinearLayout topLayout = newsHolder.topImagesLayout;
                List<NewsInfo.MediaInfo> dataList = info.getTrendData();
                // Clearing the row first stops repeated binds from stacking more image views into
                // it.
                topLayout.removeAllViews();
                // Each bind adds exactly three slots, whatever the media count. With two entries,
                // the third slot is added but made INVISIBLE, so it keeps its space. Entries after
                // the third are not shown.
                for (int i=0;i<3;i++) {
                    SimpleDraweeView imageView = new SimpleDraweeView(context);
                    // A width of 0 with weight 1 splits the row width evenly among the three
                    // views.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.weight = 1;
                    params.leftMargin = 4;
                    params.rightMargin = 4;
                    topLayout.addView(imageView, params);
                    if (i < dataList.size()) {
                        String url = dataList.get(i).getUrl();
                        if (url.endsWith(".gif")) {
                            DraweeController controller = Fresco.newDraweeControllerBuilder()
                                    .setUri(Uri.parse(dataList.get(i).getUrl()))
                                    .setAutoPlayAnimations(true)
                                    .build();
                            imageView.setController(controller);
                        } else {
                            imageView.setImageURI(dataList.get(i).getUrl());
                        }
                        // An aspect ratio of 1 makes each slot square, with height following
                        // width.
                        imageView.setAspectRatio(1f);
                    } else {
                        imageView.setVisibility(View.INVISIBLE);
                    }
                }
            }

            // The listener captures this row's NewsInfo, so a click opens the detail screen for
            // the item last bound here, passing it under the "info" extra.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ShowDetailActvity.class);
                    intent.putExtra("info",info);
                    context.startActivity(intent);
                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The action is chosen by view id; a view with an id not listed here does nothing.
        switch (v.getId()){
            case R.id.eye_btn:
                intent = new Intent(context, VisionDetectActivity.class);
                context.startActivity(intent);
                break;
                case R.id.bp_btn:
                case R.id.heart_btn:
                case R.id.o2_btn:
                    // This reads the tag set in onBindViewHolder: "bp", "bmp" or "o2".
                    String type = (String)v.getTag();
                    intent = new Intent(context, PhoneDetectActivity.class);
                    intent.putExtra("type",type);
                    context.startActivity(intent);
                break;
                case R.id.sign_btn:
                    intent = new Intent(context, SignDailyActivity.class);
                    context.startActivity(intent);
                    break;
                case R.id.lucky_btn:
                    intent = new Intent(context, LuckyDrawActivity.class);
                    context.startActivity(intent);
                    break;
                case R.id.mall_btn:
                    intent = new Intent(context, CoinsMallActivity.class);
                    context.startActivity(intent);
                    break;
                case R.id.coins_btn:
                    intent = new Intent(context, CoinsActivity.class);
                    context.startActivity(intent);
                    break;

        }
    }


    public class BannerViewHolder extends RecyclerView.ViewHolder{
        public ViewPager bannerPager;
        public FrameLayout adContainer;
        public BannerPagerAdapter bannerAdapter;
        /**
         * Delay between automatic page advances, in milliseconds.
         */
        public int autoScrollDelay = 2500;
        /**
         * The handler advances the pager one page every autoScrollDelay ms and reschedules itself
         * while the holder's view is attached; it stops on detach and starts again on attach.
         */
        public Handler scrollHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message code 0 is the only code used, so hasMessages(0) and removeMessages(0)
                // cover the whole scroll chain.
                bannerPager.setCurrentItem(bannerPager.getCurrentItem() + 1, true);
                scrollHandler.sendEmptyMessageDelayed(0, autoScrollDelay);
            }
        };
        public BannerViewHolder(View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.native_ad_view);
            bannerPager = itemView.findViewById(R.id.banner_viewPager);
            // Each banner holder owns its own pager adapter, which onBindViewHolder refills from
            // the cache.
            bannerAdapter = new BannerPagerAdapter(context);
            bannerPager.setAdapter(bannerAdapter);
            bannerPager.setPageMargin(10);
            // The chain starts as soon as the holder is built, so the first advance comes without
            // any delay.
            scrollHandler.sendEmptyMessage(0);
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // This check stops a second chain from starting while one is queued, for
                    // example when the constructor's message is still pending at the first attach.
                    if (!scrollHandler.hasMessages(0)) {
                        scrollHandler.sendEmptyMessageDelayed(0, autoScrollDelay);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    scrollHandler.removeMessages(0);
                }
            });
        }
    }

    public class StepViewHolder extends RecyclerView.ViewHolder{
        public TextView targetView;
        public TextView stepCountView;
        public TextView kmView;
        public TextView caloriesView;
        public TextView setButton;
        public CircleProgressbar progressView;

        public StepViewHolder(View view) {
            super(view);
            stepCountView = view.findViewById(R.id.step_count_tv);
            targetView = view.findViewById(R.id.step_target_tv);
            kmView = view.findViewById(R.id.km_tv);
            caloriesView = view.findViewById(R.id.calories_tv);
            setButton = view.findViewById(R.id.set_btn);
            progressView = view.findViewById(R.id.step_progressBar);

        }
    }

    /**
     * This holder is shared by the horizontal, vertical and video layouts. A view missing from a
     * layout comes back null, and each bind branch touches only the views its type uses.
     */
    public class NewsViewHolder extends RecyclerView.ViewHolder{
        public TextView contentView;
        public TextView authorView;
        public TextView viewsView;
        public ImageView playIcon;
        public SimpleDraweeView imageView1;
        public SimpleDraweeView thumbView;
        public LinearLayout topImagesLayout;
        public NewsViewHolder(View itemView) {
            super(itemView);
            viewsView = itemView.findViewById(R.id.views_tv);
            contentView = itemView.findViewById(R.id.content_tv);
            authorView = itemView.findViewById(R.id.author_tv);
            playIcon = itemView.findViewById(R.id.player_iv);
            thumbView = itemView.findViewById(R.id.thumb_iv);
            topImagesLayout = itemView.findViewById(R.id.top_image_ll);
            imageView1 = itemView.findViewById(R.id.iv1);

        }
    }

}
