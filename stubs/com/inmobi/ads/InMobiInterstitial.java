// Stand-in for InMobi's InMobiInterstitial (the InMobi SDK is not served): a plain ad that always loads, reporting it
// later on the main thread as a network load would; showing a loaded ad is displayed then dismissed.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.HashMap;
import java.util.Map;

public class InMobiInterstitial {

    public interface InterstitialAdListener2 {
        void onAdLoadSucceeded(InMobiInterstitial ad);

        void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status);

        void onAdReceived(InMobiInterstitial ad);

        void onAdDisplayed(InMobiInterstitial ad);

        void onAdDisplayFailed(InMobiInterstitial ad);

        void onAdDismissed(InMobiInterstitial ad);

        void onAdInteraction(InMobiInterstitial ad, Map<Object, Object> params);

        void onUserLeftApplication(InMobiInterstitial ad);

        void onAdRewardActionCompleted(InMobiInterstitial ad, Map<Object, Object> rewards);

        void onAdWillDisplay(InMobiInterstitial ad);
    }

    private final InterstitialAdEventListener eventListener;
    private final InterstitialAdListener2 rewardListener;
    private boolean ready;

    /**
     * Both constructors ignore the context and placement id; InMobi uses the placement id to
     * request an ad for that placement, while this stub returns the same plain ad for any id.
     */
    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.eventListener = listener;
        this.rewardListener = null;
    }

    public InMobiInterstitial(Context context, long placementId, InterstitialAdListener2 listener) {
        this.eventListener = null;
        this.rewardListener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            if (eventListener != null) {
                eventListener.onAdReceived(this);
                eventListener.onAdLoadSucceeded(this);
            } else {
                rewardListener.onAdReceived(this);
                rewardListener.onAdLoadSucceeded(this);
            }
        });
    }

    public void show() {
        boolean shown = ready;
        ready = false;
        if (eventListener != null) {
            if (!shown) {
                eventListener.onAdDisplayFailed(this);
                return;
            }
            eventListener.onAdWillDisplay(this);
            eventListener.onAdDisplayed(this);
            eventListener.onAdDismissed(this);
        } else {
            if (!shown) {
                rewardListener.onAdDisplayFailed(this);
                return;
            }
            rewardListener.onAdWillDisplay(this);
            rewardListener.onAdDisplayed(this);
            rewardListener.onAdRewardActionCompleted(this, new HashMap<Object, Object>());
            rewardListener.onAdDismissed(this);
        }
    }
}
