/*
 * Shows a 3D dice that the user drags to roll, credits coins for the face it settles on, and keeps
 * a daily roll allowance in Firebase Realtime Database. On start it checks connectivity, shows a
 * loading dialog and asks the callable "date" function for the server date. That date is compared
 * with the last_date stored under the dice reference, and a mismatch makes setdate write the new
 * date and reset the daily count to 10. The fragment listens to the dice reference for its whole
 * view lifetime, keeping diceModel and the remaining-rolls label current. Touch handling gates
 * rolls on isBusy and the label's count, while the dice callback picks a face, credits coins and
 * spends one roll through updateData.
 */
package sollebex.nikunj.nikads.view.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import sollebex.nikunj.nikads.R;
import sollebex.nikunj.nikads.view.dice.DiceGLSurfaceView;
import sollebex.nikunj.nikads.view.dice.Dicechanger;
import sollebex.nikunj.nikads.view.handling.Base_nikss_native;
import sollebex.nikunj.nikads.view.i.AppInstallCallback;
import sollebex.nikunj.nikads.view.i.NetworkAvailable;
import sollebex.nikunj.nikads.view.model.AdsResponce;
import sollebex.nikunj.nikads.view.model.DiceModel;
import sollebex.nikunj.nikads.view.model.ExtraCoins;
import sollebex.nikunj.nikads.view.ui.MainDrawerActivity;
import sollebex.nikunj.nikads.view.util.FireBaseUtils;
import sollebex.nikunj.nikads.view.util.Isonline;

/**
 * Acts as its own touch listener for the dice surface, value listener for the dice reference and
 * install callback for the native ad dialog.
 */
public class DiceFragment extends BaseFragment implements View.OnTouchListener, ValueEventListener, AppInstallCallback {
    /**
     * Created in initialize; every database reference here is built through it, so the other
     * methods depend on initialize having run first.
     */
    FireBaseUtils fireBaseUtils;

    /**
     * Latest dice record from the listener, null until onDataChange receives a stored value;
     * updateData reads its counts.
     */
    DiceModel diceModel;
    @Override
    protected void afterInflate() { }

