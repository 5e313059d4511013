package com.health.fit.tools.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告对象
 */
public class AdBean {


    /**
     * Each show flag defaults to 1 before any value is assigned; fTimes and gTimes default to 3,
     * interval to 300 and rInterval to 100.
     */
    public int bshow=1;//是否展示谷歌banner
    public int nshow=1;//是否展示谷歌nativie
    public int ishow=1;//是否展示谷歌插屏
    /**
     * The six time lists start null and stay null until assigned.
     */
    public List<String> fbList;//Facebook Banner显示时间
    public List<String> fnList;//Facebook NativeAd显示时间
    public List<String> fiList;//Facebook InterstitialAd显示时间
    public int fbp=0;//Facebook_Banner 广告数据当前页
    public int fnp=0;//Facebook_nativeAd 广告数据当前页
    public int fip=0;//Facebook_Interstitial 广告数据当前页

    public List<String> gbList;//Google Banner显示时间
    public List<String> gnList;//Google NativeAd显示时间
    public List<String> giList;//Google InterstitialAd显示时间

    public int fTimes=3;//Facebook广告在后台的时间段，超过就展示
    public int gTimes=3;//Google广告在后台的时间段，超过就展示

    public int interval=300; //插页式广告间隔
    public int rInterval=100; //广告释放间隔

    /**
     * The constructor always fills this with six activity simple names, so a new instance never
     * has a null or empty list.
     */
    public List<String> activites;

    public AdBean() {
        activites=new ArrayList();
        activites.add("HomeActivity");
        activites.add("VisionDetectActivity");
        activites.add("ReportResultActivity");
        activites.add("LuckyDrawActivity");
        activites.add("PhoneDetectActivity");
        activites.add("StartTrainingActivity");
    }



}
