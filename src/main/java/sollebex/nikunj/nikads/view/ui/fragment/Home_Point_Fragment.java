/*
 * Sign-in screen that turns a picked Google account into a Firebase user. The button opens the
 * account picker, and its result starts account creation, which falls through to sign-in when the
 * account already exists. A signed-in user is stored and registered through AdsManager, and then
 * MainDrawerActivity replaces the current activity. Each failure along the way ends in the same
 * toast.
 */
package sollebex.nikunj.nikads.view.ui.fragment;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseUser;

import sollebex.nikunj.nikads.R;
import sollebex.nikunj.nikads.view.AdsManager;
import sollebex.nikunj.nikads.view.i.ApiListner;
import sollebex.nikunj.nikads.view.ui.MainDrawerActivity;

public class Home_Point_Fragment extends BaseFragment {

    private FirebaseAuth mAuth;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_point;
    }

    @Override
    protected void initialize(View view) {
        mAuth = FirebaseAuth.getInstance();
        view.findViewById(R.id.btn_sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Only accounts of the Google type are offered; a device without the picker
                    // lands in the catch below.
                    Intent googlePicker = AccountPicker.newChooseAccountIntent(null, null,
                            new String[]{"com.google"}, false, null, null, null, null);
                    // Calling the fragment's own startActivityForResult routes the result to
                    // onActivityResult here, and 123 must match the code checked there.
                    startActivityForResult(googlePicker, 123);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(activity, "Google accounts are not available", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void afterInflate() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code is ignored without feedback.
        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            signup(data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME));
        }
    }

    private void signup(final String account) {
        // Passing the activity scopes this listener, like the one in login, to it, so a result
        // that arrives after the activity stops is not delivered.
        mAuth.createUserWithEmailAndPassword(account, account)
                .addOnCompleteListener(activity, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        // Creation fails with a collision when the account already exists, as on a
                        // repeat sign-in; any other error goes to failed().
                        if (task.isSuccessful()) {
                            addUser(mAuth.getCurrentUser());
                        } else if (task.getException() instanceof FirebaseAuthUserCollisionException) {
                            // the account exists: log in
                            login(account);
                        } else {
                            failed();
                        }
                    }
                });
    }

    private void login(String account) {
        mAuth.signInWithEmailAndPassword(account, account)
                .addOnCompleteListener(activity, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful())
                            addUser(mAuth.getCurrentUser());
                        else
                            failed();
                    }
                });
    }

    private void addUser(FirebaseUser user) {
        // The uid is saved before registering, so it is kept even when AdsManager reports failure.
        tinyDb.putString("uid", user.getUid());
        AdsManager.addUser(activity, user, new ApiListner() {
            @Override
            public void onSuccess() {
                startActivity(new Intent(activity, MainDrawerActivity.class));
                // Finishing the host activity keeps the back button from returning to the sign-in
                // screen.
                activity.finish();
            }

            @Override
            public void onFailure() {
                failed();
            }
        });
    }

    private void failed() {
        Toast.makeText(activity, "Authentication Failed.", Toast.LENGTH_SHORT).show();
    }
}
