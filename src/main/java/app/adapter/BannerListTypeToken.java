package app.adapter;

import com.health.fit.tools.bean.BannerConfig;

import java.util.List;

public class BannerListTypeToken extends d.c.d.d0.a_2<List<BannerConfig>> {
    public BannerListTypeToken(BannerPagerAdapter bannerPagerAdapter) {
    }
}
