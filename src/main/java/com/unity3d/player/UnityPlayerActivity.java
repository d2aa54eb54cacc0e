/*
 * Hosts the Unity player in a full-screen activity and connects it to ad, consent, rating and
 * store helpers. onCreate builds the player view, asks for GDPR consent, starts a StartupManager
 * and creates an AdManager. When startup reports onSukses, the ad SDK is set up and loaded. The
 * public methods near the end each post their work to the UI thread through runOnUiThread. They
 * report results back by sending string messages to the Unity object "InitAds". Lifecycle, input
 * and memory events are passed to the player and, where shown, to the AdManager. The back key
 * opens an exit confirmation dialog.
 */
package com.unity3d.player;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Random;

import unnamed.AdBannerCallback;
import unnamed.AppDataProvider;
import unnamed.GdprConsentManager;
import unnamed.HouseAdListener;
import unnamed.HouseAdsInterstitial;
import unnamed.HouseAdsVideo;
import unnamed.AdManager;
import unnamed.PlayStoreHelper;
import unnamed.RewardAdListener;
import unnamed.StartupManager;

public class UnityPlayerActivity extends AppCompatActivity implements IUnityPlayerLifecycleEvents {
    /**
     * Created once in onCreate. Every lifecycle, input and memory callback below uses it without a
     * null check, so they depend on onCreate having run first.
     */
    public UnityPlayer mUnityPlayer;
    public StartupManager initBuild;
    public AdManager iklanClass;
    public HouseAdsInterstitial houseAdsInterstitial;
    public HouseAdsVideo houseAdsVideo;
    /**
     * Shown as-is by checkAppAntiBadai through initBuild.showMessage.
     */
    public String Antibadai = "This Game Cannot Be Played \r\n Please Update to the New version.";
    /**
     * 0 places the banner in rel_banner_bottom and 1 in rel_banner_top. showBannersAds stores any
     * other parsed value but shows no banner for it.
     */
    public int bannerPos = 0;
    public int typeAdBanner = 0;
    /**
     * Cleared of all callbacks in onPause and onDestroy.
     */
    public final Handler handler = new Handler();
    /**
     * Set by createRewardVideo. If it is already true when the startup listener fires, reward ads
     * are loaded again and the reward listener is attached again after initAds.
     */
    public boolean isReawardCreated = false;
    /**
     * Static reference to the latest created instance, assigned in onCreate and never cleared
     * here.
     */
    public static Context currentActivity;
    /**
     * Starts as portrait and is only updated from onConfigurationChanged, so it does not reflect
     * the launch orientation until a change occurs.
     */
    public int orientation = Configuration.ORIENTATION_PORTRAIT;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Hide window title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature is called before super.onCreate because window features must be
        // requested before any content is added.
        super.onCreate(savedInstanceState);

        // Setup activity, layout, etc.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        // The processed arguments are written back into the intent before the UnityPlayer is
        // built, so the player sees the updated "unity" extra.
        getIntent().putExtra("unity", cmdLine);

        // This activity is both the context and the IUnityPlayerLifecycleEvents receiver, so the
        // player's quit and unload events arrive in onUnityPlayerQuitted and
        // onUnityPlayerUnloaded.
        mUnityPlayer = new UnityPlayer(this, this);
        setContentView(R.layout.main);
        currentActivity = this;

        FrameLayout layout = findViewById(R.id.unity_player_layout);
        layout.addView(mUnityPlayer.getView());
        mUnityPlayer.requestFocus();

        // Consent is requested before the startup manager and ad manager are created.
        updateGDPRConsent();

        initBuild = new StartupManager(this);
        initBuild.start();

        iklanClass = new AdManager(this, this);
        initBuild.addListener(new StartupManager.StartupListener() {
            @Override
            public void onSukses() {
                // initAds runs before the interstitials are loaded again, which makes this the
                // first load that follows SDK setup.
                iklanClass.initAds();
                iklanClass.loadAllInterstitials();

                // Covers the case where createRewardVideo ran before startup finished, so reward
                // ads are loaded again once the ad SDK is set up.
                if (isReawardCreated){
                    iklanClass.loadRewardAds();
                    setRewardListener();

                }

            }
        });

