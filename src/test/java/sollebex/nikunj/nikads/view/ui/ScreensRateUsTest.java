/*
 * Tests the rate-us reward. The page opens the store page for a result, and when the result comes
 * back it pays 50 coins if the user was away long enough, as after 11 seconds, or asks to try
 * again, as after 3.
 */
package sollebex.nikunj.nikads.view.ui;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import sollebex.nikunj.nikads.R;
import sollebex.nikunj.nikads.view.AppTestBase;
import sollebex.nikunj.nikads.view.ui.fragment.RateUsFragment;

public class ScreensRateUsTest extends AppTestBase {

    /** Opens the store from the page and comes back ms later (the page times it by the wall clock). */
    MainDrawerActivity backFromStoreAfter(long ms) {
        signedIn(0);
        MainDrawerActivity activity = drawer();
        RateUsFragment page = open(activity, new RateUsFragment());
        touch(activity.findViewById(R.id.rate_us));
        Intent store = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("market://details?id=sollebex.nikunj.nikads", store.getDataString());
        // Moving start_time back by ms makes the page see that much elapsed time without the test
        // waiting.
        page.start_time -= ms;
        // The store returns RESULT_CANCELED, and the 11-second case still pays with this code, so
        // only elapsed time decides.
        shadowOf(activity).receiveResult(store, Activity.RESULT_CANCELED, null);
        idle();
        return activity;
    }

    @Test
    public void backAfterTenSecondsEarnsFiftyCoins() {
        MainDrawerActivity activity = backFromStoreAfter(11_000);
        assertEquals(50L, db("profile/" + uid + "/points"));
        assertEquals(50L, db(mine("insert_point/review_point/point")));
        // On success, the rate button is hidden and the done marker is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rate_us_done).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rate_us).getVisibility());
    }

    @Test
    public void backSoonerAsksToTryAgain() {
        MainDrawerActivity activity = backFromStoreAfter(3_000);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Try Again.."));
        assertEquals(0L, db("profile/" + uid + "/points"));
        // A return that comes too early leaves the rate button visible for another try.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rate_us).getVisibility());
    }
}
