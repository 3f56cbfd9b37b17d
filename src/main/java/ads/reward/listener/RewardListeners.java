package ads.reward.listener;

import java.util.ArrayList;
import java.util.List;

/**
 * Every added {@link RewardListener}, told of each reward and error in the order they were added.
 */
public class RewardListeners {

    private final List<RewardListener> listeners = new ArrayList<>();

    public void add(RewardListener listener) {
        listeners.add(listener);
    }

    public void notifyRewarded(List<Object> rewardItems) {
        for (RewardListener listener : listeners) {
            listener.onRewarded(rewardItems);
        }
    }

    public void notifyError(int errorCode) {
        for (RewardListener listener : listeners) {
            listener.onError(errorCode);
        }
    }
}
