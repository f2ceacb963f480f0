package sollebex.nikunj.nikads.view.handling;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import sollebex.nikunj.nikads.view.AppTestBase;

public class CoreAdsTest extends AppTestBase {

    @Test
    public void interstitialAndRewardedAdsLoadAndShow() {
        Interstial_inmobi interstitial = new Interstial_inmobi(app());
        idle();
        assertTrue(interstitial.adLoaded);
        interstitial.show();
        assertFalse(interstitial.adLoaded);

        // an earlier ad's reward is not this one's; this ad shows once loaded and rewards then
        Reward_inmobi.isRewarded = true;
        assertFalse(Reward_inmobi.show(app()));
        idle();
        assertTrue(Reward_inmobi.isRewarded);
    }
}
