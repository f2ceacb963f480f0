/*
 * Turns incoming Firebase Cloud Messaging data messages into system notifications.
 * onMessageReceived reads the "type" key and hands the payload to one of four builders: an
 * app-install card with banner and icon images plus an Install action, an ads-free notice, an
 * update notice shown only when the server's version beats the installed one, and a plain text
 * notice. Each builder follows the same sequence: build the intent to open, configure a
 * NotificationCompat.Builder, create the channel on Android O and later, then post.
 * drawableToBitmap supplies the app icon as the large icon for three of the four kinds.
 */
package sollebex.nikunj.nikads.view.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.Map;

import sollebex.nikunj.nikads.R;
import sollebex.nikunj.nikads.view.receiver.NotificationReceiver;
import sollebex.nikunj.nikads.view.ui.AdsFreeActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";


    //creating bitmap....

    public static Bitmap drawableToBitmap(Drawable drawable) {

        // Returns the drawable's own bitmap when it is a BitmapDrawable holding one, without
        // copying it; any other drawable is rendered into a new ARGB_8888 bitmap sized to its
        // intrinsic dimensions.
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        // Fall back to a 1x1 bitmap when the drawable has no intrinsic size
        if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
        } else {
            // Reached when either intrinsic side is 0 or negative, for example a drawable that
            // reports -1 for its width; the drawable is then squeezed into a single pixel.
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // A drawable paints only inside its bounds, so they must cover the whole canvas; with the
        // default empty bounds the bitmap would stay transparent.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;

    }


    /**
     * Posts a fixed ads-free notice that opens AdsFreeActivity once when tapped. It uses the id
     * getPackageName().hashCode(), the same id as the update and text notices, so posting any of
     * the three replaces whichever of them is showing.
     */
    private void sendAdsFreeNotification() {
        final Intent intent = new Intent(this, AdsFreeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        NotificationCompat.Builder mBuilder = null;
        try {
            // getApplicationIcon throws NameNotFoundException if the package lookup fails;
            // mBuilder then stays null and nothing is posted.
            mBuilder = new NotificationCompat.Builder(this, "Ads Free")
                    .setLargeIcon(drawableToBitmap(getPackageManager().getApplicationIcon(getPackageName())))
                    .setSmallIcon(R.drawable.ic_playstore)
                    .setContentTitle("100% Ads Free!!!")
                    .setAutoCancel(true)
                    .setColorized(true)
                    .setColor(getResources().getColor(android.R.color.white))
                    .setContentText("open app and enjoy Ads free experience")
                    .setAutoCancel(true)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setContentIntent(PendingIntent.getActivity(
                            this, 0, intent, PendingIntent.FLAG_ONE_SHOT));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (mBuilder != null) {
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Channels exist only from API 26 on; creating a channel whose id already exists
                // does not add a duplicate, so doing it before every post is harmless.
                notificationManager.createNotificationChannel(new NotificationChannel("Ads Free", "100% Ads Free!!!", NotificationManager.IMPORTANCE_DEFAULT));
            }
            notificationManager.notify(getPackageName().hashCode(), mBuilder.build());
        }
    }

    /**
     * Posts a big-picture card for another app: tapping opens its Play Store page, and the Install
     * action sends a broadcast to NotificationReceiver. The title's hash serves as notification id
     * and broadcast request code, and the title itself as channel id, so each distinct title gets
     * its own channel and two messages with the same title replace each other.
     */
    private void sendAppInstallNotification(final String title, String subtitle, String iconimage, String bannerimage, final String packagename) {
        final Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + packagename));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        Intent notificationbroadcast = new Intent(this, NotificationReceiver.class);
        // Matches the id passed to notify below, so the receiver learns which notification its
        // action came from.
        notificationbroadcast.putExtra("notify_id", title.hashCode());
        notificationbroadcast.putExtra("packagename", packagename);
        // Each install notification uses its own id as request code, so each Install action keeps
        // its own PendingIntent and packagename.
        PendingIntent notificationbroadcastpending = PendingIntent.getBroadcast(this, title.hashCode(), notificationbroadcast, PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder = null;
        try {
            // Picasso's get() downloads both images synchronously on the calling thread and throws
            // IOException on failure; a failed download leaves mBuilder null, so no notification
            // is posted.
            mBuilder = new NotificationCompat.Builder(this, title)
                    .setStyle(
                            new NotificationCompat.BigPictureStyle()
                                    .setBigContentTitle(title)
                                    .setSummaryText(subtitle)
                                    .bigPicture(Picasso.get().load(bannerimage).get()))
                    .setLargeIcon(Picasso.get().load(iconimage).get())
                    .setSmallIcon(R.drawable.ic_playstore)
                    .setContentTitle(title)
                    .setAutoCancel(true)
                    .setColorized(true)
                    .setColor(getResources().getColor(R.color.interstial_3))
                    .setContentText(subtitle)
                    .setAutoCancel(true)
                    .addAction(R.drawable.ic_install, "Install", notificationbroadcastpending)
                    .setSound(defaultSoundUri)
                    .setContentIntent(contentIntent);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("e",e+":");
        }
        if (mBuilder != null) {
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(new NotificationChannel(title, title, NotificationManager.IMPORTANCE_DEFAULT));
            }
            notificationManager.notify(title.hashCode(), mBuilder.build());
        }
    }


    /**
     * Posts an update notice that opens this app's Play Store page, only when the payload's
     * "version" is above both the installed versionCode and 1. Example: installed 5 with payload
     * "6" posts; payload "5" or "1" does not. A missing or non-numeric value makes parseInt throw
     * NumberFormatException, which this method does not catch, so it ends in onMessageReceived's
     * catch.
     */
    private void sendUpdateNotification(Context context, Map<String, String> message) {
        try
        {
            int appVersion = context.getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            int server_version = Integer.parseInt(message.get("version"));
            if (appVersion < server_version && 1 < server_version) {
                String playstorePackageName = getPackageName();

                final Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + playstorePackageName));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                NotificationCompat.Builder mBuilder = null;
                try {
                    mBuilder = new NotificationCompat.Builder(this, "App Update")
                            .setLargeIcon(drawableToBitmap(getPackageManager().getApplicationIcon(getPackageName())))
                            .setSmallIcon(R.drawable.ic_playstore)
                            .setContentTitle("New Update Available")
                            .setAutoCancel(true)
                            .setColorized(true)
                            .setColor(getResources().getColor(android.R.color.white))
                            .setContentText("Install the update and enjoy new features.")
                            .setAutoCancel(true)
                            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                            .setContentIntent(PendingIntent.getActivity(
                                    this, 0, intent, PendingIntent.FLAG_ONE_SHOT));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                if (mBuilder != null) {
                    NotificationManager notificationManager =
                            (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        notificationManager.createNotificationChannel(new NotificationChannel("App Update", "App Update", NotificationManager.IMPORTANCE_DEFAULT));
                    }
                    notificationManager.notify(getPackageName().hashCode(), mBuilder.build());
                }
            }
        }catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the payload's "text" under the app's label as title. Tapping opens the activity named
     * by the class-name string below inside this package, so renaming that class changes the tap
     * target without any compile error.
     */
    private void setTextNotification(Map<String, String> message) {

        final Intent intent = new Intent();
        // opens the app's own start activity
        String launcherComponentName = "sollebex.nikunj.nikads.view.ui.Point_nikadsActivity";
        String packageName = getPackageName();
        intent.setComponent(new ComponentName(packageName, launcherComponentName));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        NotificationCompat.Builder mBuilder = null;
        try {
            mBuilder = new NotificationCompat.Builder(this, "Text Notification")
                    .setLargeIcon(drawableToBitmap(getPackageManager().getApplicationIcon(getPackageName())))
                    .setSmallIcon(R.drawable.ic_playstore)
                    .setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
                    .setAutoCancel(true)
                    .setColorized(true)
                    .setColor(getResources().getColor(android.R.color.white))
                    .setContentText(message.get("text"))
                    .setAutoCancel(true)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setContentIntent(PendingIntent.getActivity(
                            this, 0, intent, PendingIntent.FLAG_ONE_SHOT));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (mBuilder != null) {
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(new NotificationChannel("Text Notification", "Text Notification", NotificationManager.IMPORTANCE_DEFAULT));
            }
            notificationManager.notify(getPackageName().hashCode(), mBuilder.build());
        }
    }

    /**
     * Only data payloads are handled; the "type" value picks the builder, and values other than
     * "0" to "3" are ignored. A missing "type" throws NullPointerException, which, like any
     * failure escaping the builders, the empty catch absorbs, so that message is dropped with no
     * log entry.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.e(TAG, "From: " + remoteMessage.getFrom());

        try {
            // Check if message contains a data payload.
            if (remoteMessage.getData().size() > 0) {
                Log.e(TAG, "Message data payload: " + remoteMessage.getData());

                // send notification according to type....
                if (remoteMessage.getData().get("type").equals("0")) {
                    sendAppInstallNotification(remoteMessage.getData().get("title"),
                            remoteMessage.getData().get("subtitle"),
                            remoteMessage.getData().get("iconimage"),
                            remoteMessage.getData().get("bannerimage"),
                            remoteMessage.getData().get("packagename"));
                } else if (remoteMessage.getData().get("type").equals("1")) {
                    sendAdsFreeNotification();
                } else if (remoteMessage.getData().get("type").equals("2")) {
                    sendUpdateNotification(this,remoteMessage.getData());
                } else if (remoteMessage.getData().get("type").equals("3")) {
                    setTextNotification(remoteMessage.getData());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Only logs the refreshed registration token; nothing in this class stores it or sends it
     * anywhere.
     */
    @Override
    public void onNewToken(String token) {
        Log.e("NEW_TOKEN", token);
    }

}
