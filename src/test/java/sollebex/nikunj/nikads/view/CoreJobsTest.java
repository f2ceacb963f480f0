/*
 * Exercises the app's background jobs using the services prepared by AppTestBase. These jobs are
 * crediting pending install offers when a package is added, the startup sync of promoted apps,
 * push notifications and their install action, and the expiry of ads-free subscriptions. Each test
 * seeds DBFlow tables or database paths, triggers the job the way the system would, then reads
 * back stored rows, database values or posted notifications.
 */
package sollebex.nikunj.nikads.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.util.Base64;

import com.google.firebase.messaging.RemoteMessage;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import sollebex.nikunj.nikads.view.model.AdsResponce;
import sollebex.nikunj.nikads.view.model.ExtraCoins;
import sollebex.nikunj.nikads.view.model.ReedeemModel;
import sollebex.nikunj.nikads.view.util.FireBaseUtils;
import sollebex.nikunj.nikads.view.util.MyFirebaseMessagingService;
import sollebex.nikunj.nikads.view.util.TinyDB;
import sollebex.nikunj.nikads.view.util.Util;

public class CoreJobsTest extends AppTestBase {

    /**
     * Collects promoted package names into a sorted set, so comparisons ignore table order.
     */
    private static TreeSet<String> promoted() {
        TreeSet<String> names = new TreeSet<>();
        for (AdsResponce app : SQLite.select().from(AdsResponce.class).queryList()) names.add(app.getPackagename());
        return names;
    }

