package sollebex.nikunj.nikads.view.handling;

import android.content.Context;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;

import java.util.Map;

/**
 * Static helper that requests a rewarded interstitial. Its state lives in a static flag shared
 * across all calls.
 */
public class Reward_inmobi {
    public static boolean isRewarded;

    public static boolean show(Context context) {
        // a reward tells of this ad only
        isRewarded = false;
        InMobiInterstitial interstitialAd = new InMobiInterstitial(context, Long.parseLong("2222222222222"), new InMobiInterstitial.InterstitialAdListener2() {
            @Override
            public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
                // each ad shows from its own load callback, once it has loaded
                inMobiInterstitial.show();
            }

            @Override
            public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
                isRewarded = false;
            }

            @Override
            public void onAdReceived(InMobiInterstitial inMobiInterstitial) {

            }

            @Override
            public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {

            }

            @Override
            public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {

            }

            @Override
            public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {

            }

            @Override
            public void onAdInteraction(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {

            }

            @Override
            public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
                isRewarded=false;
            }

            @Override
            public void onAdRewardActionCompleted(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                isRewarded=true;
            }

            @Override
            public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {

            }
        });
        interstitialAd.load();
        // Returns the flag as it stands when this method returns, before this ad has loaded. Its
        // listener callbacks set it later, and leaving the app clears it.
        return isRewarded;
    }
}
