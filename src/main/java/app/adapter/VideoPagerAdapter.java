/*
 * Supplies one pager page per sport plan task, showing an image, a non-autoplaying GIF or a
 * VideoView depending on the suffix of the task's item URL. instantiateItem inflates the page,
 * adds it to the container, tags it with its position and records any GIF or video view in
 * viewCache. getItemPosition reads that tag back, so a data-set change rebuilds only the page
 * currently shown.
 */
package app.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.health.fit.tool.R;
import com.health.fit.tools.bean.SportPlanTaskDetail;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Pager adapter showing each sport plan task as an image, GIF or video
public class VideoPagerAdapter extends PagerAdapter {

    public Context context;
    public List<SportPlanTaskDetail> detailList;// list of sport plan task details
    /**
     * getItemPosition reads this to decide which page to rebuild.
     */
    public ViewPager viewPager;

    // cache to store view holders for each position
    public Map<Integer, PageItem> viewCache = new HashMap<Integer, PageItem>();

    public VideoPagerAdapter(Context context, ViewPager viewPager, List<SportPlanTaskDetail> detailList) {
        this.context = context;
        this.detailList = detailList;
        this.viewPager = viewPager;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int i) {
        PageItem vHolder = new PageItem(); // create view holder for this position
        SportPlanTaskDetail task = detailList.get(i);
        View view = LayoutInflater.from(context).inflate(R.layout.item_sport_traning_pager, container, false);

        SimpleDraweeView imageView = view.findViewById(R.id.photoView);
        VideoView videoView = view.findViewById(R.id.videoView);
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);

        // Suffix checks are case-sensitive, so ".GIF" or ".MP4" fall through to the static image
        // branch.
        if (task.getItemUrl().endsWith(".gif")) {
            imageView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            // Autoplay is off, so the GIF does not animate on its own.
            DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(
                    Uri.parse(task.getItemUrl())).setAutoPlayAnimations(false).build();
            imageView.setController(controller);
            // Only GIF and video pages fill a PageItem. Static images leave both fields null.
            vHolder.imageView = imageView;
        } else if (task.getItemUrl().endsWith(".mp4")) {
            imageView.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoPath(task.getItemUrl());
            videoView.setOnPreparedListener(new TrainingVideoPreparedListener(this, videoView));
            videoView.setOnCompletionListener(new TrainingVideoCompletionListener(this));
            videoView.setOnErrorListener(new TrainingVideoErrorListener(this));
            vHolder.videoView = videoView;
        } else {
            imageView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            imageView.setImageURI(task.getItemUrl());
        }
        // The page was inflated unattached, and PagerAdapter requires instantiateItem to add it to
        // the container itself.
        container.addView(view);
        // The position is stored as an Integer tag, which getItemPosition unboxes.
        view.setTag(i);
        // store this view holder in the cache for this position
        viewCache.put(i, vHolder);
        return view;
    }

    @Override
    public int getCount() {
        return detailList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        int index = (int) ((View) object).getTag();
        // With page 2 showing, notifyDataSetChanged destroys and re-creates page 2, reloading its
        // media, while the other pages stay.
        if (viewPager.getCurrentItem() == index) {
            return POSITION_NONE;
        } else {
            return POSITION_UNCHANGED;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem. viewCache keeps its entry for this
        // position.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public class PageItem {

        public SimpleDraweeView imageView;
        public VideoView videoView;// video view for this position
    }
}
