package sollebex.nikunj.nikads.view.handling;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import sollebex.nikunj.nikads.view.AppTestBase;

public class CoreAdsTest extends AppTestBase {

    @Test
    public void interstitialAndRewardedAdsLoadAndShow() {
        Interstial_inmobi interstitial = new Interstial_inmobi(app());
        assertTrue(interstitial.adLoaded);
        interstitial.show();
        assertFalse(interstitial.adLoaded);

        Reward_inmobi.isRewarded = false;
        assertTrue(Reward_inmobi.show(app()));
    }
}
