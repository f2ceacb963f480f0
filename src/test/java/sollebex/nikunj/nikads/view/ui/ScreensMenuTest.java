/*
 * Checks that each home tile opens its screen, and that the coin balance shown and stored follows
 * addCoin and removeCoins.
 */
package sollebex.nikunj.nikads.view.ui;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import sollebex.nikunj.nikads.R;
import sollebex.nikunj.nikads.view.AppTestBase;
import sollebex.nikunj.nikads.view.ui.fragment.DailyCheckInFragment;
import sollebex.nikunj.nikads.view.ui.fragment.DiceFragment;
import sollebex.nikunj.nikads.view.ui.fragment.InstallandEarnFragment;
import sollebex.nikunj.nikads.view.ui.fragment.LuckyWheelFragment;
import sollebex.nikunj.nikads.view.ui.fragment.RateUsFragment;
import sollebex.nikunj.nikads.view.ui.fragment.ReedeemFragment;

public class ScreensMenuTest extends AppTestBase {

    @Test
    public void eachTileOpensItsScreen() {
        signedIn(0);
        MainDrawerActivity activity = drawer();
        int[] tiles = {R.id.main_daily_checkin, R.id.main_app_review, R.id.main_spin,
                R.id.main_roll_dice, R.id.main_install_earn, R.id.main_redeem_point};
        // Paired by index with tiles.
        Class<?>[] screens = {DailyCheckInFragment.class, RateUsFragment.class, LuckyWheelFragment.class,
                DiceFragment.class, InstallandEarnFragment.class, ReedeemFragment.class};
        for (int i = 0; i < tiles.length; i++) {
            touch(activity.findViewById(tiles[i]));
            assertEquals(screens[i], shown(activity).getClass());
            // Pops back to the home screen and advances the clock half a second before the next
            // tile is tapped.
            activity.getSupportFragmentManager().popBackStackImmediate();
            later(500);
        }
    }

    @Test
    public void balanceShowsAndFollowsAddAndRemove() {
        signedIn(100);
        MainDrawerActivity activity = drawer();
        // The label shows the balance seeded by signedIn(100).
        assertEquals("Coins: 100", text(activity.getWindow().getDecorView(), R.id.tv_coins));
        // 100 + 20 = 120 is written to the database, then 120 - 50 = 70 shows up in getpoints, in
        // the database and on the label.
        activity.addCoin(20);
        idle();
        assertEquals(120L, db("profile/" + uid + "/points"));
        activity.removeCoins(50);
        idle();
        assertEquals(70L, activity.getpoints());
        assertEquals(70L, db("profile/" + uid + "/points"));
        assertEquals("Coins: 70", text(activity.getWindow().getDecorView(), R.id.tv_coins));
    }
}
