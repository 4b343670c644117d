// Stand-in for the ad SDK's interstitial load callback.
package w2;

import l2.m_2;

public interface b_2 {
    void b(a_2 interstitialAd);

    void a(m_2 loadAdError);
}
