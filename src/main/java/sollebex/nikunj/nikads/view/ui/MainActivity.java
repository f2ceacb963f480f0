/*
 * Signs the user into Firebase Authentication with a Google account picked from the system
 * chooser. onCreate opens the picker. onActivityResult passes the chosen account name to signup,
 * which tries to create a Firebase email/password user and falls back to login when that user
 * already exists. Both paths end in updateUI, which only logs the signed-in user's id and email.
 * mAuth is set in onCreate before anything reads it, including onStart.
 */
package sollebex.nikunj.nikads.view.ui;

import android.accounts.AccountManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseAuthWeakPasswordException;
import com.google.firebase.auth.FirebaseUser;

import sollebex.nikunj.nikads.R;

public class MainActivity extends AppCompatActivity {

    private SignInButton signInButton;
    /**
     * Request code for the result branch that reads a GoogleSignIn account from the returned
     * intent; the account picker uses 123 instead.
     */
    private static final int RC_SIGN_IN = 9001;
    private GoogleSignInClient mGoogleSignInClient;
    private FirebaseAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_);

        // Initialize Firebase Auth
        mAuth = FirebaseAuth.getInstance();

        try {
            // Only accounts of type com.google are offered, and the choice comes back to
            // onActivityResult under request code 123.
            Intent googlePicker = AccountPicker.newChooseAccountIntent(null, null,
                    new String[]{"com.google"}, false, null, null, null, null);
            startActivityForResult(googlePicker, 123);
        }catch (ActivityNotFoundException ex){
            // Thrown when no activity on the device can handle the picker intent; the user then
            // stays on this screen and no sign-in starts.
            Toast.makeText(this, "Google accounts are not available", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Check if user is signed in (non-null) and update UI accordingly.
        FirebaseUser currentUser = mAuth.getCurrentUser();
        // Until signup or login completes there may be no current user, and updateUI then receives
        // null and does nothing.
        updateUI(currentUser);
    }

    /**
     * Registers the picked account as a Firebase email/password user, passing the account name as
     * both the email and the password.
     */
    private void signup(final String account){
        mAuth.createUserWithEmailAndPassword(account, account)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (!task.isSuccessful()) {
                            try {
                                // Rethrowing the task's exception lets the catch clauses below
                                // pick a branch by exception type; a weak-password failure is
                                // ignored without a message.
                                throw task.getException();
                            } catch(FirebaseAuthWeakPasswordException e) {
                                // Password is not strong enough
                            } catch(FirebaseAuthUserCollisionException e) {
                                // The account exists: log in

                                login(account);
                                // login only starts an asynchronous sign-in, so this log is
                                // written before that sign-in has finished.
                                Log.e("authflow","LoDone : " + account);
                            } catch(Exception e) {
                                // Other Error like Network Connection
                                Toast.makeText(MainActivity.this, "Authentication Failed.", Toast.LENGTH_SHORT).show();
                            }

                            // Reached on every failure, including the collision case;
                            // updateUI(null) changes nothing, and a successful login reports the
                            // user later through its own listener.
                            updateUI(null);
                        } else {
                            // Account created, update UI with the signed-in user's information
                            updateUI(mAuth.getCurrentUser());
                        }
                    }
                });
    }

    /**
     * Signs in with the account name as both email and password, matching how signup created the
     * user.
     */
    private void login(final String account){
        mAuth.signInWithEmailAndPassword(account, account)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, update UI with the signed-in user's information
                            FirebaseUser user = mAuth.getCurrentUser();
                            updateUI(user);
                            Log.e("authflow","Successhhhh : " + account);
                        } else {

                            // If sign in fails, display a message to the user.
                            Log.w("authflow", "signInWithEmail:failure", task.getException());
                            Toast.makeText(MainActivity.this, "Authentication Failed.",
                                    Toast.LENGTH_SHORT).show();
                            updateUI(null);
                        }
                    }
                });
    }

    /**
     * Only logs the user's uid and email; a null user, which every failure path passes, has no
     * effect.
     */
    private void updateUI(FirebaseUser currentUser) {
        if (currentUser != null) {
            Log.e("currentuser",currentUser.getUid() + " : \n" + currentUser.getEmail());
        }
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns something other than RESULT_OK, and since 123 is not
        // RC_SIGN_IN it falls past both branches with nothing done.
        if (requestCode == 123 && resultCode == RESULT_OK) {
            String account_name = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
            Log.e("account_name", account_name + " :");
            signup(account_name);
        } else if (requestCode == RC_SIGN_IN) {
            // getResult throws ApiException when Google sign-in failed; that case is only logged
            // here.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // Google Sign In was successful
                GoogleSignInAccount account = task.getResult(ApiException.class);
                Log.e("firebaseauth", "Done "+ account.getDisplayName());
            } catch (ApiException e) {
                // Google Sign In failed
                Log.e("firebaseauth", "Google sign in failed", e);
            }


        }
    }
}
