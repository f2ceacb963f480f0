/*
 * Robolectric tests of the entry screens Point_nikadsActivity, MainActivity and AdsFreeActivity,
 * with FirebaseAuth replaced by the in-memory stub. pickAccount answers the Google account chooser
 * that an activity started for a result, and started reads which activity class was launched next.
 * The tests check which page shows with and without a signed-in user. They also check that picking
 * an account creates and stores the user, and that picking the same account later logs in to it.
 * The last test checks that AdsFreeActivity forwards to the start page.
 */
package sollebex.nikunj.nikads.view.ui;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import sollebex.nikunj.nikads.R;
import sollebex.nikunj.nikads.view.AppTestBase;
import sollebex.nikunj.nikads.view.ui.fragment.Home_Point_Fragment;
import sollebex.nikunj.nikads.view.ui.fragment.MainFragment;
import sollebex.nikunj.nikads.view.util.TinyDB;

public class ScreensStartTest extends AppTestBase {

    static void pickAccount(Activity activity, String name) {
        // Takes the pending chooser intent and checks its action before answering it, so a sign-in
        // started some other way fails here.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.google.android.gms.common.account.CHOOSE_ACCOUNT", picker.getAction());
        // Delivers RESULT_OK with the name under AccountManager.KEY_ACCOUNT_NAME, as the chooser
        // would.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, name));
        idle();
    }

    static String started(Activity activity) {
        // Consumes the next started-activity intent, so a second call reads the one after it; it
        // throws NullPointerException when nothing was started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void appOpensOnSignInPageOrOnMenuWhenSignedIn() {
        Point_nikadsActivity start = Robolectric.buildActivity(Point_nikadsActivity.class).setup().get();
        idle();
        assertTrue(shown(start) instanceof Home_Point_Fragment);

        signedIn(0);
        start = Robolectric.buildActivity(Point_nikadsActivity.class).setup().get();
        // When a user is signed in, the start page launches the drawer and finishes itself instead
        // of staying on the sign-in fragment.
        assertTrue(start.isFinishing());
        assertEquals(MainDrawerActivity.class.getName(), started(start));
        assertTrue(shown(drawer()) instanceof MainFragment);
    }

    @Test
    public void pickedAccountSignsInStoresUserAndOpensMenu() {
        Point_nikadsActivity start = Robolectric.buildActivity(Point_nikadsActivity.class).setup().get();
        idle();
        start.findViewById(R.id.btn_sign_in).performClick();
        pickAccount(start, "ann@gmail.com");

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        assertEquals("ann@gmail.com", user.getEmail());
        // The stub gives each new account a random 28-character uid, so the test reads it from the
        // signed-in user before checking where it was stored.
        uid = user.getUid();
        assertEquals(uid, new TinyDB(start).getString("uid"));
        assertEquals("ann@gmail.com", db("profile/" + uid + "/detail/email"));
        assertNotNull(db(mine("detail/install_date")));
        assertEquals(MainDrawerActivity.class.getName(), started(start));
        assertTrue(start.isFinishing());

        // the account exists: the page logs in to it
        new TinyDB(start).putString("uid", "");
        // With the stored uid cleared the page offers sign-in again, and the second pick must end
        // with the same uid, not a new account.
        start = Robolectric.buildActivity(Point_nikadsActivity.class).setup().get();
        idle();
        start.findViewById(R.id.btn_sign_in).performClick();
        pickAccount(start, "ann@gmail.com");
        assertEquals(uid, new TinyDB(start).getString("uid"));
        assertEquals(MainDrawerActivity.class.getName(), started(start));
    }

    @Test
    public void mainActivitySignsUpThenLogsInTheKnownAccount() {
        // Two runs: the first pick creates the account and the second finds it already existing,
        // and neither run may leave a toast.
        for (int run = 0; run < 2; run++) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            pickAccount(main, "bob@gmail.com");
            assertEquals("bob@gmail.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
            assertNull(ShadowToast.getTextOfLatestToast());
        }
        // The log tags and messages are matched exactly, so changing a log text in the activities
        // breaks this test.
        assertTrue(ShadowLog.getLogsForTag("authflow").stream().anyMatch(l -> l.msg.equals("Successhhhh : bob@gmail.com")));
        assertTrue(ShadowLog.getLogsForTag("currentuser").stream().anyMatch(l -> l.msg.endsWith("bob@gmail.com")));
    }

    @Test
    public void adsFreeNotificationOpensThePointsScreens() {
        AdsFreeActivity adsFree = Robolectric.buildActivity(AdsFreeActivity.class).setup().get();
        // Built with no extras, the activity launches Point_nikadsActivity and finishes at once.
        assertEquals(Point_nikadsActivity.class.getName(), started(adsFree));
        assertTrue(adsFree.isFinishing());
    }
}
