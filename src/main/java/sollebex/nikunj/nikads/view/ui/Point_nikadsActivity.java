/*
 * Entry screen that sends an already signed-in Firebase user on to MainDrawerActivity and
 * otherwise shows Home_Point_Fragment; changeSupportFragment swaps whatever fragment sits in
 * R.id.container.
 */
package sollebex.nikunj.nikads.view.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;

import sollebex.nikunj.nikads.R;
import sollebex.nikunj.nikads.view.ui.fragment.Home_Point_Fragment;

public class Point_nikadsActivity extends AppCompatActivity {

    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;



    ///change fragment
    public void changeSupportFragment(Fragment fragment, Boolean addToBackStack){

        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // Fade animations and a back-stack entry are added only when addToBackStack is true, so
        // Back can undo the swap; onCreate passes false for the first fragment.
        if(addToBackStack) {
            fragmentTransaction.setCustomAnimations(android.R.anim.fade_in,
                    android.R.anim.fade_out,
                    android.R.anim.fade_in,
                    android.R.anim.fade_out
            );}

        fragmentTransaction.replace(R.id.container, fragment);
        if(addToBackStack)
        fragmentTransaction.addToBackStack(null);
        // Commits even after the activity state was saved, where commit() would throw.
        fragmentTransaction.commitAllowingStateLoss();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        // Check if user is signed in (non-null) and update UI accordingly.
        if (mAuth.getCurrentUser() != null) {
            // already signed in
            finish();
            // finish() does not leave onCreate, so the layout and first fragment below are still
            // set up before the activity closes.
            startActivity(new Intent(Point_nikadsActivity.this,MainDrawerActivity.class ));
        }
        setContentView(R.layout.activity_point_nikads);
        changeSupportFragment(new Home_Point_Fragment(),false);

    }
}
