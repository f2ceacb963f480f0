/*
 * Runs a nine-slot spin wheel whose spins are counted in a Firebase record under
 * setSpinDateRefrance(), read as a daily remaining count, an extra count and a last date.
 * setupWheel builds the wheel, keeps this fragment listening on that record, and fetches the day
 * from the "date" callable function. onDataChange and the function's success callback share
 * lastDate, and whichever of them runs second compares the two days; a new day resets the daily
 * count to 10 through setdate. A release on the spin button starts a spin only while the shown
 * total is at least one; otherwise it opens an app-install dialog. When the wheel stops,
 * LuckyRoundItemSelected passes the index to the activity, and updateData spends one stored spin.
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
import android.support.v7.widget.CardView;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import sollebex.nikunj.nikads.R;
import sollebex.nikunj.nikads.view.handling.Base_nikss_native;
import sollebex.nikunj.nikads.view.i.AppInstallCallback;
import sollebex.nikunj.nikads.view.model.AdsResponce;
import sollebex.nikunj.nikads.view.model.DiceModel;
import sollebex.nikunj.nikads.view.model.ExtraCoins;
import sollebex.nikunj.nikads.view.spinwheel.LuckyWheelView;
import sollebex.nikunj.nikads.view.spinwheel.model.LuckyItem;
import sollebex.nikunj.nikads.view.ui.MainDrawerActivity;
import sollebex.nikunj.nikads.view.util.FireBaseUtils;
import sollebex.nikunj.nikads.view.util.Isonline;

public class LuckyWheelFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, ValueEventListener, AppInstallCallback, LuckyWheelView.LuckyRoundItemSelectedListener {

    /**
     * Built anew by each installAppDialog call and kept so that onInstallClick and the no-thanks
     * button can dismiss it.
     */
    Dialog installDialog;
    /**
     * Latest record from onDataChange; updateData reads its counts to choose which one to
     * decrement.
     */
    DiceModel spinData;
    FireBaseUtils firebaseUtils;
    /**
     * progressDialog stays null until setProgressDialog runs on the online path of getdate, so
     * most uses check it first.
     */
    AlertDialog internetDialog, progressDialog;
    TextView numberText;
    LuckyWheelView luckyWheel;

    /**
     * One color per slot, read at the same position as wheelLabels in setupWheel, so it needs at
     * least as many entries as there are labels.
     */
    Integer[] wheelColors = new Integer[]{0xFFFFF3E0, 0xFFFFE0B2, 0xFFFFCC80, 0xFFFFF3E0, 0xFFFFE0B2, 0xFFFFCC80,
            0xFFFFF3E0, 0xFFFFE0B2, 0xFFFFCC80};
    CardView spinButton;

    /**
     * Empty until either the server day or the stored last_date arrives; the two callbacks use
     * that emptiness to tell which of them came first.
     */
    String lastDate = "";

    List<LuckyItem> wheelItems = new ArrayList<>();
    Random random = new Random();

    /**
     * Its length also sets the range of getRandomIndex.
     */
    String[] wheelLabels = {"1", "2", "3", "4", "5", "6", "7", "8", "9"};

    public LuckyWheelFragment() {
    }

    /**
     * The callable's result map carries the day under "date". An empty lastDate means the record
     * has not arrived yet, so the day is only stored. A match means the record is current. A
     * different day is stored and written by setdate. For example, with stored A and server B,
     * lastDate becomes B and setdate writes B, which fires onDataChange again; that call sees a
     * match and closes the dialog.
     */
    private void getCurrentDate() {

        Map<String, String> data = new HashMap<>();
        // the day alone, as the stored last_date holds it
        data.put("format", "MM/DD/YYYY");

        FirebaseFunctions.getInstance().getHttpsCallable("date").call(data).addOnSuccessListener(new OnSuccessListener<HttpsCallableResult>() {
            @Override
            public void onSuccess(HttpsCallableResult httpsCallableResult) {
                if (lastDate.trim().length() == 0) {
                    progressDialog.dismiss();
                    lastDate = ((HashMap) httpsCallableResult.getData()).get("date").toString();
                    Log.e("tom date", ((HashMap) httpsCallableResult.getData()).get("date") + ":");
                } else if (lastDate.trim().equals(((HashMap) httpsCallableResult.getData()).get("date").toString().trim())) {

                    progressDialog.dismiss();
                } else {

                    lastDate = ((HashMap) httpsCallableResult.getData()).get("date").toString();
                    setdate();
                }

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                tryagainDate();
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_luckywheel;
    }

    @Override
    protected void afterInflate() {

    }

    @Override
    protected void initialize(View view) {
        setupWheel(view);
    }

    /**
     * With nine labels, nextInt(9) yields 0..8 and adding one gives 1..9.
     */
    private int getRandomIndex() {
        return random.nextInt(wheelLabels.length) + 1;
    }

    /**
     * Full turns before the wheel stops: nextInt(10) gives 0..9, plus 11 gives 11..20. It is set
     * once, in setupWheel.
     */
    private int getRandomRound() {
        return random.nextInt(10) + 11;
    }

    /**
     * The loading dialog is created only when Isonline reports a connection; offline goes straight
     * to the retry dialog.
     */
    private void getdate() {
        new Isonline(available -> {
            if (available) {
                setProgressDialog(activity);
                getCurrentDate();

            } else {
                tryagainDate();
            }
        }).execute();

    }

    /**
     * Starts a new day: writes lastDate through setLastdate and 10 through setRemaining, leaving
     * the extra count as it is. Each write fires onDataChange on the listener from setupWheel.
     */
    private void setdate() {
        DatabaseReference reference = firebaseUtils.setSpinDateRefrance();
        firebaseUtils.setLastdate(reference).setValue(lastDate);
        firebaseUtils.setRemaining(reference).setValue(10);
    }

    private void setupWheel(View view) {
        firebaseUtils = new FireBaseUtils(activity);
        // Attached before getdate runs, so the record and the server day may arrive in either
        // order; lastDate handles both.
        firebaseUtils.setSpinDateRefrance().addValueEventListener(this);
        spinButton = view.findViewById(R.id.spin);
        numberText = view.findViewById(R.id.tv_number);
        spinButton.setOnTouchListener(this);

        luckyWheel = view.findViewById(R.id.luckyWheel);
        for (int i = 0; i < wheelLabels.length; i++) {
            LuckyItem luckyItem = new LuckyItem();
            luckyItem.text = wheelLabels[i];
            luckyItem.color = wheelColors[i];
            wheelItems.add(luckyItem);
        }
        luckyWheel.setData(wheelItems);
        luckyWheel.setRound(getRandomRound());

        luckyWheel.setLuckyRoundItemSelectedListener(this);

        getdate();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the persistent listener so later record changes stop writing to numberText of a
        // destroyed view.
        firebaseUtils.setSpinDateRefrance().removeEventListener(this);
    }

    /**
     * Try Again and a back-key cancel both rerun getdate, while Back closes the dialog and leaves
     * the screen. Touches outside do not dismiss it, so one of these paths must be taken.
     */
    private void tryagainDate() {
        AlertDialog.Builder internet = new AlertDialog.Builder(activity);
        internet.setTitle("Internet Connectivity Not Found");
        internet.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                getdate();
            }
        });
        internet.setMessage("Turn on mobile data or WIFI");
        internet.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getdate();
            }
        });
        internet.setNegativeButton("Back", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                internetDialog.dismiss();
                activity.onBackPressed();
            }
        });
        internetDialog = internet.create();
        internetDialog.setCanceledOnTouchOutside(false);
        internetDialog.show();
    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.spin) {
            luckyWheel.startLuckyWheelWithTargetIndex(getRandomIndex());
        }
    }

    /**
     * With no record yet, it writes a DiceModel of 10, 0 and the device's date, then returns; that
     * write calls this method again with a value. Otherwise it shows daily plus extra (3 and 2
     * show 5), then compares days as getCurrentDate does: an empty lastDate takes the stored day,
     * a match closes the loading dialog, and a different day calls setdate.
     */
    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        DiceModel value = dataSnapshot.getValue(DiceModel.class);
        spinData = value;
        if (value == null) {
            firebaseUtils.setSpinDateRefrance().setValue(new DiceModel(10, 0, new SimpleDateFormat("MM/dd/yyyy").format(new Date())));
            return;
        }
        numberText.setText("" + (value.getDaily_remaining() + value.getExtra()));
        if (lastDate.trim().length() == 0) {
            lastDate = value.getLast_date();
            return;
        }
        if (lastDate.trim().equals(value.getLast_date().trim())) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } else {
            if (lastDate.trim().equals(value.getLast_date().trim())) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } else {
                setdate();
            }

        }
    }

    /**
     * ACTION_DOWN returns true so this view keeps the gesture and receives ACTION_UP.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.animate().scaleX(0.9f).setDuration(50).start();
                v.animate().scaleY(0.9f).setDuration(50).start();
                return true;
            case MotionEvent.ACTION_UP:
                v.animate().cancel();
                v.animate().scaleX(1f).setDuration(50).start();
                v.animate().scaleY(1f).setDuration(50).start();
                // Runs 50 ms after release, once the scale-back finishes. It parses the count
                // written into numberText by onDataChange. The button stays disabled until
                // LuckyRoundItemSelected, which blocks a second spin during a turn.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (Integer.parseInt(numberText.getText().toString().trim()) < 1) {
                            Log.e("tomss", "appInstall");
                            installAppDialog(activity);
                            return;
                        }
                        spinButton.setEnabled(false);
                        luckyWheel.startLuckyWheelWithTargetIndex(getRandomIndex());
                    }
                }, 50);
                return true;
        }
        return false;
    }

    /**
     * Called by LuckyWheelView when a spin ends; it re-enables the button, hands index to the
     * activity's addCoin, then records the spin.
     */
    @Override
    public void LuckyRoundItemSelected(int index) {
        spinButton.setEnabled(true);
        ((MainDrawerActivity) activity).addCoin(index);
        updateData(index);
    }

    /**
     * Reads the magic_spin total once and stores index plus that total, or index alone when none
     * exists; 12 and 7 store 19. It then spends one spin from spinData, taking the daily count
     * first and the extra count only when the daily count is 0; daily 0 and extra 2 store extra 1.
     * That write fires onDataChange, which closes the dialog shown here when the days match.
     */
    private void updateData(int index) {

        firebaseUtils.setExtraCoinInsertRefrance().child("magic_spin").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Long data = dataSnapshot.getValue(Long.class);
                if (data == null) {
                    firebaseUtils.setExtraCoinInsertRefrance().child("magic_spin").setValue(index);
                } else {
                    firebaseUtils.setExtraCoinInsertRefrance().child("magic_spin").setValue(index + data);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        if (progressDialog != null)
            progressDialog.show();

        if (spinData.getDaily_remaining() > 0) {
            firebaseUtils.setRemaining(firebaseUtils.setSpinDateRefrance()).setValue((int) (spinData.getDaily_remaining() - 1));
        } else if (spinData.getExtra() > 0) {
            firebaseUtils.setExtraSpin(firebaseUtils.setSpinDateRefrance()).setValue((int) (spinData.getExtra() - 1));
        } else {
            return;
        }
    }


    /**
     * Builds an untitled dialog, dimmed to 0.7 behind it with a transparent background, and loads
     * a native ad into its frame with this fragment as the install callback.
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
            public void onClick(View v) {
                installDialog.dismiss();
            }
        });
        installDialog.show();
    }

    @Override
    public void onInstallClick(AdsResponce adsResponce) {
        installDialog.dismiss();
        new ExtraCoins(adsResponce.getName(), adsResponce.getPackagename(), 10, 2).save();
    }

    /**
     * Builds a horizontal row of a spinner and "Loading ..." with 30 px padding, then stores a new
     * dialog in progressDialog and shows it. Any exception from creating or showing it is ignored.
     */
    public void setProgressDialog(Context context) {
        int llPadding = 30;
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setPadding(llPadding, llPadding, llPadding, llPadding);
        ll.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llParam.gravity = Gravity.CENTER;
        ll.setLayoutParams(llParam);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setPadding(0, 0, llPadding, 0);
        progressBar.setLayoutParams(llParam);

        // A fresh LayoutParams for the text, because the first one is shared by the row and the
        // spinner.
        llParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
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
            // Copies the shown window's attributes and changes only width and height, so its other
            // settings are kept.
            if (progressDialog.getWindow() != null) {
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(progressDialog.getWindow().getAttributes());
                layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                progressDialog.getWindow().setAttributes(layoutParams);
            }
        } catch (Exception ignored) {
        }
    }
}
