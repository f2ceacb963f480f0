/*
 * Application start-up: keeps itself in the static mcontext, initialises DBFlow, and only then
 * starts loading ad data through FireBaseUtils.
 */
package sollebex.nikunj.nikads.view;

import android.app.Application;
import android.content.Context;

import com.raizlabs.android.dbflow.config.FlowManager;

import sollebex.nikunj.nikads.view.util.FireBaseUtils;

public class NikssAds extends Application {

    public static Context mcontext;

    @Override
    public void onCreate() {
        super.onCreate();
        mcontext = this;
        FlowManager.init(this);
        new FireBaseUtils(this).loadAdsData();
    }
}