    // the manifest's receivers for PACKAGE_ADDED (Robolectric's own delivery skips filters with a data scheme)
    private static void installed(String pkg) {
        // The package: URI carries the new package name, as the platform's own broadcast does.
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg));
        // Calls each matching receiver directly with the app context, then idles so the database
        // writes the receivers start can complete.
        for (BroadcastReceiver receiver : shadowOf((Application) app()).getReceiversForIntent(added)) receiver.onReceive(app(), added);
        idle();
    }

    @Test
    public void installOfAPendingAppCreditsCoinsRollsOrSpins() {
        new TinyDB(app()).putString("uid", "u1");
        put("profile/u1/points", 100);
        put("profile/u1/magic_spin/extra", 3);
        // A package with no pending offer credits nothing, so points stay at 100.
        installed("com.other");
        assertEquals(100L, db("profile/u1/points"));

        // Offer rows hold the package name with underscores, such as com_app0 for com.app0; types
        // 0 to 4 carry 10 to 14 coins.
        for (int type = 0; type <= 4; type++) new ExtraCoins("App", "com_app" + type, 10 + type, type).save();
        // A second type 2 offer for a package that is never installed here, so it has to survive
        // the run.
        new ExtraCoins("Spin", "com_spin", 5, 2).save();
        for (int type = 0; type <= 4; type++) installed("com.app" + type);
        // a reinstall credits nothing again; the other pending spin offer stays
        installed("com.app0");

        // Types 0, 3 and 4 add to points: 100 + 10 + 13 + 14 = 137.
        assertEquals(100L + 10 + 13 + 14, db("profile/u1/points"));
        // Type 1 (11 coins) goes to the dice extras, and type 2 (12 coins) goes to the spin extras
        // on top of the seeded 3.
        assertEquals(11L, db("profile/u1/dice/extra"));
        assertEquals(3L + 12, db("profile/u1/magic_spin/extra"));
        String mine = "profile/u1/packagename/" + Util.getFirebasePackagename(app()) + "/insert_point/";
        // Each of these three logs holds exactly one entry after all six installs.
        for (String kind : new String[]{"app_install", "interstial", "native"})
            assertEquals(1, ((Map<?, ?>) db(mine + kind)).size());
        List<Integer> left = new ArrayList<>();
        for (ExtraCoins row : SQLite.select().from(ExtraCoins.class).queryList()) left.add(row.getType());
        // Credited offers are deleted, so only the untouched Spin offer of type 2 remains.
        assertEquals(List.of(2), left);
    }

    @Test
    public void startupSyncStoresPromotedAppsOwnCategoryOnlyWhenRequired() {
        // Starting the app runs the startup sync, which leaves the three promoted apps stored and
        // the category value 1 saved.
        app();
        assertEquals(new TreeSet<>(List.of("com.example.fitnesscoach", "com.example.photoeditor", "com.example.wordpuzzle")), promoted());
        assertEquals("1", new TinyDB(app()).getString("app_category"));

        // offline: the stored list stays as it is
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With no active network, marking another app as required must not change the stored list.
        put("appMarketing/applist/com_example_quiznight/required", "1");
        // Runs the sync again directly and idles so any posted work finishes.
        new FireBaseUtils(app()).loadAdsData();
        idle();
        assertEquals(3, promoted().size());
    }

    /**
     * Writes bytes decoded from the Base64 text to a temporary .png file and returns its file URI,
     * giving the notification code an image it can load.
     */
    private static String png() throws Exception {
        File file = File.createTempFile("icon", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==", 0));
        }
        return Uri.fromFile(file).toString();
    }

    private static MyFirebaseMessagingService service() {
        // and answers the app's icon (the default one on a device; Robolectric has none)
        shadowOf(app().getPackageManager()).setApplicationIcon(app().getPackageName(), new ColorDrawable(Color.GREEN));
        // setupService creates the service and runs its onCreate.
        return Robolectric.setupService(MyFirebaseMessagingService.class);
    }

    private static void push(MyFirebaseMessagingService service, String... pairs) throws Exception {
        Map<String, String> data = new HashMap<>();
        // Arguments alternate key and value; for example, "type", "3", "text", "Hello" builds
        // {type=3, text=Hello}.
        for (int i = 0; i < pairs.length; i += 2) data.put(pairs[i], pairs[i + 1]);
        // FCM hands messages over on a worker thread (Picasso's get() refuses the main thread)
        Thread thread = new Thread(() -> service.onMessageReceived(new RemoteMessage("fcm", data)));
        thread.start();
        // Joining the thread makes sure the notification has been posted before the caller
        // asserts.
        thread.join();
    }

    private static String title(Notification n) {
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    @Test
    public void eachPushMessageTypePostsItsNotification() throws Exception {
        MyFirebaseMessagingService service = service();
        ShadowNotificationManager shown = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
        // Types 1, 2 and 3 all post under the hash code of the package name, so each replaces the
        // last; type 0 posts under the hash code of its title.
        int own = app().getPackageName().hashCode();
        // Version 1 posts no update notice, and a type 0 message whose images cannot be loaded
        // posts nothing, so nothing has been shown yet.
        push(service, "type", "2", "version", "1");
        push(service, "type", "0", "title", "Quiz", "subtitle", "Play", "iconimage", "file:///none.png",
                "bannerimage", "file:///none.png", "packagename", "com.quiz");
        assertEquals(0, shown.size());

        String png = png();
        push(service, "type", "0", "title", "Quiz", "subtitle", "Play", "iconimage", png, "bannerimage", png, "packagename", "com.quiz");
        assertEquals("Quiz", title(shown.getNotification("Quiz".hashCode())));
        push(service, "type", "1");
        assertEquals("100% Ads Free!!!", title(shown.getNotification(own)));
        push(service, "type", "2", "version", "2");
        assertEquals("New Update Available", title(shown.getNotification(own)));
        push(service, "type", "3", "text", "Hello");
        Notification text = shown.getNotification(own);
        assertEquals("Hello", String.valueOf(text.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // Tapping the text notification opens Point_nikadsActivity.
        assertEquals("sollebex.nikunj.nikads.view.ui.Point_nikadsActivity",
                shadowOf(text.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void installActionClosesItsNotificationAndOpensItsStorePage() throws Exception {
        MyFirebaseMessagingService service = service();
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        String png = png();
        push(service, "type", "0", "title", "Quiz", "iconimage", png, "bannerimage", png, "packagename", "com.quiz");
        push(service, "type", "0", "title", "Chess", "iconimage", png, "bannerimage", png, "packagename", "com.chess");

        // The first action of the Quiz notification is its install action.
        PendingIntent install = shadowOf(manager).getNotification("Quiz".hashCode()).actions[0].actionIntent;
        install.send();
        idle();
        assertNull(shadowOf(manager).getNotification("Quiz".hashCode()));
        // Only the Quiz notification is cancelled; the Chess one stays.
        assertEquals(1, shadowOf(manager).size());
        Intent store = shadowOf((Application) app()).getNextStartedActivity();
        assertEquals("market://details?id=com.quiz", store.getDataString());
        // The store intent carries FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity
        // is started from a non-activity context.
        assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void subscriptionsPastTheirEndAreBlocked() {
        app();
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        // One subscription ended a day ago and one ends in seven days; both are saved unblocked.
        long now = System.currentTimeMillis(), day = 86_400_000L;
        new ReedeemModel(100, format.format(new Date(now - 2 * day)), "1 Day", format.format(new Date(now - day)), 0).save();
        ReedeemModel active = new ReedeemModel(500, format.format(new Date(now)), "7 Day", format.format(new Date(now + 7 * day)), 0);
        active.save();
        assertTrue(Util.isAdBlock());
        List<Integer> blocks = new ArrayList<>();
        for (ReedeemModel row : SQLite.select().from(ReedeemModel.class).queryList()) blocks.add(row.getBlock());
        // isAdBlock first runs adsLifeLine, which marks only the expired row as blocked, and then
        // finds the active one.
        assertEquals(List.of(1, 0), blocks);

        // End times have minute precision, so going back a full minute keeps the parsed end
        // strictly before now.
        active.setEnd_time(format.format(new Date(now - 60_000)));
        active.save();
        assertFalse(Util.isAdBlock());
        // Blocking marks rows rather than deleting them.
        assertEquals(2, SQLite.select().from(ReedeemModel.class).queryList().size());
    }
}
