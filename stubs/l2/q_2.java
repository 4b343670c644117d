// Stand-in for the ad SDK's reward listener.
package l2;

public interface q_2 {
    void onUserEarnedReward(d3.a_2 rewardItem);
}
