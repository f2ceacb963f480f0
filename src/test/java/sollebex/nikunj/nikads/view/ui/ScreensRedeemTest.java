/*
 * Robolectric tests of the redeem page, opened each time in a fresh MainDrawerActivity after
 * signedIn(points). card lays the recycler out at a fixed size and then returns a view inside one
 * row, and both tests use it to click redeem buttons and read the subscription badge. The first
 * test buys the first offer and then tries a second one. The second test tries to buy with too few
 * points.
 */
package sollebex.nikunj.nikads.view.ui;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import sollebex.nikunj.nikads.R;
import sollebex.nikunj.nikads.view.AppTestBase;
import sollebex.nikunj.nikads.view.model.ReedeemModel;
import sollebex.nikunj.nikads.view.ui.fragment.ReedeemFragment;

public class ScreensRedeemTest extends AppTestBase {

    MainDrawerActivity activity;

    View card(int position, int id) {
        RecyclerView list = activity.findViewById(R.id.recyler);
        // Measures and lays out the list by hand so its rows are bound before they are looked up,
        // because a list that has not been laid out has no view holder for the position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    void redeemPage(long points) {
        signedIn(points);
        activity = drawer();
        open(activity, new ReedeemFragment());
    }

    @Test
    public void enoughCoinsSubscribeAndReplacingWarns() {
        redeemPage(1000);
        card(0, R.id.card_reedeem).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // A balance that goes from 1000 to 900 means the first offer costs 100 points, and it must
        // be saved locally as type "1 Day" with block 0.
        assertEquals(900L, db("profile/" + uid + "/points"));
        ReedeemModel saved = SQLite.select().from(ReedeemModel.class).where().querySingle();
        assertEquals("1 Day", saved.getType());
        assertEquals(0, saved.getBlock());
        Map<?, ?> records = (Map<?, ?>) db(mine("reedeem_point"));
        assertEquals("1 Day", ((Map<?, ?>) records.values().iterator().next()).get("type"));
        assertEquals(View.VISIBLE, card(0, R.id.card_subscribed).getVisibility());

        // With a subscription now active, the second offer must warn that the current one will be
        // lost.
        card(1, R.id.card_reedeem).performClick();
        assertEquals("You lose your Current Active Subscription", dialogMessage());
    }

    @Test
    public void tooFewCoinsWarns() {
        redeemPage(50);
        card(0, R.id.card_reedeem).performClick();
        // 50 points are too few for the first offer, so the warning shows and the balance stays at
        // 50.
        assertEquals("You Haven't enough Coins for this Subscription", dialogMessage());
        assertEquals(50L, db("profile/" + uid + "/points"));
    }
}
