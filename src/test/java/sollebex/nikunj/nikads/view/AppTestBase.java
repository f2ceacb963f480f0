/*
 * Base for the app's Robolectric tests. Before each test, Firebase database and auth are reset,
 * AsyncTasks are set to run inline and the Picasso provider is registered, all before the lazily
 * created application exists. Helpers then start the app, drive the main looper, read and write
 * database paths synchronously, set up a signed-in user and open screens. Most helpers end with
 * idle(), so work they post to the main thread has run before the caller asserts.
 */
package sollebex.nikunj.nikads.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

import sollebex.nikunj.nikads.R;
import sollebex.nikunj.nikads.view.ui.MainDrawerActivity;
import sollebex.nikunj.nikads.view.util.TinyDB;
import sollebex.nikunj.nikads.view.util.Util;

/** Fresh services before the app (NikssAds) starts; Picasso's provider installed as the host would. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class AppTestBase {
    protected String uid;

    @Before
    public void freshServices() {
        FirebaseDatabase.reset();
        FirebaseAuth.reset();
        // The background part of an AsyncTask runs on the calling thread, so the task's result is
        // posted to the main looper right away and is delivered by the next idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    protected static Context app() {
        // With lazy loading on, the first call here creates the application; idling afterwards
        // lets the work posted during startup finish.
        Context app = RuntimeEnvironment.getApplication();
        idle();
        return app;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected static Object db(String path) {
        // A one-slot array is used because the anonymous listener cannot assign a local variable;
        // the value stays null if nothing arrives before idle() returns.
        final Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot s) { value[0] = s.getValue(); }
            public void onCancelled(DatabaseError e) { }
        });
        idle();
        return value[0];
    }

    protected static void put(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
        idle();
    }

    /** The signed-in state the sign-in page leaves: an account, its uid in TinyDB, a balance. */
    protected String signedIn(long points) {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ann@gmail.com", "ann@gmail.com");
        uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // TinyDB reads the default preferences, so any TinyDB built on the app context later sees
        // this uid.
        new TinyDB(app()).putString("uid", uid);
        idle();
        put("profile/" + uid + "/points", points);
        return uid;
    }

    protected String mine(String path) {
        // For example, with the package sollebex.nikunj.nikads, mine("insert_point") gives
        // profile/<uid>/packagename/sollebex_nikunj_nikads/insert_point; uid must be set by
        // signedIn first, otherwise the path contains null.
        return "profile/" + uid + "/packagename/" + Util.getFirebasePackagename(app()) + "/" + path;
    }

    protected static MainDrawerActivity drawer() {
        MainDrawerActivity activity = Robolectric.buildActivity(MainDrawerActivity.class).setup().get();
        idle();
        return activity;
    }

    protected static <T extends Fragment> T open(MainDrawerActivity activity, T fragment) {
        activity.changeSupportFragment(fragment, true);
        idle();
        return fragment;
    }

    protected static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    protected static void touch(View view) {
        // A down followed by an up at the same point makes a tap; advancing the clock 100 ms then
        // runs the click the view posts, plus any short delays after it.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        later(100);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when the latest dialog has been dismissed; otherwise returns the text of
        // its standard message view.
        return dialog.isShowing() ? text(dialog.getWindow().getDecorView(), android.R.id.message) : null;
    }
}
