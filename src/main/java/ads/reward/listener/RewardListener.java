package ads.reward.listener;

import java.util.List;

/**
 * Told when a rewarded ad gives its reward, or fails.
 */
public interface RewardListener {

    void onRewarded(List<Object> rewardItems);

    /** 0: the ad failed to load; 1: delivering the reward failed. */
    void onError(int errorCode);
}
