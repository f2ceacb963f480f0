/*
 * Credits a reward when a newly installed app matches an offer kept in the local ExtraCoins table.
 * On a package-added broadcast it takes the package name, looks up the first matching offer,
 * creates the FireBaseUtils helper and picks a credit path by the offer's type. Each path reads
 * the current total once from the Firebase Realtime Database, adds the offer's extra_coin and
 * writes the result back; the coin-type paths also push a log entry first. Only after that write
 * is issued is the offer deleted locally, so an offer whose read is cancelled, or whose type has
 * no path, stays and can be credited by a later install.
 */
package sollebex.nikunj.nikads.view.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import sollebex.nikunj.nikads.view.model.ExtraCoins;
import sollebex.nikunj.nikads.view.model.ExtraCoins_Table;
import sollebex.nikunj.nikads.view.util.FireBaseUtils;

public class PackageReceiver extends BroadcastReceiver {

    /**
     * Set in onReceive just before updateData; every credit path and its callback uses it.
     */
    FireBaseUtils fireBaseUtils;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            // The data string reads like "package:com.example.app", and removing the prefix leaves
            // "com.example.app" to match the stored packagename.
            String pkgname = intent.getDataString();
            pkgname = pkgname.replace("package:", "");
            Log.e("pkgname", ": " + pkgname);
            // Returns null when no offer has this package, and otherwise only the first matching
            // row.
            final ExtraCoins extraCoins = SQLite.select()
                    .from(ExtraCoins.class)
                    .where(ExtraCoins_Table.packagename.eq(pkgname))
                    .querySingle();
            if (extraCoins != null) {
                fireBaseUtils = new FireBaseUtils(context);
                updateData(extraCoins);
            }
        }
    }

    private void updateData(ExtraCoins extraCoins) {
        // Types 0, 3 and 4 add to the shared point total under different log nodes, 1 and 2 add to
        // their own counters; any other type does nothing and keeps the offer.
        switch (extraCoins.getType()) {
            case 0:
                updateCoin(extraCoins);
                break;
            case 1:
                updateRollDice(extraCoins);
                break;
            case 2:
                updateMagicSpin(extraCoins);
                break;
            case 3:
                updateInterstial(extraCoins);
                break;
            case 4:
                updateNative(extraCoins);
                break;
        }
    }

    // the credited offer is done: a reinstall of the package earns nothing more
    private void deleteOffer(ExtraCoins extraCoins) {
        // Removes every row with this type and package, not just the fetched one, and runs on a
        // background transaction so the call returns before the rows are gone.
        SQLite.delete()
                .from(ExtraCoins.class)
                .where(ExtraCoins_Table.type.eq(extraCoins.getType()), ExtraCoins_Table.packagename.eq(extraCoins.getPackagename()))
                .async()
                .execute();
    }

    private void updateRollDice(final ExtraCoins extraCoins) {
        // The total is read once through this reference and written through a fresh reference from
        // the same helper.
        DatabaseReference reference = fireBaseUtils.setExtraDiceRefrance();
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Long value = dataSnapshot.getValue(Long.class);
                // A missing value counts as 0, so stored 3 plus extra_coin 2 writes 5.
                long rolls = value == null ? 0 : value;
                rolls += extraCoins.getExtra_coin();
                fireBaseUtils.setExtraDiceRefrance().setValue(rolls);
                // Deleting here, after the write, keeps the offer when the read is cancelled,
                // since onCancelled does nothing.
                deleteOffer(extraCoins);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }

        });
    }

    private void updateMagicSpin(final ExtraCoins extraCoins) {
        // Same read, add and write pattern as the dice path, on the magic spin counter.
        DatabaseReference reference = fireBaseUtils.setExtraMagicSpinRefrance();
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Long value = dataSnapshot.getValue(Long.class);
                long spins = value == null ? 0 : value;
                spins += extraCoins.getExtra_coin();
                fireBaseUtils.setExtraMagicSpinRefrance().setValue(spins);
                deleteOffer(extraCoins);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }

        });
    }

    private void updateCoin(final ExtraCoins extraCoins) {
        DatabaseReference reference = fireBaseUtils.setExtraCoinInsertRefrance();
        // push().getKey() makes a unique child key on the device, naming the log entry under
        // "app_install".
        String randid = reference.push().getKey();
        Map map = new HashMap();
        map.put("coin", extraCoins.getExtra_coin() + "");
        // The coin is stored as text, 50 becomes "50", and the date uses the device's default time
        // zone.
        map.put("date", new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date()));
        map.put("package_name", extraCoins.getPackagename());
        // The log entry is written before and apart from the point update, so it exists even if
        // that read is cancelled.
        reference.child("app_install").child(randid).setValue(map);
        DatabaseReference referencePoint = fireBaseUtils.setpoint();
        referencePoint.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Long val = dataSnapshot.getValue(Long.class);
                // With no stored total the first credit becomes the total; otherwise it is added,
                // so 100 plus 25 writes 125.
                if (val == null) {
                    fireBaseUtils.setpoint().setValue(extraCoins.getExtra_coin());
                } else {
                    val += extraCoins.getExtra_coin();
                    fireBaseUtils.setpoint().setValue(val);
                }
                deleteOffer(extraCoins);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    private void updateInterstial(final ExtraCoins extraCoins) {
        // Same steps as updateCoin, but the log entry goes under "interstial".
        DatabaseReference reference = fireBaseUtils.setExtraCoinInsertRefrance();
        String randid = reference.push().getKey();
        Map map = new HashMap();
        map.put("coin", extraCoins.getExtra_coin() + "");
        map.put("date", new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date()));
        map.put("package_name", extraCoins.getPackagename());
        reference.child("interstial").child(randid).setValue(map);
        DatabaseReference referencePoint = fireBaseUtils.setpoint();
        referencePoint.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Long val = dataSnapshot.getValue(Long.class);
                if (val == null) {
                    fireBaseUtils.setpoint().setValue(extraCoins.getExtra_coin());
                } else {
                    val += extraCoins.getExtra_coin();
                    fireBaseUtils.setpoint().setValue(val);
                }
                deleteOffer(extraCoins);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });


    }

    private void updateNative(final ExtraCoins extraCoins) {
        // Same steps as updateCoin, but the log entry goes under "native".
        DatabaseReference reference = fireBaseUtils.setExtraCoinInsertRefrance();
        String randid = reference.push().getKey();
        Map map = new HashMap();
        map.put("coin", extraCoins.getExtra_coin() + "");
        map.put("date", new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date()));
        map.put("package_name", extraCoins.getPackagename());
        reference.child("native").child(randid).setValue(map);
        DatabaseReference referencePoint = fireBaseUtils.setpoint();
        referencePoint.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Long val = dataSnapshot.getValue(Long.class);
                // A null value is a first credit, so the total is set to extra_coin and not added
                // to anything.
                if (val == null) {
                    fireBaseUtils.setpoint().setValue(extraCoins.getExtra_coin());
                } else {
                    val += extraCoins.getExtra_coin();
                    fireBaseUtils.setpoint().setValue(val);
                }
                deleteOffer(extraCoins);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }
}
