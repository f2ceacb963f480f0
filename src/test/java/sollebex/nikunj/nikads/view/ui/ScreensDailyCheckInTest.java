/*
 * Drives the daily check-in screen. It covers claiming day one, the once-a-day limit, restarting a
 * run after a gap, and the offline and failed-read paths. Each test signs in a user with no coins,
 * opens the page inside the drawer activity and checks values under the user's profile and the
 * app's package key.
 */
package sollebex.nikunj.nikads.view.ui;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import com.google.firebase.database.DatabaseError;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import sollebex.nikunj.nikads.R;
import sollebex.nikunj.nikads.view.AppTestBase;
import sollebex.nikunj.nikads.view.model.DailyCheckIn;
import sollebex.nikunj.nikads.view.ui.fragment.DailyCheckInFragment;

public class ScreensDailyCheckInTest extends AppTestBase {

    /**
     * Returns the date daysAgo days before today in MM/dd/yyyy form; for example, 2 gives the day
     * before yesterday.
     */
    static String day(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -daysAgo);
        return new SimpleDateFormat("MM/dd/yyyy").format(c.getTime());
    }

    @Test
    public void dayOneClaimsTenCoinsOnceADay() {
        signedIn(0);
        MainDrawerActivity activity = open();
        View claim = activity.findViewById(R.id.card_reedeemDaily_checkin);
        assertTrue(claim.isEnabled());
        touch(claim);
        // Day one pays 10 coins, records day_1 as 1 and logs the 10 under insert_point.
        assertEquals(10L, db("profile/" + uid + "/points"));
        assertEquals(1L, db(mine("daily_ckeck_in/day_1")));
        assertEquals(10L, db(mine("insert_point/daily_check_in")));
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_complete_1)).getDrawable());

        touch(claim);
        assertEquals("You have Already Claimed Today. Come Tomorrow and Earn More Points", ShadowToast.getTextOfLatestToast());
        assertEquals(10L, db("profile/" + uid + "/points"));
    }

    @Test
    public void missedDayStartsTheRunAgain() {
        signedIn(0);
        // A stored run whose second date is two days back; opening the page resets start_date to
        // today and day_1 to 0.
        put(mine("daily_ckeck_in"), new DailyCheckIn(day(0), day(2), 1, 0, 0, 0, 0));
        open();
        assertEquals(day(0), db(mine("daily_ckeck_in/start_date")));
        assertEquals(0L, db(mine("daily_ckeck_in/day_1")));
    }

    @Test
    public void offlineShowsTheRetryDialog() {
        signedIn(0);
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open();
        // With no network, the page shows a dialog whose positive button reads Try Again.
        assertEquals("Turn on mobile data or WIFI", dialogMessage());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Try Again", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void readCancelledBeforeTheDaysLoadKeepsTheClaimShut() {
        signedIn(0);
        MainDrawerActivity activity = drawer();
        DailyCheckInFragment page = new DailyCheckInFragment();
        activity.changeSupportFragment(page, true);
        // Commits the fragment without idling the looper, then runs main-thread tasks one at a
        // time just until a dialog appears. This stops there instead of idling everything, so the
        // failed read can be delivered at that point.
        activity.getSupportFragmentManager().executePendingTransactions();
        while (ShadowDialog.getLatestDialog() == null) shadowOf(Looper.getMainLooper()).runOneTask();
        // Simulates a failed read; the claim card must stay disabled and the offline message must
        // show.
        page.onCancelled(new DatabaseError("Permission denied"));
        assertFalse(activity.findViewById(R.id.card_reedeemDaily_checkin).isEnabled());
        assertEquals("Turn on mobile data or WIFI", dialogMessage());
    }

    MainDrawerActivity open() {
        MainDrawerActivity activity = drawer();
        open(activity, new DailyCheckInFragment());
        return activity;
    }
}
