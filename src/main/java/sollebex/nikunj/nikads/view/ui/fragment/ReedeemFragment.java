/*
 * Shows the redeem screen for coin-bought subscriptions. On initialize it shows a loading dialog,
 * listens to the ads_constant/redeem node in Firebase and, on each update, maps it into Points and
 * rebuilds a two-column grid. The grid's adapter is also given the type of the locally active
 * subscription. Tapping an item runs onItemClick, which checks the activity's coin balance,
 * computes start and end times for the chosen pack and asks for confirmation. On confirmation it
 * blocks old local ReedeemModel rows, saves the new one, pushes a record to Firebase and deducts
 * coins. The listener is kept in pricesListener so onDestroyView can detach it, and a failed read
 * offers a retry that calls getReedeemData again.
 */
package sollebex.nikunj.nikads.view.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

import sollebex.nikunj.nikads.R;
import sollebex.nikunj.nikads.view.adapter.ReedeemAdapter;
import sollebex.nikunj.nikads.view.model.Points;
import sollebex.nikunj.nikads.view.model.ReedeemModel;
import sollebex.nikunj.nikads.view.model.ReedeemModel_Table;
import sollebex.nikunj.nikads.view.ui.MainDrawerActivity;
import sollebex.nikunj.nikads.view.util.FireBaseUtils;
import sollebex.nikunj.nikads.view.util.Util;

public class ReedeemFragment extends BaseFragment implements ReedeemAdapter.OnItemClickListener {

    private RecyclerView recyler;

    /**
     * Latest price data from Firebase. It is null until the first onDataChange and is handed to
     * every new ReedeemAdapter.
     */
    Points points;
    /**
     * Loading dialog built by setProgressDialog in initView. It is closed once data arrives or the
     * read is cancelled.
     */
    AlertDialog progressDialog;
    /**
     * Retry dialog from tryagainDate, held in a field so its Back button can dismiss it.
     */
    AlertDialog errorDialog;
    FireBaseUtils firebaseUtils;
    /**
     * Handle of the listener added in getReedeemData, needed by onDestroyView to remove it.
     */
    ValueEventListener pricesListener;

