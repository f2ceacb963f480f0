/*
 * Wraps Firebase Realtime Database paths for the app. Ad data loads in a chain. loadAdsData reads
 * this app's entry under appMarketing/applist, with dots in the package name replaced by
 * underscores. callJson then reads a list of package names under appMarketing/adsjson. Next,
 * getAppsfromPackages, once Isonline reports a connection, clears the local AdsResponce table and
 * requests each listed app with this object as listener, and onDataChange saves the results. The
 * appCategory field, set by callJson, is shared with onDataChange for the category filter. The
 * other methods build references under profile and the uid held in TinyDB, most of them scoped to
 * the package name from Util.getFirebasePackagename.
 */
package sollebex.nikunj.nikads.view.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.raizlabs.android.dbflow.sql.language.Delete;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import sollebex.nikunj.nikads.view.i.NetworkAvailable;
import sollebex.nikunj.nikads.view.model.AdsResponce;

public class FireBaseUtils implements ValueEventListener {

    FirebaseDatabase database;
    Context context;
    /**
     * Holds the uid used by every profile path and the saved app_category.
     */
    TinyDB prefs;
    /**
     * Category of this app. It is set in callJson before the per-app reads start and stays empty
     * until then.
     */
    String appCategory = "";

    public FireBaseUtils(Context context) {
        database = FirebaseDatabase.getInstance();
        prefs = new TinyDB(context);
        this.context = context;
    }

