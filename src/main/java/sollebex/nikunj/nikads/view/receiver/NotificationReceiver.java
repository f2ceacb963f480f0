/*
 * Reads two extras: notify_id, the notification to cancel, which defaults to 0 when it is absent,
 * and packagename, which is appended to the store's details URI. FLAG_ACTIVITY_NEW_TASK is needed
 * because a receiver's context is not an activity.
 */
package sollebex.nikunj.nikads.view.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The Install action of an app-install notification: closes that notification and opens the app's store page.
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(intent.getIntExtra("notify_id", 0));
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + intent.getStringExtra("packagename")));
        store.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(store);
    }
}
