// Stand-in for the ad SDK's banner view: an empty view of the ad's size. A load answers its listener
// after a short delay: an ad unit id loads, a missing one fails.
package l2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

public class i_2 extends View {
    private String adUnitId;
    private c_2 listener;
    private boolean destroyed;

    public i_2(Context context) {
        super(context);
    }

    public void setAdSize(g_2 size) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth(Math.round(size.width * density));
        setMinimumHeight(Math.round(size.height * density));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    // The listener is read when the answer comes, since callers may set it after the load.
    public void b(f_2 request) {
        final String unit = adUnitId;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(unit)) {
                    listener.l(new m_2("No ad unit id"));
                } else {
                    listener.n();
                }
            }
        }, f_2.ANSWER_DELAY_MS);
    }

    // Pause and resume: this stand-in does not refresh its ad, so there is nothing to stop.
    public void c() {
    }

    public void d() {
    }

    public void a() {
        destroyed = true;
    }
}
