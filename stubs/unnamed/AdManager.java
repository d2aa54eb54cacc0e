/*
 * Ad loads here only post a flag change to the main-looper handler shared with
 * HouseAdsInterstitial, so a callback set after a load call still hears of it; showing an
 * interstitial or reward opens a placeholder dialog whose closing starts the next load, banners
 * are plain text views, and the setup and lifecycle methods do nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the ad networks, which are not rebuilt. Loads finish on the main looper, so
 * callbacks set after a load call still get its result; shown ads are plain placeholders.
 */
public class AdManager {
    private final Activity activity;
    private final Set<ViewGroup> bannerContainers = new HashSet<>();
    private AdBannerCallback bannerCallback;
    private RewardAdListener rewardCallback;
    private boolean interstitialLoaded, rewardLoaded;

    public AdManager(Activity activity, Context context) {
        this.activity = activity;
    }

    /** Nothing to set up without real ad networks. */
    public void initAds() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onConfigurationChanged(Configuration config) {
    }

    public void setBannerCallback(AdBannerCallback callback) {
        bannerCallback = callback;
    }

    public void setRewardCallback(RewardAdListener callback) {
        rewardCallback = callback;
    }

    public void loadAllInterstitials() {
        HouseAdsInterstitial.MAIN.post(() -> interstitialLoaded = true);
    }

    public boolean isAnyInterstitialLoaded() {
        return interstitialLoaded;
    }

    public void showInterstitial() {
        interstitialLoaded = false;
        HouseAdsInterstitial.showPlaceholder(activity, "Interstitial ad", this::loadAllInterstitials);
    }

    public void loadRewardAds() {
        HouseAdsInterstitial.MAIN.post(() -> {
            rewardLoaded = true;
            if (rewardCallback != null) rewardCallback.onRewardLoaded();
        });
    }

    public boolean isAnyRewardLoaded() {
        return rewardLoaded;
    }

    public void showReward() {
        if (!rewardLoaded) {
            if (rewardCallback != null) rewardCallback.onRewardClosed(false);
            return;
        }
        rewardLoaded = false;
        HouseAdsInterstitial.showPlaceholder(activity, "Rewarded video ad", () -> {
            if (rewardCallback != null) {
                rewardCallback.onRewardSuccess();
                rewardCallback.onRewardClosed(true);
            }
            loadRewardAds();
        });
    }

    /** Puts a placeholder banner in the container: type 0 standard, 1 large; others fail. */
    public void advanceBanner(ViewGroup container, int type) {
        bannerContainers.add(container);
        HouseAdsInterstitial.MAIN.post(() -> {
            if (type != 0 && type != 1) {
                if (bannerCallback != null) bannerCallback.onAdLoadFailed(new IllegalArgumentException("banner type " + type));
                return;
            }
            TextView banner = new TextView(activity);
            banner.setText("Banner ad");
            banner.setGravity(Gravity.CENTER);
            banner.setBackgroundColor(Color.rgb(40, 90, 200));
            banner.setTextColor(Color.WHITE);
            float dp = activity.getResources().getDisplayMetrics().density;
            container.removeAllViews();
            container.addView(banner, new RelativeLayout.LayoutParams(-1, (int) ((type == 0 ? 50 : 100) * dp)));
            if (bannerCallback != null) bannerCallback.onAdLoaded();
        });
    }

    public void hideAllBanners() {
        for (ViewGroup container : bannerContainers) container.removeAllViews();
    }

    public void destroyAll() {
        hideAllBanners();
        bannerCallback = null;
        rewardCallback = null;
    }
}