    /**
     * rollRemainingView shows daily plus extra rolls, and onTouch parses that text back into an
     * int to decide whether a roll is allowed.
     */
    TextView diceNumberView, rollRemainingView;
    DiceGLSurfaceView diceSurface;
    /**
     * Latest resting angles, compared by the delayed check to tell whether the dice moved again
     * before it paid out.
     */
    float lastRotationX, lastRotationY;
    AlertDialog progressDialog;
    Dialog installDialog;
    AlertDialog tryAgainDialog;
    /**
     * Empty means no date known yet; getCurrentDate and onDataChange each adopt the first date
     * they see while it is empty.
     */
    String lastDate = "";
    // dice face value indexed by quarter-turns around each rotation axis
    int[][] faceMap = new int[][]{{1, 2, 6, 5}, {3, 3, 3, 3}, {6, 5, 1, 2}, {4, 4, 4, 4}};
    /**
     * Set when the finger lifts and cleared by every onDataChange or onCancelled, so one roll
     * blocks new touches until the database reports back.
     */
    boolean isBusy = false;
    /**
     * Last angles handled, used to drop repeated callbacks for the same pose.
     */
    float currentRotationX =0,currentRotationY =0;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dice;
    }

    @Override
    protected void initialize(View view) {
        getdate();
        fireBaseUtils = new FireBaseUtils(activity);
        // The listener fires once with the current value and again on every change until
        // onDestroyView removes it.
        fireBaseUtils.setDiceDateRefrance().addValueEventListener(this);
        diceNumberView = view.findViewById(R.id.tv_dicenumber);
        rollRemainingView = view.findViewById(R.id.tv_diceroll_remaining);
        diceSurface = view.findViewById(R.id.surfaceviewclass);
        diceSurface.setDiceListner(new Dicechanger() {
            @Override
            public void onDiceChange(float x, float y) {
                // Skips callbacks that repeat the last angles, so one resting pose is handled
                // once.
                if (currentRotationX != x || currentRotationY != y) {
                        // Only multiples of 90 on both axes show a face flat to the viewer; angles
                        // in between during the spin are ignored.
                        if ((x % 90 == 0) && (y % 90 == 0)) {
                            currentRotationX = x;
                            currentRotationY = y;

                            // Example: x = 270, y = -90 gives faceX = 3 and faceY = -1, since
                            // Java's % keeps the sign; Math.abs below turns -1 into 1, so the face
                            // is faceMap[3][1] = 4.
                            int faceX = (int) (x / 90 % 4);
                            int faceY = (int) (y / 90 % 4);
                            lastRotationX = x;
                            lastRotationY = y;
                            // Inside runOnUiThread the no-argument Handler binds to the main
                            // looper, so the delayed check and the text update both run on the UI
                            // thread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // After 600 ms the roll counts only if no newer resting pose
                                    // replaced lastRotationX/Y, so a dice that passes a face and
                                    // keeps turning pays nothing for it.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (lastRotationX == x && lastRotationY == y) {
                                                // updateData adds the face to the stored dice coin
                                                // counter and spends one roll, and addCoin on the
                                                // activity is given the same number.
                                                updateData(faceMap[Math.abs(faceX)][Math.abs(faceY)]);
                                                ((MainDrawerActivity) activity).addCoin(faceMap[Math.abs(faceX)][Math.abs(faceY)]);
                                            }
                                        }
                                    }, 600);
                                    // The face number shows at once, before the 600 ms check
                                    // decides whether it is paid.
                                    diceNumberView.setText(faceMap[Math.abs(faceX)][Math.abs(faceY)] + "");
                                    Log.e("Dice", faceX + " : " + faceY);
                                }
                            });

                        }
                }
            }
        });
        diceSurface.setOnTouchListener(this);

    }

    /**
     * Sends the format to the callable "date" and reads the "date" entry of the returned map; an
     * empty lastDate or a different date is adopted and written by setdate, while a matching date
     * only closes the loading dialog.
     */
    private void getCurrentDate(){

        Map<String, String> data = new HashMap<>();
        // the day alone, as the stored last_date holds it
        data.put("format", "MM/DD/YYYY");

        FirebaseFunctions.getInstance()
                .getHttpsCallable("date")
                .call(data)
                .addOnSuccessListener(new OnSuccessListener<HttpsCallableResult>() {
                    @Override
                    public void onSuccess(HttpsCallableResult httpsCallableResult) {
                        if (lastDate.trim().length() == 0) {
                            lastDate = ((HashMap) httpsCallableResult.getData()).get("date").toString();
                            setdate();
                            Log.e("nik date", ((HashMap) httpsCallableResult.getData()).get("date") + ":");
                        } else if (lastDate.trim().equals(((HashMap) httpsCallableResult.getData()).get("date").toString().trim())) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } else {
                            lastDate = ((HashMap) httpsCallableResult.getData()).get("date").toString();
                            setdate();
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {

                // On failure the loading dialog closes and the retry dialog offers another
                // attempt.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                tryagainDate();
            }
        });
    }

    /**
     * Isonline reports connectivity; online shows the loading dialog before calling the date
     * function, offline goes straight to the retry dialog.
     */
    private void getdate() {
        new Isonline(new NetworkAvailable() {
            @Override
            public void isAvailable(boolean isOnline) {
                if (isOnline) {
                    setProgressDialog(activity);
                    getCurrentDate();
                } else {
                    tryagainDate();
                }
            }
        }).execute();
    }

    /**
     * Writes lastDate and a fresh allowance of 10 through the helper references built on the dice
     * reference; the change then reaches this fragment's own onDataChange.
     */
    private void setdate() {
        DatabaseReference reference = fireBaseUtils.setDiceDateRefrance();
        fireBaseUtils.setLastdate(reference).setValue(lastDate);
        fireBaseUtils.setRemaining(reference).setValue(10);
    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        isBusy = false;
        Log.e("firebase_dice", "failure" + databaseError.getMessage());
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        diceModel = dataSnapshot.getValue(DiceModel.class);
        isBusy = false;
        if (diceModel == null) {
            fireBaseUtils.setDiceDateRefrance().setValue(new DiceModel(10, 0, new SimpleDateFormat("MM/dd/yyyy").format(new Date())));
        } else {
            Log.e("firebase_dice", diceModel.toString() + isBusy+":");
            // Example: 3 daily and 2 extra rolls show 5, the number onTouch later parses.
            rollRemainingView.setText("" + (diceModel.getDaily_remaining() + diceModel.getExtra()));
            // The same three-way date check as getCurrentDate, but against the stored last_date; a
            // mismatch writes lastDate back with a fresh count of 10.
            if(lastDate.trim().length() ==0){
                lastDate = diceModel.getLast_date();
            }else if (lastDate.trim().equals(diceModel.getLast_date().trim())){
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }else{
                setdate();
            }
        }
        isBusy = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops dice updates from reaching views that no longer exist.
        fireBaseUtils.setDiceDateRefrance().removeEventListener(this);
    }

    /**
     * Both cancelling (back key) and Try Again rerun getdate, while Back closes the dialog and
     * leaves the fragment; touches outside do not cancel it.
     */
    private void tryagainDate(){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Internet Connectivity Not Found");
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                getdate();
            }
        });
        builder.setMessage("Turn on mobile data or WIFI");
        builder.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                getdate();
            }
        });
        builder.setNegativeButton("Back", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                tryAgainDialog.dismiss();
                activity.onBackPressed();
            }
        });
        tryAgainDialog = builder.create();
        tryAgainDialog.setCanceledOnTouchOutside(false);
        tryAgainDialog.show();
    }

    /**
     * Reads the "dice" coin counter once and writes number when it is absent, or the sum
     * otherwise, e.g. stored 12 and a roll of 4 give 16. It then shows the loading dialog again
     * and spends a daily roll first, an extra one only when daily is 0, and writes nothing when
     * both are 0.
     */
    private void updateData(final int number) {

        fireBaseUtils.setExtraCoinInsertRefrance().child("dice").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // getValue returns null when the "dice" child does not exist yet.
                if (dataSnapshot.getValue(Long.class) == null) {
                    fireBaseUtils.setExtraCoinInsertRefrance().child("dice").setValue(number);
                } else {
                    long extra = dataSnapshot.getValue(Long.class);
                    extra += number;
                    fireBaseUtils.setExtraCoinInsertRefrance().child("dice").setValue(extra);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
        // progressDialog stays null when the offline path ran and setProgressDialog never did.
        if(progressDialog!=null) {
            progressDialog.show();
        }
        // Example: daily 0 and extra 2 leave daily untouched and set extra to 1.
        if (diceModel.getDaily_remaining() > 0) {
            fireBaseUtils.setRemaining(fireBaseUtils.setDiceDateRefrance()).setValue((int) (diceModel.getDaily_remaining()-1));
        } else if (diceModel.getExtra() > 0) {
            fireBaseUtils.setExtraSpin(fireBaseUtils.setDiceDateRefrance()).setValue((int) (diceModel.getExtra()-1));
        } else {
            return;
        }
    }

    /**
     * Shown when no rolls remain: a titleless dialog with the background dimmed by 0.7 and a
     * transparent window, whose native ad slot reports installs back to this fragment; "no thanks"
     * only dismisses it.
     */
    public void installAppDialog(Context context) {
        installDialog = new Dialog(context);
        installDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        installDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        installDialog.getWindow().setDimAmount(0.7f);
        installDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        installDialog.setContentView(R.layout.dilog_app_install);
        Base_nikss_native.NativeAd_164(installDialog.findViewById(R.id.frame_native_164), this);
        TextView nothanks = installDialog.findViewById(R.id.nothanks);
        nothanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                installDialog.dismiss();
            }
        });
        installDialog.show();
    }

    @Override
    public void onInstallClick(AdsResponce responce) {
        installDialog.dismiss();
        new ExtraCoins(responce.getName(), responce.getPackagename(), 10, 1).save();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isBusy) {
                    return false;
                } else {
                    int remaining = Integer.parseInt(rollRemainingView.getText().toString().trim());
                    if (remaining < 1) {
                        installAppDialog(activity);
                        return false;
                    }
                }
                diceSurface.getmRenderer().setIsMotionDone(false);
                break;
            case MotionEvent.ACTION_MOVE:
                if (isBusy) {
                    return false;
                } else {
                    int remaining = Integer.parseInt(rollRemainingView.getText().toString().trim());
                    if (remaining < 1) {
                        return false;
                    }
                }
                diceSurface.getmRenderer().setIsMotionDone(false);
                break;
            case MotionEvent.ACTION_UP:
                // Stays busy until the next onDataChange or onCancelled, which the roll's writes
                // bring about.
                isBusy = true;
                diceSurface.getmRenderer().setIsMotionDone(true);
                break;
        }
        return true;
    }

    /**
     * Builds a horizontal row of a spinner and "Loading ..." text, shows it in a cancelable
     * AlertDialog that replaces the progressDialog field, then resizes the window to wrap its
     * content; exceptions from show are swallowed.
     */
    public void setProgressDialog(Context context) {
        LinearLayout.LayoutParams llParam;
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setPadding(30, 30, 30, 30);
        ll.setGravity(Gravity.CENTER);
        llParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llParam.gravity = Gravity.CENTER;
        ll.setLayoutParams(llParam);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setPadding(0, 0, 30, 0);
        progressBar.setLayoutParams(llParam);

        // A new params object for the text, since the first one is shared by the row and the
        // spinner.
        llParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llParam.gravity = Gravity.CENTER;
        TextView tvText = new TextView(context);
        tvText.setText("Loading ...");
        tvText.setTextColor(Color.BLACK);
        tvText.setTextSize(20);
        tvText.setLayoutParams(llParam);

        ll.addView(progressBar);
        ll.addView(tvText);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setView(ll);

        try {
            progressDialog = builder.create();
            progressDialog.show();
            // The window size is set only after show().
            if (progressDialog.getWindow() != null) {
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(progressDialog.getWindow().getAttributes());
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                progressDialog.getWindow().setAttributes(layoutParams);
            }
        } catch (Exception e) { }
    }
}
