/*
 * Wraps one InMobi interstitial so callers can preload an ad and show it later. The constructor
 * builds the ad with a listener and starts loading at once. That listener sets adLoaded when the
 * load succeeds and clears it when the load fails. show() reads the flag: if it is set, show()
 * shows the preloaded ad and clears the flag; otherwise it builds a second ad whose listener shows
 * it as soon as it loads. The flag and the ad field are shared between show() and the SDK
 * callbacks.
 */
package sollebex.nikunj.nikads.view.handling;

import android.content.Context;
import android.util.Log;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.Map;

public class Interstial_inmobi {
    /**
     * Each instance keeps its own ad object, beside its own adLoaded flag. Taking the fallback path
     * in show() replaces it.
     */
    private InMobiInterstitial mInterstitialAd;
    /**
     * Becomes true only through the constructor's listener, when the first ad object reports a
     * successful load; show() and both listeners otherwise set it false.
     */
    boolean adLoaded = false;
    /**
     * Kept so show() can build a replacement ad with the same context.
     */
    Context context;

    public Interstial_inmobi(Context context) {
        this.context = context;
        // Every callback except load success and load failure only passes through to the
        // listener's default behaviour.
        mInterstitialAd = new InMobiInterstitial(context, Long.parseLong("1111111111111"), new InterstitialAdEventListener() {
            @Override
            public void onAdClicked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                super.onAdClicked(inMobiInterstitial, map);
            }

            @Override
            public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
                super.onAdDismissed(inMobiInterstitial);
            }

            @Override
            public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
                super.onAdDisplayFailed(inMobiInterstitial);
            }

            @Override
            public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
                super.onAdDisplayed(inMobiInterstitial);
            }

            @Override
            public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
                super.onAdLoadFailed(inMobiInterstitial, inMobiAdRequestStatus);
                // Clearing the flag keeps show() from calling show() on an ad that did not load;
                // it takes the fallback path instead.
                adLoaded = false;
                Log.e("errorrrrrrrrrrrrr", "errorrrrrrrrrrrrr");

            }

            @Override
            public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
                super.onAdLoadSucceeded(inMobiInterstitial);
                // Marks the preloaded ad as ready, so the next show() displays it rather than
                // requesting a new one.
                adLoaded = true;
                Log.e("sucessssssssssssssss", "sucessssssssssssssss");

            }

            @Override
            public void onAdReceived(InMobiInterstitial inMobiInterstitial) {
                super.onAdReceived(inMobiInterstitial);
            }

            @Override
            public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {
                super.onAdWillDisplay(inMobiInterstitial);
            }

            @Override
            public void onRequestPayloadCreated(byte[] bytes) {
                super.onRequestPayloadCreated(bytes);
            }

            @Override
            public void onRequestPayloadCreationFailed(InMobiAdRequestStatus inMobiAdRequestStatus) {
                super.onRequestPayloadCreationFailed(inMobiAdRequestStatus);
            }

            @Override
            public void onRewardsUnlocked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                super.onRewardsUnlocked(inMobiInterstitial, map);
            }

            @Override
            public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
                super.onUserLeftApplication(inMobiInterstitial);
            }
        });
        // Loading starts in the constructor so the ad can be ready before show() is first called;
        // the result arrives later through the listener.
        mInterstitialAd.load();
    }


    /**
     * Returns without waiting: on the fallback path the ad appears only after its load completes,
     * and not at all if the load fails.
     */
    public void show() {
        Log.e("inmobie ", "show: ");
        // When this is false, this instance's ad is discarded and replaced, even if its load is still
        // in progress.
        if (adLoaded) {

            mInterstitialAd.show();
            // Cleared right after showing, so a second show() does not reuse the ad already shown
            // but builds and loads a new one.
            adLoaded = false;
        } else {
            // Not preloaded: request a fresh ad and show it as soon as it loads
            mInterstitialAd = new InMobiInterstitial(context, Long.parseLong("1111111111111"), new InterstitialAdEventListener() {
                @Override
                public void onAdClicked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                    super.onAdClicked(inMobiInterstitial, map);
                }

                @Override
                public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
                    super.onAdDismissed(inMobiInterstitial);
                }

                @Override
                public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
                    super.onAdDisplayFailed(inMobiInterstitial);
                }

                @Override
                public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
                    super.onAdDisplayed(inMobiInterstitial);
                }

                @Override
                public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
                    super.onAdLoadFailed(inMobiInterstitial, inMobiAdRequestStatus);
                    // On failure nothing is shown and no retry is made; the next show() call
                    // builds another ad.
                    adLoaded = false;
                    Log.e("errorrrrrrrrrrrrr", "errorrrrrrrrrrrrr");

                }

                @Override
                public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
                    super.onAdLoadSucceeded(inMobiInterstitial);

                    // This shows the ad that just loaded at once instead of setting adLoaded, so
                    // every later show() call on this instance also builds and loads a new ad.
                    inMobiInterstitial.show();
                    // Whatever the flag held, it is false after this ad is shown, so a later
                    // show() does not show this ad a second time.
                    adLoaded = false;
                    Log.e("sucessssssssssssssss", "sucessssssssssssssss");

                }

                @Override
                public void onAdReceived(InMobiInterstitial inMobiInterstitial) {
                    super.onAdReceived(inMobiInterstitial);
                }

                @Override
                public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {
                    super.onAdWillDisplay(inMobiInterstitial);
                }

                @Override
                public void onRequestPayloadCreated(byte[] bytes) {
                    super.onRequestPayloadCreated(bytes);
                }

                @Override
                public void onRequestPayloadCreationFailed(InMobiAdRequestStatus inMobiAdRequestStatus) {
                    super.onRequestPayloadCreationFailed(inMobiAdRequestStatus);
                }

                @Override
                public void onRewardsUnlocked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                    super.onRewardsUnlocked(inMobiInterstitial, map);
                }

                @Override
                public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
                    super.onUserLeftApplication(inMobiInterstitial);
                }
            });
            // This call only starts the request; the ad is shown from onAdLoadSucceeded above.
            mInterstitialAd.load();
        }
    }
}