        // Asks for interstitials straight away, without waiting for startup to succeed. The
        // listener above asks again after initAds.
        iklanClass.loadAllInterstitials();


    }

    /**
     * Installs a new banner callback on each call, replacing the previous one. showBannersAds
     * calls it after every advanceBanner.
     */
    private void setBannerListener() {
        if (iklanClass == null) return;

        iklanClass.setBannerCallback(new AdBannerCallback() {
            @Override
            public void onAdLoaded() {
                // Unity's UnitySendMessage calls the method named in the second argument on the
                // GameObject named in the first. The third argument is passed as its string
                // parameter.
                UnityPlayer.UnitySendMessage("InitAds", "receiveOnBannerShowAds","100");
            }

            @Override
            public void onAdLoadFailed(Exception e) {
                UnityPlayer.UnitySendMessage("InitAds", "receiveOnBannerFailedAds","0");
            }
        });
    }

    private void setRewardListener() {
        if (iklanClass == null) return;
        iklanClass.setRewardCallback(new RewardAdListener() {
            @Override
            public void onRewardLoaded() {
                UnityPlayer.UnitySendMessage("InitAds", "receiveOnRewardLoaded","RewardedLoad");
            }

            @Override
            public void onRewardSuccess() {
                UnityPlayer.UnitySendMessage("InitAds", "receiveOnRewardSuccess","Rewarded Success");
            }

            @Override
            public void onRewardClosed(boolean success) {
                if (success) {
                    UnityPlayer.UnitySendMessage("InitAds", "receiveOnRewardClosed","sukses");
                }else{
                    UnityPlayer.UnitySendMessage("InitAds", "receiveOnRewardClosed","gagal");
                }
            }
        });
    }

    /**
     * Returns its input unchanged. Override it to change the "unity" extra before the player
     * starts.
     */
    public String updateUnityCommandLineArguments(String cmdLine) {
        // Modify or process command line arguments
        return cmdLine;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return the new one before it is
        // handed to the player.
        setIntent(intent);
        mUnityPlayer.newIntent(intent);
    }

    @Override
    public void onDestroy() {

        // The player is shut down first, then the ad manager and startup manager are released.
        // Pending handler work is dropped before super.onDestroy.
        mUnityPlayer.quit();
        iklanClass.destroyAll();
        initBuild.destroy();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onPause() {

        super.onPause();
        mUnityPlayer.pause();
        iklanClass.onPause();
        // Drops pending handler callbacks so none of them run while the activity is paused.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {

        super.onResume();
        mUnityPlayer.resume();
        iklanClass.onResume();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the running-critical level is passed to the player. Lower trim levels are ignored.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
        {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
        iklanClass.onConfigurationChanged(newConfig);
        // Stores the new orientation after the player and the ad manager have been told about the
        // change.
        orientation = newConfig.orientation;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_MULTIPLE events are injected here. Down and up events go through normal
        // dispatch and reach onKeyDown and onKeyUp.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { if (keyCode == KeyEvent.KEYCODE_BACK) { onBackPressed(); }return mUnityPlayer.injectEvent(event); }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }

    @Override
    public boolean onTouchEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }

    @Override
    public void onUnityPlayerQuitted() {android.os.Process.killProcess(android.os.Process.myPid());}

    /**
     * When Unity unloads, the task goes to the background and the activity is kept.
     */
    @Override
    public void onUnityPlayerUnloaded() {moveTaskToBack(true);}

    /*SDK FUNCTION*/

    @SuppressLint("ShowToast")
    public void showToast(final String msg) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Skips the toast when the activity is finishing or the message is null.
                if (isFinishing()) {
                    return;
                }
                if (msg != null) {
                    Toast.makeText(UnityPlayerActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    public void createRewardVideo() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The flag is set before loading, so a later startup success loads reward ads
                // again as well.
                isReawardCreated = true;
                iklanClass.loadRewardAds();
                setRewardListener();
            }
        });
    }

    public void createHouseAdsInterstitial() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each house ad object is created once. Later calls skip creation, so loading and
                // listener setup happen only on the first call.
                if (houseAdsInterstitial == null) {
                    houseAdsInterstitial = new HouseAdsInterstitial(UnityPlayerActivity.this);
                    houseAdsInterstitial.load();
                    houseAdsInterstitial.setAdListener(new HouseAdListener() {
                        @Override
                        public void onAdLoaded() {

                        }

                        @Override
                        public void onAdShown() {

                        }

                        @Override
                        public void onAdLoadFailed(String error) {

                        }

                        @Override
                        public void onAdClosed() {
                            // Reloads after each close so another house interstitial is ready for
                            // the next show call.
                            houseAdsInterstitial.load();
                        }

                        public void onApplicationLeft() {

                        }
                    });
                }


                if (houseAdsVideo == null) {
                    houseAdsVideo = new HouseAdsVideo(UnityPlayerActivity.this);
                    houseAdsVideo.load();
                    houseAdsVideo.setAdListener(new HouseAdListener() {
                        @Override
                        public void onAdLoaded() {

                        }

                        @Override
                        public void onAdShown() {

                        }

                        @Override
                        public void onAdLoadFailed(String error) {

                        }

                        @Override
                        public void onAdClosed() {
                            // Reloads after each close so another house video is ready for the
                            // next show call.
                            houseAdsVideo.load();
                        }

                        public void onApplicationLeft() {

                        }
                    });
                }

            }
        });

    }

    public void showRewardVideo() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                iklanClass.showReward();


            }
        });
    }

    public void showHouseAdsInterstitial() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {


                // Picks a value from 0 to 5. Values 0–3 show the video when it is loaded, which is
                // 4 of 6 cases. For example, 2 shows the video, while 5 falls through to the
                // interstitial. When no video is loaded, the interstitial is tried whatever the
                // value.
                int random = new Random().nextInt(6);

                if (houseAdsVideo != null && houseAdsVideo.isLoaded()) {

                    if (random < 4) {
                        houseAdsVideo.show();
                        return;
                    }

                }


                if (houseAdsInterstitial != null && houseAdsInterstitial.isLoaded()) {
                    houseAdsInterstitial.show();

                }


            }
        });
    }

    public void showInterstitialsAds() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Does nothing when no interstitial is loaded. No message is sent to Unity in that
                // case.
                if (iklanClass.isAnyInterstitialLoaded()) {
                    iklanClass.showInterstitial();
                }


            }
        });
    }

    @SuppressLint("SourceLockedOrientationActivity")
    public void showBannersAds(String type, String pos) {
        // Both values are parsed on the calling thread before posting. Text that is not a number
        // throws NumberFormatException, and nothing is shown.
        typeAdBanner = Integer.parseInt(type);
        bannerPos = Integer.parseInt(pos);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Position 0 shows the bottom container on a black background and hides the top
                // one.
                if (bannerPos == 0) {
                    RelativeLayout rel_banner = findViewById(R.id.rel_banner_bottom);
                    rel_banner.setVisibility(View.VISIBLE);
                    rel_banner.setBackgroundColor(Color.BLACK);
                    iklanClass.advanceBanner(rel_banner, typeAdBanner);
                    RelativeLayout rel_banner_top = findViewById(R.id.rel_banner_top);
                    rel_banner_top.setVisibility(View.GONE);
                    setBannerListener();

                }

                // Position 1 shows the top container and hides the bottom one. The background
                // color is left unchanged here.
                if (bannerPos == 1) {
                    RelativeLayout rel_banner = findViewById(R.id.rel_banner_top);
                    rel_banner.setVisibility(View.VISIBLE);
                    iklanClass.advanceBanner(rel_banner, typeAdBanner);
                    RelativeLayout rel_banner_bottom = findViewById(R.id.rel_banner_bottom);
                    rel_banner_bottom.setVisibility(View.GONE);
                    setBannerListener();
                }


            }
        });

    }

    public void hideBannersAD() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                iklanClass.hideAllBanners();
            }
        });
    }

    /*SDK FUNCTION*/


    /*UTILS*/

    public void checkVideoRewardReady() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Sends the same message as onRewardLoaded, but only when a reward is loaded. When
                // none is loaded, Unity gets no reply.
                if (iklanClass.isAnyRewardLoaded()) {
                    UnityPlayer.UnitySendMessage("InitAds", "receiveOnRewardLoaded", "RewardedLoad");
                }
            }
        });
    }

    public void checkAppAntiBadai() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initBuild.showMessage(UnityPlayerActivity.this, Antibadai);
            }
        });
    }


    public void requestDataApp() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Sends the string from AppDataProvider.getData() to Unity as the receiveOnDataApp
                // argument.
                UnityPlayer.UnitySendMessage("InitAds", "receiveOnDataApp", AppDataProvider.getData());
            }
        });
    }

    public void showRateUsDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initBuild.showRateDialog(UnityPlayerActivity.this);
            }
        });
    }

    public void showRateUsDialogGame() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initBuild.showRateDialogGame(UnityPlayerActivity.this);
            }
        });
    }

    public void openApplicationPlayStore() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PlayStoreHelper.openPlayStore(UnityPlayerActivity.this);
            }
        });
    }

    public void moreAppOnApplicationPlayStore() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PlayStoreHelper.openMoreApps(UnityPlayerActivity.this, getString(R.string.godev_name));
            }
        });
    }

    public void openPrivacyURL() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String url = getString(R.string.privacyUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Tries the Chrome package first. If no activity resolves for it, the same URL is
                // opened with an intent that names no package.
                intent.setPackage("com.android.chrome");

                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }

            }
        });
    }

    public void Vibrate(final String timeVibrator) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Falls back to 40 ms when the text is null, not a number, or zero or below, which
                // createOneShot rejects on API 26 and above.
                long milliseconds = 40;
                try {
                    milliseconds = Long.parseLong(timeVibrator);
                } catch (Exception e){};
                // Covers values that parse but are zero or negative. For example, "-5" becomes 40.
                if (milliseconds <= 0) milliseconds = 40;

                shakeItBaby(milliseconds);
            }
        });



    }

    @SuppressLint("MissingPermission")
    private void shakeItBaby(long val) {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // On API 26 and above a one-shot VibrationEffect at default amplitude is used. Older
        // versions use vibrate(long). Both paths skip devices that have no vibrator.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (vibrator != null && vibrator.hasVibrator()) {
                vibrator.vibrate(VibrationEffect.createOneShot(val, VibrationEffect.DEFAULT_AMPLITUDE));
            }
        } else {
            if (vibrator != null && vibrator.hasVibrator()) {
                vibrator.vibrate(val);
            }
        }
    }

    private void updateGDPRConsent() {
        GdprConsentManager gdprManager =
                new GdprConsentManager(this, getString(R.string.publisherIds), getString(R.string.privacyUrl));

        // Debug mode is turned off before consent is requested.
        gdprManager.setDebugMode(false);
        gdprManager.requestConsent();
    }


    /*UTILS*/

    @Override
    public void onBackPressed() {


        // The dialog cannot be dismissed by tapping outside it or by pressing back, so the user
        // must pick Yes or No.
        new AlertDialog.Builder(this).setIcon(R.mipmap.app_icon).setTitle("Exit Game")
                .setMessage("Are you sure to want to Exit?").setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs the inherited back handling, which closes the activity. Calling
                        // this.onBackPressed here would open the dialog again.
                        UnityPlayerActivity.super.onBackPressed();


                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // Closes the dialog and leaves the game running.
                        dialog.cancel();

                    }
                }).show();

    }



}
