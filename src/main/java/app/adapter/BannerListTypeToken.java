/*
 * A Gson TypeToken that captures the generic type List<BannerConfig>, so a JSON array can be
 * turned into a typed banner list.
 */
package app.adapter;

import com.health.fit.tools.bean.BannerConfig;

import java.util.List;

public class BannerListTypeToken extends com.google.gson.reflect.TypeToken<List<BannerConfig>> {
    public BannerListTypeToken(BannerPagerAdapter bannerPagerAdapter) {
    }
}
