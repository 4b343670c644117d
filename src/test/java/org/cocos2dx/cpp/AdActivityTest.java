/*
 * Drives AdActivity's static entry points as the native side calls them, under Robolectric with
 * the stub ad SDK, whose loads answer 100 ms after they start. The tests check when each ad is
 * loaded, whether the banner and the rectangle are visible, which native callbacks
 * ShadowAdActivity records, and whether app-open ads show when the app comes back from the
 * background. Time moves only through idle, so the idle calls in a test add up to the delays that
 * AdActivity schedules. Each test starts from a fresh AppActivity, launched after the static state
 * is cleared.
 */
package org.cocos2dx.cpp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import l2.i_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The jobs that the game's native side starts, called as JNI calls them. */
@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {
    private ActivityController<AppActivity> controller;

    @Before
    public void launch() throws Exception {
        // The reset must come before the activity is built, so the new activity starts without
        // ads, ids or flags left by an earlier test in the same sandbox.
        ShadowAdActivity.reset();
        controller = Robolectric.buildActivity(AppActivity.class).setup();
    }

    /**
     * Only the interstitial and reward ids vary between tests, and an empty id makes the stub's
     * load fail.
     */
    private static void setup(String interstitialId, String rewardId) {
        AdActivity.googleAdmobSetup("banner", "rect", interstitialId, rewardId, "reward-interstitial", "app-open");
    }

    /**
     * Moves the main looper's clock forward and runs every task that falls due by then; idle(0)
     * runs only the tasks that are already due.
     */
    private static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Reads a private field by reflection; pass null as the owner for a static field.
     */
    private static Object field(Class<?> type, Object owner, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static void setField(String name, Object value) throws Exception {
        Field field = AdActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Casts to the stub banner view, so it throws a NullPointerException if called before the
     * banner has been created.
     */
    private static int bannerVisibility() throws Exception {
        return ((i_2) field(AdActivity.class, null, "adView")).getVisibility();
    }

    private static void showRewardAd(String callback) throws Exception {
        Method method = AdActivity.class.getDeclaredMethod("ShowRewardAd", String.class);
        method.setAccessible(true);
        method.invoke(null, callback);
    }

    @Test
    public void setupLoadsFullScreenAdsThenRectangleThenBanner() throws Exception {
        setup("interstitial", "reward");
        // By 1900 ms the interstitial and reward loads, each answered after 100 ms, are in, but
        // the rectangle is not yet made.
        idle(1900);
        assertTrue(AdActivity.IsInterstitialAdAvailable());
        assertNotNull(field(AdActivity.class, null, "mRewardedAd"));
        assertNull(AdActivity.RectadView);
        // At 2100 ms the rectangle exists and the banner does not; by 5100 ms the banner is made
        // and shown.
        idle(200);
        assertNotNull(AdActivity.RectadView);
        assertNull(field(AdActivity.class, null, "adView"));
        idle(3000);
        assertEquals(View.VISIBLE, bannerVisibility());
    }

    @Test
    public void bannerHidesAndShows() throws Exception {
        setup("interstitial", "reward");
        idle(5100);
        AdActivity.HideBanner();
        assertEquals(View.INVISIBLE, bannerVisibility());
        AdActivity.ShowBanner();
        assertEquals(View.VISIBLE, bannerVisibility());
    }

    @Test
    public void rectangleShowsHidesAndTheTimerKeepsItHiddenWhenNotShown() throws Exception {
        setup("interstitial", "reward");
        // At 2200 ms the rectangle exists and starts out hidden.
        idle(2200);
        assertEquals(View.INVISIBLE, AdActivity.RectadView.getVisibility());
        AdActivity.ShowRectBanner();
        assertEquals(View.VISIBLE, AdActivity.RectadView.getVisibility());
        AdActivity.HideRectBanner();
        assertEquals(View.INVISIBLE, AdActivity.RectadView.getVisibility());
        AdActivity.RectadView.setVisibility(View.VISIBLE);
        // Thread.sleep gives the timer real time rather than looper time; idle(0) then runs what
        // the timer posted to the main thread.
        Thread.sleep(1200);
        idle(0);
        assertEquals(View.INVISIBLE, AdActivity.RectadView.getVisibility());
    }

    @Test
    public void interstitialIsToldShownBetweenPauseAndResumeAndReloaded() {
        setup("interstitial", "reward");
        // At 200 ms the interstitial's 100 ms load has answered.
        idle(200);
        AdActivity.isInterstitialAvailable();
        AdActivity.ShowFullScreenAd();
        idle(0);
        assertFalse(AdActivity.IsInterstitialAdAvailable());
        // Pause comes from the stub's shown callback and Resume from its dismissed callback, both
        // run by idle(0).
        assertEquals(Arrays.asList("isInterstitialAvailable true", "Pause", "Resume"), ShadowAdActivity.calls);
        // Another 100 ms lets the reload that the dismissal started answer.
        idle(200);
        assertTrue(AdActivity.IsInterstitialAdAvailable());
    }

    @Test
    public void interstitialRetriesFiveSecondsAfterAFailedLoad() throws Exception {
        setup("", "reward");
        // The empty id fails at 100 ms; setting the id afterwards lets only the retry succeed.
        idle(100);
        setField("Interstitial_ID", "interstitial");
        idle(4900);
        assertFalse(AdActivity.IsInterstitialAdAvailable());
        // The retry starts at 100 + 5000 = 5100 ms and its load answers at 5200 ms, so the ad is
        // not there at 5000 ms but is there at 5300 ms.
        idle(300);
        assertTrue(AdActivity.IsInterstitialAdAvailable());
    }

    @Test
    public void rewardIsDeliveredOnceWithTheCallerCallbackAndReloaded() throws Exception {
        setup("interstitial", "reward");
        idle(200);
        showRewardAd("coins");
        idle(0);
        // The stub's show runs shown, then reward, then dismissed, so exactly one reward carries
        // the caller's callback string.
        assertEquals(Collections.singletonList("RewardPurchased coins"), ShadowAdActivity.calls);
        assertFalse(AdActivity.IsRewardShow);
        idle(200);
        assertNotNull(field(AdActivity.class, null, "mRewardedAd"));
    }

    @Test
    public void rewardWithNoAdLoadedShowsNothing() throws Exception {
        setup("interstitial", "");
        // With an empty reward id the load fails, and a later show finds no ad and calls nothing
        // native.
        idle(500);
        showRewardAd("coins");
        idle(0);
        assertFalse(AdActivity.IsRewardShow);
        assertTrue(ShadowAdActivity.calls.isEmpty());
    }

    @Test
    public void removedAdsStayOff() throws Exception {
        setup("interstitial", "reward");
        idle(5100);
        ((AdActivity) AdActivity.test1).hideAd();
        assertTrue(AppActivity.checkAd());
        assertEquals(View.GONE, bannerVisibility());
        AdActivity.ShowBanner();
        AdActivity.ShowFullScreenAd();
        idle(0);
        assertEquals(View.GONE, bannerVisibility());
        // The interstitial is still held: ShowFullScreenAd did not use it up.
        assertTrue(AdActivity.IsInterstitialAdAvailable());
        assertTrue(ShadowAdActivity.calls.isEmpty());
    }

    @Test
    public void resumeAfterInterstitialLoadingScreenShowsTheHeldInterstitial() {
        setup("interstitial", "reward");
        idle(200);
        // The flag and a child view together imitate the interstitial's loading screen.
        AdActivity.IsInterstialLoadingDisplay = true;
        AdActivity.fulladLayout.addView(new View(AdActivity.test1));
        controller.pause().resume();
        assertEquals(Collections.singletonList("Resume"), ShadowAdActivity.calls);
        assertFalse(AdActivity.IsInterstialLoadingDisplay);
        assertEquals(0, AdActivity.fulladLayout.getChildCount());
        // The held interstitial is shown only on the next looper pass after resume.
        idle(0);
        assertFalse(AdActivity.IsInterstitialAdAvailable());
    }

    /** Sends the app to the background and back: stop, then restart and resume. */
    private void comeBack() {
        // The stop empties the stub's set of started activities, so the next start counts as a
        // return to the foreground and sends ON_START.
        controller.pause().stop();
        controller.restart().resume();
    }

    private static Object appOpenAd() throws Exception {
        // Reads the static appOpenManager, then its held app-open ad.
        return field(AppOpenManager.class, field(AdActivity.class, null, "appOpenManager"), "appOpenAd");
    }

    /** The first return only arms; a return more than five seconds later fetches an app-open ad. */
    private void armAndFetch() throws Exception {
        setup("interstitial", "reward");
        idle(5100);
        comeBack();
        idle(5100);
        assertNull(appOpenAd());
        comeBack();
        idle(5100);
        assertNotNull(appOpenAd());
    }

    @Test
    public void appOpenAdShowsWhenTheAppComesBack() throws Exception {
        armAndFetch();
        Object shown = appOpenAd();
        comeBack();
        // The banner is hidden as soon as the show begins; the stub's shown and dismissed
        // callbacks, run by idle(0), bring it back.
        assertEquals(View.INVISIBLE, bannerVisibility());
        idle(0);
        assertEquals(View.VISIBLE, bannerVisibility());
        idle(200);
        assertNotNull(appOpenAd());
        // The dismissal starts a fresh load, so after 100 ms a different ad object is held.
        assertNotSame(shown, appOpenAd());
    }

    @Test
    public void appOpenAdLoadedHoursAgoIsReplacedNotShown() throws Exception {
        armAndFetch();
        Object expired = appOpenAd();
        Field loadTime = AppOpenManager.class.getDeclaredField("loadTime");
        loadTime.setAccessible(true);
        // A load time five hours in the past makes the held ad count as too old to show.
        loadTime.set(field(AdActivity.class, null, "appOpenManager"), System.currentTimeMillis() - TimeUnit.HOURS.toMillis(5));
        comeBack();
        assertEquals(View.VISIBLE, bannerVisibility());
        idle(200);
        assertNotSame(expired, appOpenAd());
    }

    /** The game's activity is closed and opened again: the held ad has no activity to show in. */
    @Test
    public void appOpenAdThatFailsToShowIsReplacedAndTheBannerComesBack() throws Exception {
        armAndFetch();
        Object failed = appOpenAd();
        controller.pause().stop().destroy();
        // Setting up a new activity brings the app back; the stub reports the show's failure at
        // once, so the banner is visible before any idle.
        Robolectric.buildActivity(AppActivity.class).setup();
        assertEquals(View.VISIBLE, bannerVisibility());
        idle(200);
        assertNotSame(failed, appOpenAd());
    }

    @Test
    public void appOpenAdIsRefusedWhileARewardIsUp() throws Exception {
        armAndFetch();
        // Setting the flag stands for a reward ad on screen; the banner staying visible shows that
        // no app-open ad started.
        AdActivity.IsRewardShow = true;
        comeBack();
        assertEquals(View.VISIBLE, bannerVisibility());
    }
}