    /**
     * Adds a persistent value listener rather than a single read, so onDataChange fires for the
     * initial value and again on every later change to the node, rebuilding the grid each time.
     */
    private void getReedeemData() {
        pricesListener = firebaseUtils.getadsConstant().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // The cache must be replaced before setadapter runs, because setadapter passes
                // this field to the new adapter.
                points = dataSnapshot.getValue(Points.class);
                setadapter();
                progressDialog.dismiss();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // The dialog is dismissed only while it is still shown; then the retry dialog is
                // offered.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                tryagainDate();
            }
        });
    }

    /**
     * The progress dialog must exist before getReedeemData is called, since that method's
     * callbacks dismiss it.
     */
    private void initView(View view) {
        Util.isAdBlock();
        recyler = view.findViewById(R.id.recyler);
        setProgressDialog(activity);
        getReedeemData();
        recyler.setLayoutManager(new GridLayoutManager(activity, 2));
    }

    /**
     * Builds a title-less dialog with a 70% dim behind it and a transparent window background, so
     * only the layout's own content is visible. The okay card only closes it.
     */
    private void openSuccessDialog() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setDimAmount(0.7f);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_subscribe);
        CardView cardOkay = dialog.findViewById(R.id.card_okay);
        cardOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Takes the first locally stored ReedeemModel with block 0 and passes its type to the adapter,
     * or an empty string when there is none. Creating a new wrapper adapter each time also replays
     * the scale-in animation.
     */
    private void setadapter() {
        ReedeemModel activeSubscription = SQLite.select().from(ReedeemModel.class).where(ReedeemModel_Table.block.eq(0)).querySingle();
        ScaleInAnimationAdapter scaleAdapter = new ScaleInAnimationAdapter(new ReedeemAdapter(activity, points, this, activeSubscription!=null?activeSubscription.getType():""));
        // Each item scales in over 1000 ms with an overshoot curve.
        scaleAdapter.setDuration(1000);
        scaleAdapter.setInterpolator(new OvershootInterpolator());
        recyler.setAdapter(scaleAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        firebaseUtils.getadsConstant().removeEventListener(pricesListener);
    }

    /**
     * Shown when the price read is cancelled. Try Again calls getReedeemData, which adds a new
     * listener and overwrites pricesListener, while Back closes the dialog and navigates back.
     */
    private void tryagainDate() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Internet Connectivity Not Found");
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        builder.setMessage("Turn on mobile data or WIFI");
        builder.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getReedeemData();
            }
        });
        builder.setNegativeButton("Back", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                errorDialog.dismiss();
                activity.onBackPressed();
            }
        });
        errorDialog = builder.create();
        // Outside touches do not close it. The back key can still cancel it, and the cancel
        // listener then does nothing.
        errorDialog.setCanceledOnTouchOutside(false);
        errorDialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reedeem;
    }

    @Override
    protected void initialize(View view) {
        // Must be created before initView, because getReedeemData reads through it.
        firebaseUtils = new FireBaseUtils(activity);
        initView(view);
    }

    @Override
    protected void afterInflate() {

    }

    @Override
    public void onItemClick(final String pack_type, final long point) {

        // Returns early when the activity's balance is below the cost. For example, a balance of
        // 40 against a cost of 50 shows the warning, and Earn Points only navigates back.
        if (((MainDrawerActivity) activity).getpoints() < point) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Warning");
            builder.setMessage("You Haven't enough Coins for this Subscription");
            builder.setPositiveButton("Earn Points", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    activity.onBackPressed();
                }
            }).setNegativeButton("Cancle", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
            return;
        }

        @SuppressLint("SimpleDateFormat")
        final String date = new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date());

        // The end time is now plus the days named by pack_type. A label matching none of the six
        // branches adds nothing, so the end equals the start. Day-of-month addition rolls over
        // into the next month, for example the 30th plus 7 days.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        if (pack_type.equals("1 Day")){
            cal.add(Calendar.DAY_OF_MONTH,1);
        } else if (pack_type.equals("2 Day")){
            cal.add(Calendar.DAY_OF_MONTH,2);
        } else if (pack_type.equals("3 Day")){
            cal.add(Calendar.DAY_OF_MONTH,3);
        }else if (pack_type.equals("7 Day")){
            cal.add(Calendar.DAY_OF_MONTH,7);
        }else if (pack_type.equals("15 Day")){
            cal.add(Calendar.DAY_OF_MONTH,15);
        }else if (pack_type.equals("30 Day")){
            cal.add(Calendar.DAY_OF_MONTH,30);
        }
        Util.adsLifeLine();
        @SuppressLint("SimpleDateFormat") final String enddate = new SimpleDateFormat("dd/MM/yyyy HH:mm").format(cal.getTime());
        Log.e("date","currentdate : "+date+" EndDate : "+enddate);
        // Loads all unblocked local subscriptions. Both confirm paths block these before saving
        // the new row, so after confirming only the new row has block 0.
        final List<ReedeemModel> list = SQLite.select().from(ReedeemModel.class).where(ReedeemModel_Table.block.eq(0)).queryList();

        // A non-empty list means a subscription is active, so the user is warned it will be
        // replaced. Otherwise the end time is shown for confirmation. Both positive buttons run
        // the same steps.
        if (list.size() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Warning");
            builder.setMessage("You lose your Current Active Subscription");
            builder.setPositiveButton("Subscribe Again", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    for (ReedeemModel model : list) {
                        model.setBlock(1);
                        model.save();
                    }

                    // block 0 marks the new row as the active subscription that setadapter will
                    // find.
                    ReedeemModel model = new ReedeemModel(point, date, pack_type, enddate, 0);
                    // Every value is sent as a string, so a cost of 50 is stored as "50", under a
                    // fresh push key from addReedeemData.
                    Map<String, String> data = new HashMap<>();
                    data.put("point",point+"");
                    data.put("startdate", date);
                    data.put("enddate",enddate);
                    data.put("type",pack_type + "");
                    firebaseUtils.addReedeemData().setValue(data);
                    ((MainDrawerActivity) activity).removeCoins(model.getPoints());
                    // Saved locally after the remote write and the coin removal, so that
                    // setadapter then reads this row back as the active pack.
                    model.save();
                    openSuccessDialog();
                    setadapter();
                }
            }).setNegativeButton("Cancle", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("No Ads Subscribe");
            builder.setMessage("Your pack is valid till "+enddate+". Do you want to Subscribe?");
            builder.setPositiveButton("Subscribe", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The list is empty in this branch, so this loop has no effect; the rest
                    // mirrors the branch above.
                    for (ReedeemModel model : list) {
                        model.setBlock(1);
                        model.save();
                    }

                    ReedeemModel model = new ReedeemModel(point, date, pack_type, enddate, 0);
                    Map<String, String> data = new HashMap<>();
                    data.put("point",point+"");
                    data.put("startdate", date);
                    data.put("enddate",enddate);
                    data.put("type",pack_type + "");
                    firebaseUtils.addReedeemData().setValue(data);
                    ((MainDrawerActivity) activity).removeCoins(model.getPoints());
                    model.save();
                    openSuccessDialog();
                    setadapter();
                }
            }).setNegativeButton("Cancle", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
        }
    }

    /**
     * Builds a spinner-and-text dialog in code, shows it at once and then shrinks its window to
     * wrap its content. Any exception while creating or showing it is ignored.
     */
    public void setProgressDialog(Context context) {

        int llPadding = 30;
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setPadding(llPadding, llPadding, llPadding, llPadding);
        ll.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llParam.gravity = Gravity.CENTER;
        ll.setLayoutParams(llParam);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setPadding(0, 0, llPadding, 0);
        progressBar.setLayoutParams(llParam);

        // A fresh params object is used for the text view because the earlier one is already
        // attached to the layout and the progress bar.
        llParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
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
        // Cancelable, so the back key can close it before data arrives.
        builder.setCancelable(true);
        builder.setView(ll);

        try {
            progressDialog = builder.create();
            progressDialog.show();
            if (progressDialog.getWindow() != null) {
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(progressDialog.getWindow().getAttributes());
                layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                progressDialog.getWindow().setAttributes(layoutParams);
            }
        } catch (Exception e) {

        }
    }

}
