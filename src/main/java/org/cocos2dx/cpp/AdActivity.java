/*
 * Bridges a Cocos2d-x activity to an ad SDK. It holds a banner, a rectangle banner, an
 * interstitial and a rewarded ad in static fields, and exposes static methods the game can call,
 * with the native Pause, Resume and RewardPurchased calls going back to the game. onCreate must
 * run first, because most methods reach the activity through test1. googleAdmobSetup then stores
 * the unit IDs, creates the rectangle banner after 2000 ms and the bottom banner after 5000 ms,
 * and starts the interstitial and rewarded loads. Full-screen callbacks clear the held ad and
 * request a new one at once. AppOpenManager reads several of the static flags to hold back
 * app-open ads.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.ads.mediation.admob.AdMobAdapter;

import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import l2.c_2;
import l2.f_2;
import l2.g_2;
import l2.i_2;
import l2.l_2;
import l2.m_2;
import l2.q_2;
import l2.u_2;

import org.cocos2dx.lib.Cocos2dxActivity;

import w2.a_2;

/**
 * Implements q_2 only through the onUserEarnedReward method at the end, which just logs.
 * ShowRewardAd passes its own q_2 instance when it shows an ad.
 */
public class AdActivity extends Cocos2dxActivity implements q_2 {
    /**
     * The running activity, set in onCreate. The methods that post to the UI thread or build views
     * dereference it, so they throw NullPointerException if called before onCreate.
     */
    public static Activity test1;
    private static i_2 adView;
    public static i_2 RectadView;
    private static a_2 mInterstitialAd;
    /**
     * Not assigned in this class. AppOpenManager.isAdAvailable refuses to show an app-open ad
     * while it is true.
     */
    public static boolean IsExitShowing;
    /**
     * IsInterstialLoadingDisplay is cleared by the interstitial dismissal callback and by
     * onResume. IsRewardShow is true from the moment a rewarded ad is handed the activity until
     * its dismissal or show-failure callback runs.
     */
    public static boolean IsInterstialLoadingDisplay, IsRewardShow;
    /**
     * Full-screen overlay added in onCreate. The interstitial callbacks and onResume empty it, but
     * nothing in this class adds children to it.
     */
    public static RelativeLayout fulladLayout;
    /**
     * True only between ShowRectBanner and the next HideRectBanner. While it is false, the
     * one-second timer keeps re-hiding the rectangle, and while it is true AppOpenManager blocks
     * app-open ads.
     */
    public static boolean ValidateRect;
    private static AppOpenManager appOpenManager;
    private static d3.b_2 mRewardedAd;
    private static String Reward_Interstitial_ID, Reward_ID, Interstitial_ID, Banner_ID, RectBanner_ID;
    /**
     * Set by the rewarded ad's earn callback and consumed, then reset, by its dismissal callback.
     */
    public static boolean RewardReady;

    /**
     * Implemented on the native side. ShowFullScreenAd calls Pause before showing, and the
     * interstitial dismissal and show-failure callbacks call Resume.
     */
    public static native void Resume();

    public static native void Pause();

