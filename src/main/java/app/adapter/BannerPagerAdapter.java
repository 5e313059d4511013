/*
 * Supplies rounded image pages for a banner carousel from the public banners list and attaches a
 * BannerClickListener to each page. With two or more banners the count is huge and positions wrap
 * around the list, so swiping keeps going. One banner gives a single page and an empty list gives
 * none.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.health.fit.tools.bean.BannerConfig;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    public List<BannerConfig> banners;
    public Context context;

    public BannerPagerAdapter(Context context) {
        this.banners = new ArrayList();
        this.context = context;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        // Removes the same view that instantiateItem added, because that view is itself the page
        // object.
        viewGroup.removeView((View) obj);
    }

    // With more than one banner the pager pretends to be endless
    @Override
    public int getCount() {
        return this.banners.size() > 1 ? Integer.MAX_VALUE : this.banners.size();
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        // Wraps the virtual position onto the list: with 3 banners, position 7 maps to 7 % 3 = 1.
        // An empty list never reaches this line because getCount returns 0.
        final int size = i % this.banners.size();
        BannerConfig bannerConfig = this.banners.get(size);
        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(this.context);
        // -1 is MATCH_PARENT, so the image fills the page in both directions.
        simpleDraweeView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        RoundingParams roundingParams = new RoundingParams();
        // Fresco's RoundingParams takes this radius in pixels.
        roundingParams.setCornersRadius(16.0f);
        GenericDraweeHierarchy build = new GenericDraweeHierarchyBuilder(this.context.getResources()).build();
        build.setRoundingParams(roundingParams);
        simpleDraweeView.setHierarchy(build);
        simpleDraweeView.setImageURI(bannerConfig.getImgUrl());
        viewGroup.addView(simpleDraweeView);
        simpleDraweeView.setOnClickListener(new BannerClickListener(this, bannerConfig));
        return simpleDraweeView;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the view itself as the page key, so an identity comparison is
        // enough.
        return view == obj;
    }
}
