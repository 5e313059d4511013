/*
 * Handles a tap on one banner page by opening the banner's URL. A value starting with "http" opens
 * in WebViewActivity titled with the detail string. Any other non-empty value is started as an
 * Intent action. A null or empty URL does nothing.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.health.fit.tool.R;
import com.health.fit.tools.bean.BannerConfig;
import com.health.fit.tools.ui.activites.WebViewActivity;

public class BannerClickListener implements View.OnClickListener {
    public final BannerPagerAdapter adapter;
    public final BannerConfig banner;

    public BannerClickListener(BannerPagerAdapter bannerPagerAdapter, BannerConfig bannerConfig) {
        this.adapter = bannerPagerAdapter;
        this.banner = bannerConfig;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // TextUtils.isEmpty treats both null and "" as empty, so the URL is never read further
        // when it is missing.
        if (!TextUtils.isEmpty(this.banner.getUrl())) {
            if (this.banner.getUrl().startsWith("http")) {
                Context context = this.adapter.context;
                WebViewActivity.start(context, context.getString(R.string.detail), this.banner.getUrl());
                return;
            }
            // A non-web value becomes the Intent action string, and startActivity throws
            // ActivityNotFoundException if no activity handles that action.
            Intent intent = new Intent(this.banner.getUrl());
            this.adapter.context.startActivity(intent);
        }
    }
}