    public static native void RewardPurchased(String callback);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before anything else so the static entry points and the overlay below can reach
        // this activity.
        test1 = this;
        // The overlay uses MATCH_PARENT both ways and is added with addContentView, so it sits
        // above the game view.
        fulladLayout = new RelativeLayout(test1);
        RelativeLayout.LayoutParams fulladLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addContentView(fulladLayout, fulladLayoutParams);
    }

    @Override
    protected void onResume() {
        // If the flag is still set when the activity returns, the dismissal callback has not
        // cleared it. In that case the game is resumed here, and e(test1) is called on any held
        // interstitial before the overlay is emptied on the UI thread.
        if (IsInterstialLoadingDisplay) {
            Resume();
            test1.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    IsInterstialLoadingDisplay = false;
                    if (mInterstitialAd != null) {
                        mInterstitialAd.e(test1);
                    }
                    if (fulladLayout != null) {
                        fulladLayout.removeAllViews();
                    }
                }
            });
        }
        super.onResume();
    }

    /**
     * Does nothing until createAdmobBanner has assigned adView. The null check runs on the
     * caller's thread, and c() plus the visibility change run on the UI thread.
     */
    public static void HideBanner() {
        Log.d("AppOpenManager", "Banner Hide-1");
        if (adView != null) {
            Log.d("AppOpenManager", "Banner Hide-2");
            test1.runOnUiThread(new Runnable() {
                public void run() {
                    Log.d("AppOpenManager", "Banner Hide-2");
                    adView.c();
                    adView.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    public static void ShowBanner() {
        // Returns early when AppActivity.checkAd() is true, the same guard that stops banner
        // creation and interstitial loading.
        if (AppActivity.checkAd()) return;
        Log.d("AppOpenManager", "Banner Show-1");
        if (adView != null) {
            test1.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("AppOpenManager", "Banner Show-2");
                    adView.d();
                    adView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * The null check sits inside the posted task, so calls made before createAdmobRectBanner has
     * run do nothing.
     */
    public static void HideRectBanner() {
        test1.runOnUiThread(new Runnable() {
            public void run() {
                if (RectadView != null) {
                    // Clearing the flag lets the timer started in createAdmobRectBanner keep
                    // re-hiding the rectangle every second.
                    ValidateRect = false;
                    RectadView.c();
                    RectadView.setVisibility(View.INVISIBLE);

                }
            }
        });
    }

    public static void ShowRectBanner() {
        test1.runOnUiThread(new Runnable() {
            public void run() {
                if (RectadView != null) {
                    // Setting the flag stops the timer from hiding the rectangle. However, any ad
                    // listener event in createAdmobRectBanner calls HideRectBanner and clears it
                    // again.
                    ValidateRect = true;
                    RectadView.d();
                    RectadView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public static boolean IsInterstitialAdAvailable() {
        // Only tells whether an interstitial is held. The show callback clears the field as soon
        // as the ad appears.
        boolean available = mInterstitialAd != null;
        Log.e("3", "IsInterstitialAdAvailable " + available);
        return available;
    }

    /**
     * Pause runs on the calling thread. Resume runs when the interstitial is dismissed or fails to
     * show, or at once when no ad was present.
     */
    public static void ShowFullScreenAd() {
        if (AppActivity.checkAd()) return;
        try {
            Pause();
            test1.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mInterstitialAd != null) {
                        // Showing does not clear mInterstitialAd here. The e() callback registered
                        // in loadInterstitialAd sets it to null once the ad appears.
                        mInterstitialAd.e(test1);
                    } else {
                        Log.d("TAG", "The interstitial ad wasn't ready yet.");
                        Resume();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Set before the null check in ShowRewardAd. The dismissal callback therefore sends the string
     * from the most recent call, even if that call returned early with no ad loaded.
     */
    static String RewardCallback;

    /**
     * The reward reaches the native side only when the dismissal callback finds
     * RewardReady set by onUserEarnedReward. RewardReady is reset right after, so a reward is
     * delivered once per earned item.
     */
    private static void ShowRewardAd(final String callback) {
        RewardCallback = callback;
        if (mRewardedAd == null) {
            Log.d("TAG", "The rewarded ad wasn't ready yet.");
            return;
        }
        test1.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again on the UI thread, because a callback may have set the field to
                // null between the first check and this task running.
                if (mRewardedAd != null) {
                    mRewardedAd.c(new l_2() {
                        @Override
                        public void e() {
                            Log.e("RewardVid", "onAdShowedFullScreenContent: ");
                        }

                        @Override
                        public void c(l2.a_2 adError) {
                            // A show failure and a dismissal both drop the used ad, clear
                            // IsRewardShow and request a new rewarded ad.
                            mRewardedAd = null;
                            IsRewardShow = false;
                            Log.e("RewardVid", "onAdFailedToShowFullScreenContent: ");
                            loadRewardVideo();
                        }

                        @Override
                        public void b() {
                            mRewardedAd = null;
                            IsRewardShow = false;
                            Log.e("RewardVid", "onAdDismissedFullScreenContent: " + RewardReady);
                            // If the user closes the ad before earning, RewardReady stays false
                            // and nothing reaches the native side. If they earn first,
                            // RewardPurchased(RewardCallback) runs once and the flag resets.
                            if (RewardReady) {
                                Log.e("RewardVid", "onAdDismissedFullScreenContent: Callback");
                                RewardPurchased(RewardCallback);
                                RewardReady = false;
                            }
                            loadRewardVideo();
                        }
                    });
                    // Set before the ad is handed the activity, so AppOpenManager already sees it
                    // when the app-open check runs during the rewarded ad.
                    IsRewardShow = true;
                    mRewardedAd.d(test1, new q_2() {
                        @Override
                        public void onUserEarnedReward(d3.a_2 rewardItem) {
                            Log.e("RewardVid", "onUserEarnedReward: ");
                            RewardReady = true;
                            loadRewardVideo();
                        }
                    });
                } else {
                    Log.e("RewardVid", "onUserEarnedReward: else");
                    loadRewardVideo();
                }
            }
        });
    }

    public void hideAd() {
        // Writes IS_AD_PURCHASED with commit, which saves synchronously, before removing the
        // banner. The banner is set to GONE and a() is called on it, directly on the caller's
        // thread.
        test1.getSharedPreferences(test1.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("IS_AD_PURCHASED", true).commit();
        if (adView != null) {
            adView.setVisibility(View.GONE);
            adView.a();
        }
    }

    public static void googleAdmobSetup(String banner_ID, String rectBanner_ID, String interstitialID, String rewardID, String reward_interstitial_ID, String app_open_ID) {
        // The app-open manager is created only on Android 10 (API 29) and later. On older versions
        // appOpenManager stays null and no app-open ads are set up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Log.e("AppOpenManager", "googleAdmobSetup: " + app_open_ID);
            // The cast requires test1 to be an AdActivity, and the constructor registers lifecycle
            // callbacks on it.
            appOpenManager = new AppOpenManager((AdActivity) test1, app_open_ID);
        }
        Banner_ID = banner_ID;
        // Posted to the main looper, so the banner is built on the UI thread 5000 ms after setup.
        // The rectangle banner below fires at 2000 ms, so it is created first.
        new android.os.Handler(Looper.getMainLooper())
                .postDelayed(
                        new Runnable() {
                            public void run() {
                                createAdmobBanner();
                            }
                        },
                        5000);

        RectBanner_ID = rectBanner_ID;
        new android.os.Handler(Looper.getMainLooper())
                .postDelayed(
                        new Runnable() {
                            public void run() {
                                createAdmobRectBanner();
                            }
                        },
                        2000);
        // Each ID is stored before its loader runs, because the loaders read the static field
        // rather than take a parameter.
        Interstitial_ID = interstitialID;
        loadInterstitialAd();
        Reward_ID = rewardID;
        loadRewardVideo();
        Reward_Interstitial_ID = reward_interstitial_ID;
    }

    /**
     * Each call builds a new i_2, replaces adView and adds another full-screen layout. The ad sits
     * at the bottom centre of that layout, above the existing content.
     */
    private static void createAdmobBanner() {
        if (AppActivity.checkAd()) return;
        adView = new i_2(test1);
        adView.setAdSize(g_2.i);
        adView.setAdUnitId(Banner_ID);
        RelativeLayout bannerlayout = new RelativeLayout(test1);
        RelativeLayout.LayoutParams bannerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        f_2.a_2 builder = new f_2.a_2();
        // When UserNPAResponse is 1, the npa extra is attached through AdMobAdapter to this
        // request. The interstitial and rewarded requests never get it.
        if (AppActivity.UserNPAResponse == 1) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder = builder.b(AdMobAdapter.class, extras);
        }
        f_2 adRequest = builder.c();
        u_2.a_2 builderTest = new u_2.a_2();
        builderTest.b(Arrays.asList("239EE3F6B4B25E1F4C6419000EEC02F7"));
        // The request starts before the view is attached to the layout. The listener is set only
        // after both steps.
        adView.b(adRequest);
        bannerlayout.addView(adView, adParams);
        test1.addContentView(bannerlayout, bannerLayoutParams);
        adView.setAdListener(new c_2() {
            @Override
            public void U() {
                super.U();
            }

            @Override
            public void j() {
                super.j();
            }

            // Every listener method only calls super, except the load failure, which also logs.
            // The banner is not retried after a failure.
            @Override
            public void l(m_2 loadAdError) {
                super.l(loadAdError);
                Log.e("UnityAdsDemo", "Banner Failed");
            }

            @Override
            public void m() {
                super.m();
            }

            @Override
            public void n() {
                super.n();
            }

            @Override
            public void q() {
                super.q();
            }
        });
    }

    /**
     * Same layout as the bottom banner, but aligned to the top centre with size g_2.m. Every
     * listener event hides the rectangle.
     */
    public static void createAdmobRectBanner() {
        if (AppActivity.checkAd()) return;
        RectadView = new i_2(test1);
        RectadView.setAdSize(g_2.m);
        RectadView.setAdUnitId(RectBanner_ID);
        RelativeLayout bannerlayout = new RelativeLayout(test1);
        RelativeLayout.LayoutParams bannerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        f_2.a_2 builder = new f_2.a_2();
        if (AppActivity.UserNPAResponse == 1) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder = builder.b(AdMobAdapter.class, extras);
        }
        f_2 adRequest = builder.c();
        u_2.a_2 builderTest = new u_2.a_2();
        builderTest.b(Arrays.asList("239EE3F6B4B25E1F4C6419000EEC02F7"));
        RectadView.b(adRequest);
        bannerlayout.addView(RectadView, adParams);
        test1.addContentView(bannerlayout, bannerLayoutParams);
        RectadView.setAdListener(new c_2() {
            @Override
            public void U() {
                super.U();
                HideRectBanner();
            }

            @Override
            public void j() {
                super.j();
                HideRectBanner();
            }

            @Override
            public void l(m_2 loadAdError) {
                super.l(loadAdError);
                // On load failure the same adRequest is started again at once, and the rectangle
                // is hidden while it loads.
                RectadView.b(adRequest);
                HideRectBanner();
            }

            @Override
            public void m() {
                super.m();
                HideRectBanner();
            }

            @Override
            public void n() {
                super.n();
                HideRectBanner();
            }

            @Override
            public void q() {
                super.q();
                HideRectBanner();
            }
        });
        // Keep hiding the rectangle banner every second unless it was explicitly shown
        Timer timer = new Timer();
        // Each call starts its own Timer thread, first running at 0 ms and then every 1000 ms.
        // HideRectBanner posts to the UI thread, so calling it from the timer thread is allowed.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (!ValidateRect) {
                    HideRectBanner();
                }
            }
        }, 0, 1000);
    }

    public static void isInterstitialAvailable() {
        // Reports to the native side whether an interstitial is held, through the native overload
        // below.
        isInterstitialAvailable(mInterstitialAd != null);
    }

    public static native void isInterstitialAvailable(boolean value);

    /**
     * Runs on the UI thread. A load failure retries after 5000 ms. Dismissal or a failed show
     * reloads immediately.
     */
    static void loadInterstitialAd() {
        // Returns before posting anything when AppActivity.checkAd() is true, so no reload chain
        // starts.
        if (AppActivity.checkAd()) return;
        try {
            test1.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    f_2 adRequest = new f_2.a_2().c();
                    a_2.b(test1, Interstitial_ID, adRequest,
                            new w2.b_2() {
                                @Override
                                public void b(a_2 interstitialAd) {
                                    // The full-screen callback is registered on the new ad before
                                    // anything can show it. A load that finishes while an ad is
                                    // still held replaces that ad.
                                    mInterstitialAd = interstitialAd;
                                    mInterstitialAd.c(new l_2() {
                                        @Override
                                        public void e() {
                                            // The held ad is dropped as soon as it appears, so
                                            // IsInterstitialAdAvailable reports false during the
                                            // show. The overlay is emptied 1000 ms later.
                                            mInterstitialAd = null;
                                            new android.os.Handler().postDelayed(
                                                    new Runnable() {
                                                        public void run() {
                                                            if (fulladLayout != null) {
                                                                fulladLayout.removeAllViews();
                                                            }
                                                        }
                                                    },
                                                    1000);
                                            Log.d("TAG", "The ad was shown.");
                                        }

                                        @Override
                                        public void c(l2.a_2 adError) {
                                            // A failed show has to resume the game itself, because
                                            // ShowFullScreenAd already paused it.
                                            Log.d("TAG", "The ad failed to show.");
                                            mInterstitialAd = null;
                                            Resume();
                                            loadInterstitialAd();
                                        }

                                        @Override
                                        public void b() {
                                            // Dismissal resumes the game, clears the loading flag
                                            // and overlay, and starts the next load at once.
                                            Log.d("TAG", "The ad was dismissed.");
                                            mInterstitialAd = null;
                                            Resume();
                                            IsInterstialLoadingDisplay = false;
                                            if (fulladLayout != null) {
                                                fulladLayout.removeAllViews();
                                            }

                                            loadInterstitialAd();
                                        }
                                    });
                                }

                                @Override
                                public void a(m_2 loadAdError) {
                                    // Clearing the field keeps availability checks false until a
                                    // retry, posted 5000 ms later, succeeds.
                                    mInterstitialAd = null;
                                    new android.os.Handler()
                                            .postDelayed(
                                                    new Runnable() {
                                                        public void run() {
                                                            loadInterstitialAd();
                                                        }
                                                    },
                                                    5000);
                                }
                            });
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    static void loadRewardVideo() {
        f_2 adRequest = new f_2.a_2().c();
        // A request is sent only when no rewarded ad is held. A held ad is replaced only after a
        // show callback sets the field to null.
        if (mRewardedAd == null) {
            d3.b_2.b(test1, Reward_ID, adRequest,
                    new d3.c_2() {
                        @Override
                        public void b(d3.b_2 rewardAd) {
                            mRewardedAd = rewardAd;
                            Log.e("RewardVid", "onAdLoaded: ");
                        }

                        @Override
                        public void a(m_2 loadAdError) {
                            mRewardedAd = null;
                            Log.e("RewardVid", "onAdFailedToLoad: ");
                            // A load failure requests again at once, with no delay, unlike the
                            // 5000 ms retry used for interstitials.
                            loadRewardVideo();
                        }
                    });
        }
    }

    @Override
    public void onUserEarnedReward(d3.a_2 rewardItem) {
        // Only logs. Rewards are delivered through the q_2 instance passed in ShowRewardAd.
        Log.e("TAG", "onUserEarnedReward: out");
    }
}
