/*
 * Shows an app-open ad when the app starts again and fetches a new one after each show or refusal.
 * The constructor registers for activity callbacks, which keep currentActivity up to date. It also
 * adds itself as an observer to u_2.h()'s lifecycle, whose ON_START hook decides when to call
 * showAdIfAvailable. isAdAvailable refuses while AdActivity or AppActivity flags report another
 * ad, the rectangle banner or an in-app flow, before the first start has passed, or when the held
 * ad is 4 hours old or more.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.h_2;
import androidx.lifecycle.k_2;
import androidx.lifecycle.t_2;
import androidx.lifecycle.u_2;

import java.util.Date;

import l2.f_2;
import l2.l_2;
import l2.m_2;

import n2.a_2;

public class AppOpenManager
        implements Application.ActivityLifecycleCallbacks,
        k_2 {

    private final AdActivity adActivity;
    /**
     * Static, so each new instance overwrites the unit ID that fetchAd reads.
     */
    private static String AD_UNIT_ID = "";
    private Activity currentActivity;

    private a_2 appOpenAd = null;

    private a_2.a_3 loadCallback;
    private static final String LOG_TAG = "AppOpenManager";

    /**
     * Wall-clock milliseconds when the held ad finished loading, 0 until the first load succeeds.
     */
    private long loadTime = 0;

    public AppOpenManager(AdActivity adActivity, String AdUnitID) {
        this.adActivity = adActivity;
        AD_UNIT_ID = AdUnitID;
        this.adActivity.registerActivityLifecycleCallbacks(this);
        u_2.h().getLifecycle().a(this);
    }

    /**
     * A start shows an ad only if at least 5000 ms have passed since the previous start. For
     * example, a first start at 0 s only sets AfterOnceLoad, a start at 3 s finds TimerAdLoad
     * still false, and a start at 10 s clears it and shows.
     */
    @t_2(h_2.b_2.ON_START)
    public void onStart() {

        new android.os.Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                TimerAdLoad = true;
            }
        }, 5000);
        if (AfterOnceLoad && TimerAdLoad) {
            TimerAdLoad = false;
            showAdIfAvailable();
            Log.d(LOG_TAG, "onStart");

        }
        AfterOnceLoad = true;


    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }

    /**
     * Request an ad
     */
    public void fetchAd() {
        // isAdAvailable also returns false while other ads show, so a new load can start then even
        // though an ad is already held.
        if (isAdAvailable()) {
            return;
        }
        loadCallback =
                new a_2.a_3() {
                    @Override
                    public void b(a_2 ad) {
                        appOpenAd = ad;
                        loadTime = (new Date()).getTime();
                    }

                    @Override
                    public void a(m_2 loadAdError) {

                    }
                };
        f_2 request = getAdRequest();
        a_2.b(
                adActivity, AD_UNIT_ID, request,
               2, loadCallback);
    }

    public static boolean TimerAdLoad = false;
    public static boolean AfterOnceLoad = false;

    /**
     * Utility method to check if ad was loaded less than n hours ago.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // For example, an ad loaded 3 hours ago gives 10,800,000 ms, which is below 4 × 3,600,000
        // = 14,400,000, so it still counts.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        // Every blocking flag is logged and checked in turn before the ad and its age are looked
        // at.
        Log.d(LOG_TAG, "IsRewardShow.--"+AdActivity.IsRewardShow);
        if(AdActivity.IsRewardShow)
        {
            return false;
        }

        Log.d(LOG_TAG, "IsInterstialLoadingDisplay.--"+AdActivity.IsInterstialLoadingDisplay);
        if(AdActivity.IsInterstialLoadingDisplay)
        {
            return false;
        }

        Log.d(LOG_TAG, "IsExitShowing.--"+AdActivity.IsExitShowing);
        if(AdActivity.IsExitShowing)
        {
            return false;
        }

        Log.d(LOG_TAG, "ValidateRect.--"+AdActivity.ValidateRect);
        if(AdActivity.ValidateRect)
        {
            return false;
        }

        Log.d(LOG_TAG, "IsInappRunning.--"+AppActivity.isInAppRunning);
        if(AppActivity.isInAppRunning)
        {
            return false;
        }

        Log.d(LOG_TAG, "AfterOnceLoad.--"+AfterOnceLoad);
        if(!AfterOnceLoad)
        {
            return false;
        }

        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    /**
     * Creates and returns ad request.
     */
    private f_2 getAdRequest() {
        return new f_2.a_2().c();
    }

    public void showAdIfAvailable() {
        Log.d(LOG_TAG, "isShowingAd.--"+isShowingAd);

        // isShowingAd becomes true only in the e() callback and false only on dismissal. While it
        // is true, each call falls through to fetchAd.
        if (!isShowingAd && isAdAvailable()) {
            Log.d(LOG_TAG, "Will show ad.");

            l_2 fullScreenContentCallback =
                    new l_2() {
                        @Override
                        public void b() {
                            appOpenAd = null;
                            isShowingAd = false;
                            fetchAd();
                            AdActivity.ShowBanner();
                        }

                        @Override
                        public void c(l2.a_2 adError) {
                            appOpenAd = null;
                            fetchAd();
                            AdActivity.ShowBanner();
                        }

                        @Override
                        public void e() {
                            isShowingAd = true;
                        }
                    };
                    // The banner is hidden before the ad is handed over and shown again when the
                    // dismissal or failure callback runs.
                    AdActivity.HideBanner();
            appOpenAd.c(fullScreenContentCallback);
            // The callback is registered before the ad is given the activity that was last started
            // or resumed.
            appOpenAd.d(currentActivity);

        } else {
            Log.d(LOG_TAG, "Can not show ad.");
            fetchAd();
        }
    }

    public static boolean isShowingAd = false;

}
