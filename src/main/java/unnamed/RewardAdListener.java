/*
 * Reward ad events: loaded, reward earned, and closed with whether the reward was earned.
 */
package unnamed;

public interface RewardAdListener {
    void onRewardLoaded();

    void onRewardSuccess();

    void onRewardClosed(boolean success);
}
