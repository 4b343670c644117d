// Stand-in for the ad SDK's rewarded ad. A load answers after a short delay: an ad unit id loads,
// a missing one fails. A show is watched to the end, earns one reward, and is closed.
package d3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import l2.f_2;
import l2.l_2;
import l2.m_2;
import l2.q_2;

public class b_2 {
    private l_2 callback;

    public static void b(Context context, final String adUnitId, f_2 request, final c_2 loadCallback) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adUnitId)) {
                    loadCallback.a(new m_2("No ad unit id"));
                } else {
                    loadCallback.b(new b_2());
                }
            }
        }, f_2.ANSWER_DELAY_MS);
    }

    public void c(l_2 callback) {
        this.callback = callback;
    }

    public void d(Activity activity, final q_2 rewardListener) {
        if (activity == null) {
            callback.c(new l2.a_2("No activity to show in"));
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.e();
                rewardListener.onUserEarnedReward(new a_2());
                callback.b();
            }
        });
    }
}
