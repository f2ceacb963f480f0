/*
 * Hosts the app's fragments in R.id.container, starting with MainFragment, and keeps a coin total
 * in step with a Firebase value. The listener registered in onCreate copies each update into
 * points and the coins label, addCoin and removeCoins write a changed total back, and onDestroy
 * unregisters the listener.
 */
package sollebex.nikunj.nikads.view.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import sollebex.nikunj.nikads.R;
import sollebex.nikunj.nikads.view.ui.fragment.MainFragment;
import sollebex.nikunj.nikads.view.util.FireBaseUtils;

public class MainDrawerActivity extends AppCompatActivity implements ValueEventListener {

    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    FireBaseUtils fireBaseUtils;
    TextView tvCoins;
    long points;

    ///change fragment
    public void changeSupportFragment(Fragment fragment, Boolean addToBackStack) {

        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // Fade animations are set only for back-stack entries, so the first fragment appears
        // without one; addToBackStack is unboxed here and must not be null.
        if (addToBackStack) {
            fragmentTransaction.setCustomAnimations(android.R.anim.fade_in,
                    android.R.anim.fade_out,
                    android.R.anim.fade_in,
                    android.R.anim.fade_out
            );
        }

        fragmentTransaction.replace(R.id.container, fragment);
        if (addToBackStack)
            fragmentTransaction.addToBackStack(null);
        // Allowing state loss lets the replace commit even after the activity's state has been
        // saved, though such a change can be lost if the activity is later restored.
        fragmentTransaction.commitAllowingStateLoss();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_drawer);
        tvCoins = findViewById(R.id.tv_coins);
        fireBaseUtils = new FireBaseUtils(this);
        fireBaseUtils.setpoint().addValueEventListener(this);
        changeSupportFragment(new MainFragment(), false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fireBaseUtils.setpoint().removeEventListener(this);
    }

    public void addCoin(long coins) {
        // Works from the last value received, e.g. with points at 50, addCoin(10) writes 60.
        points = points + coins;
        fireBaseUtils.setpoint().setValue(points);
    }

    public void removeCoins(long coins) {
        points = points - coins;
        fireBaseUtils.setpoint().setValue(points);
    }

    public long getpoints() {
        return points;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        Long value = dataSnapshot.getValue(Long.class);
        // A missing value, as before any coins have been written, counts as 0.
        points = value == null ? 0 : value;
        tvCoins.setText("Coins: " + points);
    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {
    }
}
