package org.cocos2dx.cpp;

import android.content.Context;
import android.os.Bundle;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

public class AppActivity extends AdActivity {
    // 1 when the user declined personalised ads: ad requests then carry npa=1.
    public static int UserNPAResponse;
    // True while an in-app purchase flow is up; app-open ads are refused meanwhile.
    public static boolean isInAppRunning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WorkManager.getInstance(this).enqueue(OneTimeWorkRequest.from(MyWorker.class));
    }

    /**
     * True once ads were bought away: reads IS_AD_PURCHASED from the preferences that hideAd
     * writes.
     */
    public static boolean checkAd() {
        return test1.getSharedPreferences(test1.getPackageName(), Context.MODE_PRIVATE).getBoolean("IS_AD_PURCHASED", false);
    }
}
