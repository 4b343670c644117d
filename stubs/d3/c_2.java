// Stand-in for the ad SDK's rewarded ad load callback.
package d3;

import l2.m_2;

public interface c_2 {
    void b(b_2 rewardedAd);

    void a(m_2 loadAdError);
}
