/*
 * Drives the activity's ad calls against the stub ad classes and checks the messages sent to the
 * game, the banner views and the load flags. idle() runs the posted loads and also the
 * placeholder's delayed dismiss, which is what ends each shown ad and starts its reload.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AdsTest extends GameTest {
    @Test
    public void rewardVideoLoadsShowsAndRewards() {
        activity.createRewardVideo();
        // Without this idle the reward load is still pending, and showing would fail as in the
        // next test.
        idle();
        activity.showRewardVideo();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Dismissing the placeholder sends success, then closed, then starts a new load, which
        // gives the last three messages.
        idle();
        assertEquals(List.of("InitAds.receiveOnRewardLoaded(RewardedLoad)", "InitAds.receiveOnRewardSuccess(Rewarded Success)",
                "InitAds.receiveOnRewardClosed(sukses)", "InitAds.receiveOnRewardLoaded(RewardedLoad)"), received());
    }

    @Test
    public void rewardNotLoadedFailsAndIsNotReported() {
        activity.createRewardVideo();
        activity.showRewardVideo();
        // The single expected message requires this call to send nothing while no reward is
        // loaded.
        activity.checkVideoRewardReady();
        assertEquals(List.of("InitAds.receiveOnRewardClosed(gagal)"), received());
    }

    @Test
    public void interstitialShowsAndReloadsAfterClosing() {
        activity.showInterstitialsAds();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Showing clears the flag at once; the reload is posted only after the placeholder closes.
        assertFalse(activity.iklanClass.isAnyInterstitialLoaded());
        idle();
        assertTrue(activity.iklanClass.isAnyInterstitialLoaded());
    }

    @Test
    public void houseAdShowsVideoOrInterstitialAndReloads() {
        activity.createHouseAdsInterstitial();
        idle();
        activity.showHouseAdsInterstitial();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Exactly one of the two was shown, because show clears its own loaded flag; the test does
        // not fix which one.
        assertNotEquals(activity.houseAdsVideo.isLoaded(), activity.houseAdsInterstitial.isLoaded());
        idle();
        // Both flags being true again means closing the shown ad reloaded it.
        assertTrue(activity.houseAdsVideo.isLoaded() && activity.houseAdsInterstitial.isLoaded());
    }

    @Test
    public void bannerShowsInChosenContainerAndHides() {
        ViewGroup bottom = activity.findViewById(R.id.rel_banner_bottom), top = activity.findViewById(R.id.rel_banner_top);
        // With these arguments the banner must go into the top container, and the bottom one must
        // be hidden.
        activity.showBannersAds("0", "1");
        idle();
        assertEquals(View.VISIBLE, top.getVisibility());
        assertEquals(View.GONE, bottom.getVisibility());
        assertEquals(1, top.getChildCount());
        activity.showBannersAds("1", "0");
        idle();
        assertEquals(View.VISIBLE, bottom.getVisibility());
        assertEquals(1, bottom.getChildCount());
        activity.hideBannersAD();
        // Hiding empties every container a banner was ever placed in, top and bottom alike.
        assertEquals(0, top.getChildCount() + bottom.getChildCount());
        // With "2" first the load fails, so after two successes the last message is
        // receiveOnBannerFailedAds(0).
        activity.showBannersAds("2", "0");
        idle();
        assertEquals(List.of("InitAds.receiveOnBannerShowAds(100)", "InitAds.receiveOnBannerShowAds(100)",
                "InitAds.receiveOnBannerFailedAds(0)"), received());
    }
}
