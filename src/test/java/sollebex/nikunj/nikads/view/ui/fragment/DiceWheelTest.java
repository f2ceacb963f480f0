/*
 * Robolectric tests of the magic spin wheel, dice roll and daily check-in screens opened from
 * MainDrawerActivity for user u1, checked through on-screen texts and the records under
 * profile/u1/. tap touches a tile and then calls later(900). installFromDialog sets a daily count
 * to 0, taps again and presses the install button of the dialog that appears, then checks the
 * ExtraCoins row. Spin and roll results are recomputed from the wheel's final rotation and from
 * the angles the dice renderer passes to glRotatef, so the expected slice or face follows whatever
 * the random outcome was.
 */
package sollebex.nikunj.nikads.view.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.Date;
import javax.microedition.khronos.opengles.GL10;

import sollebex.nikunj.nikads.R;
import sollebex.nikunj.nikads.view.AppTestBase;
import sollebex.nikunj.nikads.view.dice.DiceGLSurfaceView;
import sollebex.nikunj.nikads.view.model.DiceModel;
import sollebex.nikunj.nikads.view.model.ExtraCoins;
import sollebex.nikunj.nikads.view.spinwheel.LuckyWheelView;
import sollebex.nikunj.nikads.view.ui.MainDrawerActivity;
import sollebex.nikunj.nikads.view.util.TinyDB;

public class DiceWheelTest extends AppTestBase {
    /**
     * INSERT is the path where the tests expect each game's payout to be recorded under this
     * package name.
     */
    static final String USER = "profile/u1/", INSERT = USER + "packagename/sollebex_nikunj_nikads/insert_point/";
    MainDrawerActivity activity;

    @Before
    public void setUp() {
        // Stores u1 before the drawer opens, so the screens use the same profile/u1/ paths that
        // USER and INSERT point at.
        new TinyDB(app()).putString("uid", "u1");
        activity = drawer();
    }

