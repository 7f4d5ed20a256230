// Stand-in for Xiaomi's ad mediation SDK, which can't be had here: the settings of one ad load.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {

    public enum Orientation { ORIENTATION_HORIZONTAL, ORIENTATION_VERTICAL }

    public boolean supportDeeplink;
    public int imageHeight;
    public int imageWidth;
    public int viewHeight;
    public int viewWidth;
    public int splashAdTimeOut;
    public int rewardCount;
    public String rewardName;
    public String userId;
    public Orientation videoOrientation;

    ViewGroup bannerContainer;
    Activity bannerActivity;
    ViewGroup splashContainer;
    Activity splashActivity;
    Activity insertActivity;
    Activity rewardVideoActivity;

    public void setBannerContainer(ViewGroup container) { bannerContainer = container; }
    public void setBannerActivity(Activity activity) { bannerActivity = activity; }
    public void setSplashContainer(ViewGroup container) { splashContainer = container; }
    public void setSplashActivity(Activity activity) { splashActivity = activity; }
    public void setInsertActivity(Activity activity) { insertActivity = activity; }
    public void setRewardVideoActivity(Activity activity) { rewardVideoActivity = activity; }

    // Read by the banner and splash loaders, which live in other packages.
    public ViewGroup getBannerContainer() { return bannerContainer; }
    public Activity getBannerActivity() { return bannerActivity; }
    public ViewGroup getSplashContainer() { return splashContainer; }
    public Activity getSplashActivity() { return splashActivity; }
}
