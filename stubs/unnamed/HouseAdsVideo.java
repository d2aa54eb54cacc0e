package unnamed;

import android.content.Context;

/** Stand-in for the house video ad, which is not rebuilt: the interstitial placeholder under its own name. */
public class HouseAdsVideo extends HouseAdsInterstitial {
    public HouseAdsVideo(Context context) {
        super(context);
    }
}