    /**
     * Stores the category in both prefs and the field, then reads the adsjson child named json
     * once and collects each child's string value, in snapshot order, as a package name.
     */
    private void callJson(String json, final String cat) {
        prefs.putString("app_category", cat);
        appCategory = cat;
        DatabaseReference reference = database.getReference("appMarketing").child("adsjson").child(json);
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Log.e("fire", "getAppLists: 6" + dataSnapshot.getChildren().toString());
                ArrayList<String> list = new ArrayList<>();
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    list.add(child.getValue(String.class));
                    Log.e("aaaaaaaaaaaaaaaaaa",""+child.getValue(String.class));
                }
                getAppsfromPackages(list);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Log.e("fire", "getAppLists: 5");
            }
        });
    }

    /**
     * Delete.table runs only when the check reports a connection, so when offline the previously
     * stored ads are kept. Each package starts its own single read, and the results arrive
     * independently through this class's onDataChange.
     */
    private void getAppsfromPackages(final ArrayList<String> list) {
        Log.e("fire", "getAppLists: 9");
        new Isonline(new NetworkAvailable() {
            @Override
            public void isAvailable(boolean status) {
                if (status) {
                    Delete.table(AdsResponce.class);
                    for (String packagename : list) {
                        database.getReference("appMarketing").child("applist").child(packagename).addListenerForSingleValueEvent(FireBaseUtils.this);
                    }
                }
            }
        }).execute();
    }

    /**
     * push().getKey() creates a unique, time-ordered key on the device, so each call returns a new
     * child under reedeem_point without writing anything yet.
     */
    public DatabaseReference addReedeemData() {
        DatabaseReference reference = database.getReference("profile").child(prefs.getString("uid")).child("packagename")
                .child(Util.getFirebasePackagename(context)).child("reedeem_point");
        return reference.child(reference.push().getKey());
    }

    /**
     * The price node that the redeem screen listens to.
     */
    public DatabaseReference getadsConstant() {
        return database.getReference("ads_constant").child("redeem");
    }

    /**
     * A missing entry, a missing json field or a cancelled read all fall back to callJson with "2"
     * and "-1".
     */
    public void loadAdsData() {
        Log.e("fire", "getAppLists: 23");
        DatabaseReference reference = database.getReference("appMarketing").child("applist").child(context.getPackageName().replace(".", "_"));
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Each getValue call maps the snapshot again into a new AdsResponce.
                if (dataSnapshot.getValue(AdsResponce.class) != null && dataSnapshot.getValue(AdsResponce.class).getJson() != null) {
                    Log.e("fire", "getAppLists: 3");
                    callJson(dataSnapshot.getValue(AdsResponce.class).getJson(), dataSnapshot.getValue(AdsResponce.class).getCat());
                } else {
                    callJson("2", "-1");
                    Log.e("fire", "getAppLists: 2");
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                callJson("2", "-1");
                Log.e("fire", "getAppLists:4");
            }
        });
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        if (dataSnapshot != null) {
            if (dataSnapshot.getValue() != null) {
                if (dataSnapshot.getKey() != null) {
                    AdsResponce model = dataSnapshot.getValue(AdsResponce.class);
                    model.setPackagename(dataSnapshot.getKey().replace("_", "."));
                    // apps of this app's own category are only stored when marked as required
                    if (model.getCat().equals(appCategory)) {
                        // Compared as a string, so only exactly "1" counts as required.
                        if (model.getRequired().equals("1"))
                            model.save();
                    } else {
                        model.save();
                    }
                }
            }
        }
    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {
        // A failed per-app read is only logged and nothing is saved for that app.
        Log.e("NikssAds", "onCancelled: Firebaseutils");
    }

    public DatabaseReference setDailyCheckIn() {
        return database.getReference("profile").child(prefs.getString("uid")).child("packagename")
                .child(Util.getFirebasePackagename(context)).child("daily_ckeck_in");
    }

    /**
     * Marks day_N under daily_ckeck_in with 1 and adds a bonus of 10 times the day, for days 1 to
     * 5, to insert_point/daily_check_in. For example, day 3 sets day_3 to 1 and turns a stored
     * total of 40 into 70.
     */
    public void setDailyCurrentDate(int day) {

        DatabaseReference reference = null;
        int value = 0;

        if (day == 1) {
            value = 10;
            reference = database.getReference("profile").child(prefs.getString("uid")).child("packagename")
                    .child(Util.getFirebasePackagename(context)).child("daily_ckeck_in").child("day_1");

        } else if (day == 2) {
            value = 20;
            reference = database.getReference("profile").child(prefs.getString("uid")).child("packagename")
                    .child(Util.getFirebasePackagename(context)).child("daily_ckeck_in").child("day_2");
        } else if (day == 3) {
            value = 30;
            reference = database.getReference("profile").child(prefs.getString("uid")).child("packagename")
                    .child(Util.getFirebasePackagename(context)).child("daily_ckeck_in").child("day_3");
        } else if (day == 4) {
            value = 40;
            reference = database.getReference("profile").child(prefs.getString("uid")).child("packagename")
                    .child(Util.getFirebasePackagename(context)).child("daily_ckeck_in").child("day_4");
        } else if (day == 5) {
            value = 50;
            reference = database.getReference("profile").child(prefs.getString("uid")).child("packagename")
                    .child(Util.getFirebasePackagename(context)).child("daily_ckeck_in").child("day_5");
        }

        reference.setValue(1);

        final int extraCoins = value;
        // The running total is read once and written back with the bonus added; a missing total
        // starts at the bonus itself.
        setExtraCoinInsertRefrance().child("daily_check_in").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                Long total = dataSnapshot.getValue(Long.class);
                if (total == null) {
                    setExtraCoinInsertRefrance().child("daily_check_in").setValue(extraCoins);
                } else {
                    setExtraCoinInsertRefrance().child("daily_check_in").setValue(extraCoins + total);
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

    }

    /**
     * Overload that stores the check-in date string under current_date, separate from the day
     * flags.
     */
    public void setDailyCurrentDate(String date) {
        database.getReference("profile").child(prefs.getString("uid")).child("packagename")
                .child(Util.getFirebasePackagename(context)).child("daily_ckeck_in")
                .child("current_date").setValue(date);
    }

    /**
     * Unlike the package-scoped references, dice, magic_spin and points sit directly under the
     * user's profile node.
     */
    public DatabaseReference setDiceDateRefrance() {
        return database.getReference("profile").child(prefs.getString("uid")).child("dice");
    }

    /**
     * Per-package insert_point node; setDailyCurrentDate adds its bonus under it, and setReview
     * writes to its review_point child.
     */
    public DatabaseReference setExtraCoinInsertRefrance() {
        return database.getReference("profile").child(prefs.getString("uid")).child("packagename")
                .child(Util.getFirebasePackagename(context)).child("insert_point");
    }

    public DatabaseReference setExtraDiceRefrance() {
        return database.getReference("profile").child(prefs.getString("uid")).child("dice").child("extra");
    }

    public DatabaseReference setExtraMagicSpinRefrance() {
        return database.getReference("profile").child(prefs.getString("uid")).child("magic_spin").child("extra");
    }

    /**
     * These helpers append a fixed child to a reference passed in. For example,
     * setExtraSpin(setSpinDateRefrance()) points at magic_spin/extra, the same node as
     * setExtraMagicSpinRefrance.
     */
    public DatabaseReference setExtraSpin(DatabaseReference reference) {
        return reference.child("extra");
    }

    public DatabaseReference setLastdate(DatabaseReference reference) {
        return reference.child("last_date");
    }

    public DatabaseReference setPackageDetails() {
        return database.getReference("profile").child(prefs.getString("uid")).child("packagename")
                .child(Util.getFirebasePackagename(context)).child("detail");
    }

    public DatabaseReference setRemaining(DatabaseReference reference) {
        return reference.child("daily_remaining");
    }

    /**
     * updateChildren sets only date and point, leaving any other children of review_point
     * untouched. The point is a fixed 50, and the date uses the same minute-precision format as
     * the redeem records.
     */
    public void setReview() {
        DatabaseReference reference = database.getReference("profile").child(prefs.getString("uid")).child("packagename")
                .child(Util.getFirebasePackagename(context)).child("insert_point").child("review_point");
        Map<String, Object> data = new HashMap<>();
        data.put("date", new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date()));
        data.put("point", 50);
        reference.updateChildren(data);
    }

    public DatabaseReference setSpinDateRefrance() {
        return database.getReference("profile").child(prefs.getString("uid")).child("magic_spin");
    }

    public DatabaseReference setpoint() {
        return database.getReference("profile").child(prefs.getString("uid")).child("points");
    }
}
