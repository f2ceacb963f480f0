/*
 * Fills a container with a native-ad card built from a single stored AdsResponce row: icon, name,
 * description and an install button that opens the app's store page and then notifies the
 * callback. With no stored row, nothing is added.
 */
package sollebex.nikunj.nikads.view.handling;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.squareup.picasso.Picasso;

import sollebex.nikunj.nikads.R;
import sollebex.nikunj.nikads.view.i.AppInstallCallback;
import sollebex.nikunj.nikads.view.model.AdsResponce;

public class Base_nikss_native {

    public static void NativeAd_164(RelativeLayout container, final AppInstallCallback callback) {
        final AdsResponce app = SQLite.select().from(AdsResponce.class).where().querySingle();
        if (app == null)
            return;
        final Context context = container.getContext();
        // Inflating with attachToRoot false gives the card the container's layout params without
        // adding it; addView at the end attaches it.
        View card = LayoutInflater.from(context).inflate(R.layout.native_164, container, false);
        // Picasso loads the icon in the background and sets it into the image view when it
        // arrives.
        Picasso.get().load(app.getIcon()).into((ImageView) card.findViewById(R.id.iv_native_icon));
        ((TextView) card.findViewById(R.id.tv_native_name)).setText(app.getName());
        ((TextView) card.findViewById(R.id.tv_native_description)).setText(app.getDescription());
        card.findViewById(R.id.btn_native_install).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The store app's details URI is tried first; a device with no handler for it
                    // falls back to the web store page.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackagename())));
                } catch (ActivityNotFoundException anfe) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackagename())));
                }
                callback.onInstallClick(app);
            }
        });
        container.addView(card);
    }
}
