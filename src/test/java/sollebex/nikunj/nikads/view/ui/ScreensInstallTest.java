/*
 * Tests the install-and-earn list and the native install card, both filled from the promoted apps
 * stored in the AdsResponce table after sign-in. Each test checks that a tap opens the app's store
 * page through a market URI; for the list, it also checks that a pending install offer is saved.
 */
package sollebex.nikunj.nikads.view.ui;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.RelativeLayout;

import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;

import java.util.List;

import sollebex.nikunj.nikads.R;
import sollebex.nikunj.nikads.view.AppTestBase;
import sollebex.nikunj.nikads.view.handling.Base_nikss_native;
import sollebex.nikunj.nikads.view.model.AdsResponce;
import sollebex.nikunj.nikads.view.model.ExtraCoins;
import sollebex.nikunj.nikads.view.ui.fragment.InstallandEarnFragment;

public class ScreensInstallTest extends AppTestBase {

    @Test
    public void listsPromotedAppsAndTapSavesTheInstallReward() {
        signedIn(0);
        // where() with no conditions selects every row, so this is the full stored list in table
        // order, which the list is expected to match.
        List<AdsResponce> apps = SQLite.select().from(AdsResponce.class).where().queryList();
        assertFalse(apps.isEmpty());
        MainDrawerActivity activity = drawer();
        open(activity, new InstallandEarnFragment());
        ListView list = activity.findViewById(R.id.list_apps);
        assertEquals(apps.size(), list.getAdapter().getCount());

        // Taps the second row; the saved ExtraCoins row names that app with 10 coins and type 0,
        // the kind of offer that CoreJobsTest shows crediting points on install.
        list.performItemClick(null, 1, 1);
        ExtraCoins saved = SQLite.select().from(ExtraCoins.class).where().querySingle();
        assertEquals(apps.get(1).getPackagename(), saved.getPackagename());
        assertEquals(10, saved.getExtra_coin());
        assertEquals(0, saved.getType());
        assertEquals("market://details?id=" + apps.get(1).getPackagename(),
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void installCardShowsOneAppOpensStoreAndReportsTheClick() {
        signedIn(0);
        MainDrawerActivity activity = drawer();
        AdsResponce first = SQLite.select().from(AdsResponce.class).where().querySingle();
        final AdsResponce[] clicked = new AdsResponce[1];
        RelativeLayout card = new RelativeLayout(activity);
        // NativeAd_164 fills the given layout with the first stored app and calls back with that
        // app when install is tapped.
        Base_nikss_native.NativeAd_164(card, app -> clicked[0] = app);
        assertEquals(first.getName(), text(card, R.id.tv_native_name));
        card.findViewById(R.id.btn_native_install).performClick();
        assertEquals(first.getPackagename(), clicked[0].getPackagename());
        assertEquals("market://details?id=" + first.getPackagename(),
                shadowOf(activity).getNextStartedActivity().getDataString());

        // With no stored apps, the card adds no views.
        Delete.table(AdsResponce.class);
        RelativeLayout empty = new RelativeLayout(activity);
        Base_nikss_native.NativeAd_164(empty, app -> clicked[0] = null);
        assertEquals(0, empty.getChildCount());
    }
}
