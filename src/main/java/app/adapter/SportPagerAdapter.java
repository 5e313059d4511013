/*
 * Pager of exercise detail pages, one per SportPlanTaskDetail, each showing media plus title,
 * rounds, body part and text. instantiateItem picks the media view from the URL's ending. A ".gif"
 * plays as an animated image, a ".mp4" goes to a VideoView with a MediaController, and anything
 * else loads as a still image. Each page view is its own pager key and is tagged with its
 * position. holderMap keeps a holder per position, so a page's video controls can be found by
 * position.
 */
package app.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.health.fit.tool.R;
import com.health.fit.tools.bean.SportPlanTaskDetail;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SportPagerAdapter extends PagerAdapter {

    public Context context;
    public List<SportPlanTaskDetail> pages;
    /**
     * Each instantiated position has an entry here. For non-video pages both holder fields stay
     * null, and instantiating a position again replaces its earlier entry.
     */
    public Map<Integer,VideoPageHolder> holderMap = new HashMap<>();

    public SportPagerAdapter(Context context, List<SportPlanTaskDetail> pages) {
        this.context = context;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison finds
        // the match.
        return view == object;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // The key object is the page view, so it can be removed from the container directly.
        container.removeView((View) object);

    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        VideoPageHolder videoPageHolder = new VideoPageHolder();
        SportPlanTaskDetail page = pages.get(position);
        View view = LayoutInflater.from(context).inflate(R.layout.item_sport_detail_pager,container,false);
        SimpleDraweeView photoView = view.findViewById(R.id.photoView);
        VideoView videoView = view.findViewById(R.id.videoView);
        TextView titleView = view.findViewById(R.id.title_tv);
        TextView timesView = view.findViewById(R.id.times_tv);
        TextView partView = view.findViewById(R.id.part_tv);
        TextView describeView = view.findViewById(R.id.describe_tv);
        // FIT_CENTER shows the whole image inside the view and leaves empty bands when the aspect
        // ratios differ.
        photoView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        // The suffix checks are case-sensitive, so a URL ending in ".MP4" goes to the still-image
        // branch.
        if (page.getItemUrl().endsWith(".gif")){
            photoView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(page.getItemUrl()))
                    .setAutoPlayAnimations(true)
                    .build();
            photoView.setController(controller);
        } else if (page.getItemUrl().endsWith(".mp4")){
            photoView.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            MediaController mediaController = new MediaController(context);
            videoView.setMediaController(mediaController);
            videoView.setVideoPath(page.getItemUrl());
            videoView.setOnPreparedListener(new DetailVideoPreparedListener(this,videoView));
            videoView.setOnCompletionListener(new DetailVideoCompletionListener(this));
            videoView.setOnErrorListener(new DetailVideoErrorListener(this));
            // Only the video branch fills the holder; the other branches leave its fields null.
            videoPageHolder.videoView = videoView;
            videoPageHolder.mediaController = mediaController;
        } else {
            photoView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            photoView.setImageURI(page.getItemUrl());
        }
        titleView.setText(page.getItemTitle());
        timesView.setText("Times: "+page.getItemRounds());
        partView.setText(page.getPart());
        describeView.setText(page.getItemText());
        container.addView(view);
        // The position tag lets a page view be matched to its holderMap entry.
        view.setTag(position);
        holderMap.put(position, videoPageHolder);
        return view;
    }

    public class VideoPageHolder{
        public VideoView videoView;
        public MediaController mediaController;
    }
}