    void touch(View v, int action) {
        // One event of the given action at point (1, 1), with the down time set to 0.
        v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 1, 1, 0));
    }

    void tap(int id) {
        touch(activity.findViewById(id));
        later(900);
    }

    String text(int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    void installFromDialog(String path, int button, int type) {
        // type is the ExtraCoins type the caller expects the install button to save: 1 for the
        // dice and 2 for the spin.
        put(path, 0);
        tap(button);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_native_install).performClick();
        assertEquals(type, SQLite.select().from(ExtraCoins.class).querySingle().getType());
    }

    @Test
    public void spinLandsOnSliceAndPaysItsCoins() {
        tap(R.id.main_spin);
        assertEquals("10", text(R.id.tv_number));
        tap(R.id.spin);
        later(6000);
        float turn = ((LuckyWheelView) activity.findViewById(R.id.luckyWheel)).getChildAt(0).getRotation();
        // Turns the final rotation into one of nine 40-degree slices, numbered from 1 and counted
        // against the turn. For example, a rotation of 1000 gives 1000 % 360 = 280, then 360 - 280
        // = 80, then 80 / 40 = 2, so the slice is 3; a rotation of 0 gives slice 1.
        long slice = Math.round(((360 - turn % 360) % 360) / 40) % 9 + 1;
        assertEquals(slice, activity.getpoints());
        assertEquals(slice, db(INSERT + "magic_spin"));
        // One spin used: 10 left becomes 9.
        assertEquals("9", text(R.id.tv_number));
        installFromDialog(USER + "magic_spin/daily_remaining", R.id.spin, 2);
    }

    @Test
    public void wheelGivesANewDaysSpinsBack() {
        // A record with 3 remaining, 2 extra and a date other than today must reset to 10 daily
        // and keep the 2 extra, so 12 is shown and today's date is stored.
        put(USER + "magic_spin", new DiceModel(3, 2, "12/10/2026"));
        tap(R.id.main_spin);
        assertEquals("12", text(R.id.tv_number));
        assertEquals(10L, db(USER + "magic_spin/daily_remaining"));
        assertEquals(2L, db(USER + "magic_spin/extra"));
        assertEquals(new SimpleDateFormat("MM/dd/yyyy").format(new Date()), db(USER + "magic_spin/last_date"));
    }

    @Test
    public void diceKeepsTodaysRollsWhenOpenedAgain() {
        // Today's date, in the same MM/dd/yyyy form, keeps the 4 remaining rolls unchanged.
        put(USER + "dice", new DiceModel(4, 0, new SimpleDateFormat("MM/dd/yyyy").format(new Date())));
        tap(R.id.main_roll_dice);
        assertEquals("4", text(R.id.tv_diceroll_remaining));
        assertEquals(4L, db(USER + "dice/daily_remaining"));
    }

    @Test
    public void leftScreensStopListening() {
        // For each screen: open it, leave it, then delete its record. The record must stay empty
        // afterwards, which a screen still listening after being left could undo.
        String[] records = {USER + "dice", USER + "magic_spin", INSERT.replace("insert_point", "daily_ckeck_in")};
        int[] tiles = {R.id.main_roll_dice, R.id.main_spin, R.id.main_daily_checkin};
        for (int i = 0; i < tiles.length; i++) {
            tap(tiles[i]);
            assertNotNull(records[i], db(records[i]));
            activity.onBackPressed();
            later(100);
            put(records[i], null);
            assertNull(records[i], db(records[i]));
        }
        open(activity, new ReedeemFragment());
        RecyclerView list = activity.findViewById(R.id.recyler);
        RecyclerView.Adapter<?> prices = list.getAdapter();
        activity.onBackPressed();
        later(100);
        // Changing a redeem price after leaving the page must not replace the adapter of the list
        // that was left.
        put("ads_constant/redeem/reedeem_1day", 120);
        assertSame(prices, list.getAdapter());
    }

    @Test
    public void rollStopsFaceOnAndPaysItsValue() {
        tap(R.id.main_roll_dice);
        assertEquals("10", text(R.id.tv_diceroll_remaining));
        DiceGLSurfaceView surface = activity.findViewById(R.id.surfaceviewclass);
        float[] angle = new float[2];
        // A GL10 proxy that only records rotations: a glRotatef whose axis x is 1 goes to
        // angle[0], and any other goes to angle[1].
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[]{GL10.class}, (p, m, a) -> {
            if (m.getName().equals("glRotatef")) angle[(Float) a[1] == 1 ? 0 : 1] = (Float) a[0];
            return null;
        });
        touch(surface, MotionEvent.ACTION_DOWN);
        surface.getmRenderer().onDrawFrame(gl);
        touch(surface, MotionEvent.ACTION_UP);
        // 200 more frames after the touch is released give the roll time to settle before the face
        // is read.
        for (int i = 0; i < 200; i++) surface.getmRenderer().onDrawFrame(gl);
        later(1000);
        int face = 0;
        double a = Math.toRadians(angle[0]), b = Math.toRadians(angle[1]);
        int[][] normals = {{0, 0, 1}, {1, 0, 0}, {0, -1, 0}, {0, 1, 0}, {-1, 0, 0}, {0, 0, -1}};
        for (int f = 0; f < 6; f++) {
            // Rotates each face normal by b about y, then by a about x, and keeps the face whose
            // normal points toward the viewer (z above 0.5). Faces are numbered 1 to 6 in the
            // order of normals, so a = b = 0 picks face 1.
            double z = -normals[f][0] * Math.sin(b) + normals[f][2] * Math.cos(b);
            if (normals[f][1] * Math.sin(a) + z * Math.cos(a) > 0.5) face = f + 1;
        }
        assertEquals(face + "", text(R.id.tv_dicenumber));
        assertEquals((long) face, activity.getpoints());
        assertEquals((long) face, db(INSERT + "dice"));
        assertEquals("9", text(R.id.tv_diceroll_remaining));
        // Rolling again with no turns left leads to the dialog, whose install button must save
        // ExtraCoins type 1.
        installFromDialog(USER + "dice/daily_remaining", R.id.surfaceviewclass, 1);
    }
}
