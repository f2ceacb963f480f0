/*
 * Writes a signed-in user's profile detail and a one-time device record to Firebase Realtime
 * Database. addUser starts two independent single reads. The first, on profile/<uid>/detail,
 * updates or creates the UserDetail and then reports to the ApiListner. The second, on the
 * reference from FireBaseUtils.setPackageDetails, stores device info only when nothing is there
 * yet. Both reads are asynchronous with no order between them, and only the profile path calls the
 * listener.
 */
package sollebex.nikunj.nikads.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import sollebex.nikunj.nikads.view.i.ApiListner;
import sollebex.nikunj.nikads.view.model.UserDetail;
import sollebex.nikunj.nikads.view.util.FireBaseUtils;

public class AdsManager {

    public static void addUser(Context context, final FirebaseUser user, final ApiListner apiListner) {

        final FireBaseUtils utils = new FireBaseUtils(context);
        final DatabaseReference detailRef = FirebaseDatabase
                .getInstance()
                .getReference("profile")
                .child(user.getUid())
                .child("detail");

        detailRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                // An existing record keeps its other fields; only email and display name are
                // refreshed from the auth user before it is written back.
                if (snapshot.exists()) {
                    UserDetail detail = snapshot.getValue(UserDetail.class);
                    detail.setEmail(user.getEmail());
                    detail.setName(user.getDisplayName());
                    detailRef.setValue(detail);
                } else {
                    String mail = user.getEmail();
                    String name = user.getDisplayName();
                    String device = user.getPhoneNumber();

                    // Concatenating with "" turns the phone value into a String, so a missing
                    // number is stored as the text "null".
                    detailRef.setValue(new UserDetail(mail, name, "" + device, ""));
                }

                // Called as soon as setValue is issued, so it does not wait for the write to
                // finish.
                apiListner.onSuccess();
            }

            @Override
            public void onCancelled(DatabaseError error) {

                apiListner.onFailure();
                Toast.makeText(NikssAds.mcontext, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        /* checking if package details are stored or not */
        utils.setPackageDetails().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Written only when no record exists, so install_date keeps the time of the first
                // call that found the node empty.
                if (!dataSnapshot.exists()) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("brand", Build.BRAND);
                    map.put("model", Build.MODEL + " (" + Build.PRODUCT + ")");
                    map.put("api_level", Build.VERSION.SDK_INT);
                    // The date is formatted as day/month/year hours:minutes in the device's
                    // default locale and time zone.
                    map.put("install_date", new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date()));

                    utils.setPackageDetails().setValue(map);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

}
