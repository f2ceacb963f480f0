package sollebex.nikunj.nikads.view.util;

import android.content.Context;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import sollebex.nikunj.nikads.view.model.ReedeemModel;
import sollebex.nikunj.nikads.view.model.ReedeemModel_Table;

public class Util {

    // the key this app's records use in the realtime database, e.g. sollebex_nikunj_nikads
    public static String getFirebasePackagename(Context context) {
        return context.getPackageName().replace(".", "_");
    }

    // blocks every ads-free subscription whose end time has passed
    public static void adsLifeLine() {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        Date now = new Date();
        for (ReedeemModel model : SQLite.select().from(ReedeemModel.class).where(ReedeemModel_Table.block.eq(0)).queryList()) {
            try {
                if (format.parse(model.getEnd_time()).before(now)) {
                    model.setBlock(1);
                    model.save();
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    // true while an ads-free subscription is active
    public static boolean isAdBlock() {
        adsLifeLine();
        return SQLite.select().from(ReedeemModel.class).where(ReedeemModel_Table.block.eq(0)).querySingle() != null;
    }
}
