/*
 * Shows a five-day check-in streak and pays coins for claiming the current day. Startup runs
 * initialize, then loadDate's connectivity check, then the date callable that fills serverDate,
 * then a live listener on the check-in record. Each onDataChange passes through setupUI and
 * setCurrentDay to repaint the five days. The record is rewritten as a fresh streak when it is
 * missing, when today falls outside the five days from its start, or when an earlier day was left
 * unclaimed. A touch on the card runs reedeemToday, which adds the day's coins through
 * MainDrawerActivity and records the day through FireBaseUtils.
 */
package sollebex.nikunj.nikads.view.ui.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import sollebex.nikunj.nikads.R;
import sollebex.nikunj.nikads.view.i.NetworkAvailable;
import sollebex.nikunj.nikads.view.model.DailyCheckIn;
import sollebex.nikunj.nikads.view.ui.MainDrawerActivity;
import sollebex.nikunj.nikads.view.util.FireBaseUtils;
import sollebex.nikunj.nikads.view.util.Isonline;

public class DailyCheckInFragment extends BaseFragment implements View.OnTouchListener, ValueEventListener {
    private ImageView ivComplete1;
    private ImageView ivComplete2;
    private ImageView ivComplete3;
    private ImageView ivComplete4;
    private ImageView ivComplete5;
    private TextView tvDay1;
    private TextView tvDay2;
    private TextView tvDay3;
    private TextView tvDay4;
    private TextView tvDay5;
    private CardView cardReedeemDailyCheckin;
    /**
     * Created in initialize from the host activity; every read and write of the check-in record
     * goes through it.
     */
    FireBaseUtils firebaseUtils;
    /**
     * Latest dialog built by setProgressDialog; the date, data and claim paths dismiss it only
     * through this field.
     */
    AlertDialog progressDialog;
    /**
     * Record most recently handed to setupUI; reedeemToday reads the per-day claim flags from it.
     */
    DailyCheckIn dailyCheckIn;
    /**
     * Kept so the Back button's handler can dismiss the retry dialog it belongs to.
     */
    AlertDialog internetDialog;
    /**
     * startDate and currentDate are parsed in setupUI from the record's start_date and
     * current_date, and stay null until a record whose current_date matches serverDate arrives.
     */
    Date startDate;
    Date currentDate;
    /**
     * Day text from the date callable; empty until it answers, then used to spot a stale
     * current_date and to seed a fresh record.
     */
    String serverDate="";

    /**
     * Shows the loading dialog and asks the server for today's date when online; otherwise opens
     * the retry dialog, whose Try Again button calls this method again.
     */
    private void loadDate() {
        new Isonline(new NetworkAvailable() {
            @Override
            public void isAvailable(boolean isAvail) {
                if (isAvail){
                    setProgressDialog(activity);
                    getCurrentDate();
                } else{
                    tryagainDate();
                }
            }
        }).execute();

    }


    /**
     * Claims the reward for whichever of the five days currentDate is, paying ten coins times the
     * day number: day 1 gives 10, day 3 gives 30, and a full streak gives 150.
     */
    private void reedeemToday() {
        setProgressDialog(activity);
        if (currentDate.equals(startDate)) {
            if (dailyCheckIn.getDay_1() != 1) {
                ((MainDrawerActivity) activity).addCoin(10L);
                // Returning here leaves the loading dialog open; setupUI dismisses it when
                // onDataChange next delivers the record.
                firebaseUtils.setDailyCurrentDate(1);
                return;
            }
        } else {
            // Rebuilds day2 to day5 from startDate the same way setupUI does; Calendar.add rolls
            // over month ends, so a start on the 30th of a 31-day month makes day3 the 1st of the
            // next month.
            Calendar c = Calendar.getInstance();
            c.setTime(startDate);
            c.add(Calendar.DATE, 1);
            Date day2 = c.getTime();
            c.add(Calendar.DATE, 1);
            Date day3 = c.getTime();
            c.add(Calendar.DATE, 1);
            Date day4 = c.getTime();
            c.add(Calendar.DATE, 1);
            Date day5 = c.getTime();
            if (currentDate.equals(day2)) {
                if (dailyCheckIn.getDay_2() != 1) {
                    ((MainDrawerActivity) activity).addCoin(20L);
                    firebaseUtils.setDailyCurrentDate(2);
                    return;
                }
            } else if (currentDate.equals(day3)) {
                if (dailyCheckIn.getDay_3() != 1) {
                    ((MainDrawerActivity) activity).addCoin(30L);
                    firebaseUtils.setDailyCurrentDate(3);
                    return;
                }
            } else if (currentDate.equals(day4)) {
                if (dailyCheckIn.getDay_4() != 1) {
                    ((MainDrawerActivity) activity).addCoin(40L);
                    firebaseUtils.setDailyCurrentDate(4);
                    return;
                }
            } else if (currentDate.equals(day5)) {
                if (dailyCheckIn.getDay_5() != 1) {
                    ((MainDrawerActivity) activity).addCoin(50L);
                    firebaseUtils.setDailyCurrentDate(5);
                    return;
                }
            } else {
                // Outside the five-day window nothing is paid and no message is shown.
                return;
            }


        }
        // Reached only when the matching day's flag is already 1, that is, today was claimed
        // before.
        progressDialog.dismiss();


        Toast.makeText(activity, "You have Already Claimed Today. Come Tomorrow and Earn More Points", Toast.LENGTH_LONG).show();
    }

    /**
     * serverDate is set before loadDays attaches the listener, because setupUI compares every
     * record against it.
     */
    private void getCurrentDate(){

        Map<String, Object> data = new HashMap<>();
        // the day alone, as start_date and current_date hold it
        data.put("format", "MM/DD/YYYY");
        FirebaseFunctions.getInstance()
                .getHttpsCallable("date")
                .call(data)
                .addOnSuccessListener(new OnSuccessListener<HttpsCallableResult>() {
                    @Override
                    public void onSuccess(HttpsCallableResult httpsCallableResult) {
                         // Takes the date field of the map the function returns; toString gives
                         // the text that setupUI compares and parses.
                         serverDate = ((HashMap)httpsCallableResult.getData()).get("date").toString();
                            loadDays();

                        Log.e("server date", ((HashMap) httpsCallableResult.getData()).get("date")+":");

                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // The loading dialog is closed first so it does not sit under the retry
                        // dialog.
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        tryagainDate();
                    }
                });

    }

    private void initView(View view) {
        tvDay1 = view.findViewById(R.id.tv_day_1);
        ivComplete1 = view.findViewById(R.id.iv_complete_1);
        tvDay2 = view.findViewById(R.id.tv_day_2);
        ivComplete2 = view.findViewById(R.id.iv_complete_2);
        tvDay3 = view.findViewById(R.id.tv_day_3);
        ivComplete3 = view.findViewById(R.id.iv_complete_3);
        tvDay4 = view.findViewById(R.id.tv_day_4);
        ivComplete4 = view.findViewById(R.id.iv_complete_4);
        tvDay5 = view.findViewById(R.id.tv_day_5);
        ivComplete5 = view.findViewById(R.id.iv_complete_5);
        cardReedeemDailyCheckin=view.findViewById(R.id.card_reedeemDaily_checkin);
        // While the card is disabled, Android does not pass touches to this listener, so no claim
        // can run before the days are loaded.
        cardReedeemDailyCheckin.setOnTouchListener(this);
        //Load False On Loading Complete True
        cardReedeemDailyCheckin.setEnabled(false);
    }

    private void loadDays() {
        // The listener stays attached, so onDataChange runs now and again after each write to the
        // record, including this class's own writes; onDestroyView detaches it.
        firebaseUtils.setDailyCheckIn().addValueEventListener(this);
    }

    private void resetDailyCheckIn(){
        // Starts a new streak: start and current date both become serverDate and all five day
        // flags become 0, so the next onDataChange shows day 1 unclaimed.
        firebaseUtils.setDailyCheckIn().setValue(new DailyCheckIn(serverDate,serverDate,0,0,0,0,0));
    }


    /**
     * Paints days 1 through current_day as reached and later days as disabled, and marks claimed
     * days with the complete icon. It resets the streak when an earlier day still has flag 0.
     * Example: current_day 3 with day_2 at 0 rewrites the record and returns, and the listener
     * then repaints from day 1.
     */
    private void setCurrentDay(int current_day, DailyCheckIn dailyCheckIn) {
        switch (current_day) {
            case 1:
                tvDay1.setBackgroundResource(R.drawable.daily_currrent);
                tvDay2.setBackgroundResource(R.drawable.daily_disable);
                tvDay3.setBackgroundResource(R.drawable.daily_disable);
                tvDay4.setBackgroundResource(R.drawable.daily_disable);
                tvDay5.setBackgroundResource(R.drawable.daily_disable);
                // On day 1 only today's flag decides the icon; there is no earlier day that could
                // be missing.
                if (dailyCheckIn.getDay_1()==1)
                ivComplete1.setImageResource(R.drawable.daily_complete);
                else
                ivComplete1.setImageResource(0);

                ivComplete2.setImageResource(0);
                ivComplete3.setImageResource(0);
                ivComplete4.setImageResource(0);
                ivComplete5.setImageResource(0);

                break;
            case 2:
                tvDay1.setBackgroundResource(R.drawable.daily_currrent);
                tvDay2.setBackgroundResource(R.drawable.daily_currrent);
                tvDay3.setBackgroundResource(R.drawable.daily_disable);
                tvDay4.setBackgroundResource(R.drawable.daily_disable);
                tvDay5.setBackgroundResource(R.drawable.daily_disable);

                //Check Lowest Day is Not 0
                if (dailyCheckIn.getDay_1()!=0){
                    ivComplete1.setImageResource(R.drawable.daily_complete);
                }else {
                    resetDailyCheckIn();
                    return;
                }

                if (dailyCheckIn.getDay_2()==1)
                    ivComplete2.setImageResource(R.drawable.daily_complete);
                else
                    ivComplete2.setImageResource(0);

                ivComplete3.setImageResource(0);
                ivComplete4.setImageResource(0);
                ivComplete5.setImageResource(0);

                break;
            case 3:
                tvDay1.setBackgroundResource(R.drawable.daily_currrent);
                tvDay2.setBackgroundResource(R.drawable.daily_currrent);
                tvDay3.setBackgroundResource(R.drawable.daily_currrent);
                tvDay4.setBackgroundResource(R.drawable.daily_disable);
                tvDay5.setBackgroundResource(R.drawable.daily_disable);
                // The earlier icons are set before the check; if the check resets the record, the
                // repaint from onDataChange replaces them.
                ivComplete1.setImageResource(R.drawable.daily_complete);
                ivComplete2.setImageResource(R.drawable.daily_complete);

                //Check Lowest Day is Not 0
                if (dailyCheckIn.getDay_1()==0 || dailyCheckIn.getDay_2()==0){
                    resetDailyCheckIn();
                    return;
                }

                if (dailyCheckIn.getDay_3()==1)
                    ivComplete3.setImageResource(R.drawable.daily_complete);
                else
                    ivComplete3.setImageResource(0);
                ivComplete4.setImageResource(0);
                ivComplete5.setImageResource(0);


                break;
            case 4:
                tvDay1.setBackgroundResource(R.drawable.daily_currrent);
                tvDay2.setBackgroundResource(R.drawable.daily_currrent);
                tvDay3.setBackgroundResource(R.drawable.daily_currrent);
                tvDay4.setBackgroundResource(R.drawable.daily_currrent);
                tvDay5.setBackgroundResource(R.drawable.daily_disable);
                ivComplete1.setImageResource(R.drawable.daily_complete);
                ivComplete2.setImageResource(R.drawable.daily_complete);
                ivComplete3.setImageResource(R.drawable.daily_complete);

                //Check Lowest Day is Not 0
                if (dailyCheckIn.getDay_1()==0 || dailyCheckIn.getDay_2()==0 || dailyCheckIn.getDay_3()==0 ){
                    resetDailyCheckIn();
                    return;
                }

                if (dailyCheckIn.getDay_4()==1)
                    ivComplete4.setImageResource(R.drawable.daily_complete);
                else
                    ivComplete4.setImageResource(0);
                ivComplete5.setImageResource(0);



                break;
            case 5:
                tvDay1.setBackgroundResource(R.drawable.daily_currrent);
                tvDay2.setBackgroundResource(R.drawable.daily_currrent);
                tvDay3.setBackgroundResource(R.drawable.daily_currrent);
                tvDay4.setBackgroundResource(R.drawable.daily_currrent);
                tvDay5.setBackgroundResource(R.drawable.daily_currrent);
                ivComplete1.setImageResource(R.drawable.daily_complete);
                ivComplete2.setImageResource(R.drawable.daily_complete);
                ivComplete3.setImageResource(R.drawable.daily_complete);
                ivComplete4.setImageResource(R.drawable.daily_complete);

                //Check Lowest Day is Not 0
                if (dailyCheckIn.getDay_1()==0 || dailyCheckIn.getDay_2()==0 || dailyCheckIn.getDay_3()==0 || dailyCheckIn.getDay_4()==0){
                    resetDailyCheckIn();
                    return;
                }

                if (dailyCheckIn.getDay_5()==1)
                    ivComplete5.setImageResource(R.drawable.daily_complete);
                else
                    ivComplete5.setImageResource(0);
                // Day 5 is the last; a later date falls outside the window in setupUI and resets
                // the streak.
                break;
        }

    }

    /**
     * Only a record whose current_date already equals serverDate is painted. Otherwise the stored
     * current date is first moved to serverDate, and painting waits for the next onDataChange.
     */
    @SuppressLint("SimpleDateFormat")
    private void setupUI(final DailyCheckIn dailyCheckIn) {
        this.dailyCheckIn=dailyCheckIn;
        String current_date =dailyCheckIn.getCurrent_date();

        if (current_date.equals(serverDate)) {
            String startDay = dailyCheckIn.getStart_date();
            try {
                // Both strings are parsed with the same pattern to midnight local time, so the
                // Date.equals checks below compare whole days.
                startDate=new SimpleDateFormat("MM/dd/yyyy").parse(startDay);
                currentDate=new SimpleDateFormat("MM/dd/yyyy").parse(current_date);
                Date day1 = startDate;
                Calendar c = Calendar.getInstance();
                c.setTime(startDate);

                c.add(Calendar.DATE, 1);
                Date day2 = c.getTime();

                c.add(Calendar.DATE, 1);
                Date day3 = c.getTime();

                c.add(Calendar.DATE, 1);
                Date day4 = c.getTime();

                c.add(Calendar.DATE, 1);
                Date day5 = c.getTime();

                // Today must be one of the five days counted from start_date: a start on the 10th
                // covers the 10th through the 14th, and the 15th resets the streak.
                if (currentDate.equals(day1) ||currentDate.equals(day2) || currentDate.equals(day3) || currentDate.equals(day4)|| currentDate.equals(day5)){
                    // The same text as start_date means day 1, which is decided before the Date
                    // comparisons.
                    if (current_date.equals(startDay)) {
                        setCurrentDay(1,dailyCheckIn);
                    } else {


                        if (currentDate.equals(day2)) {
                            setCurrentDay(2,dailyCheckIn);
                        } else if (currentDate.equals(day3)) {
                            setCurrentDay(3,dailyCheckIn);

                        }else if (currentDate.equals(day4)) {
                            setCurrentDay(4,dailyCheckIn);

                        } else if (currentDate.equals(day5)) {
                            setCurrentDay(5,dailyCheckIn);
                        }
                    }

                    Log.e("days", day1 + "\n" + day2 + "\n" + day3 + "\n" + day4 + "\n" + day5);

                    //Hide Progress Dialog
                    if (progressDialog!=null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                        cardReedeemDailyCheckin.setEnabled(true);
                    }

                }else {
                    resetDailyCheckIn();
                }
            } catch (ParseException e) {
                // An unparseable date leaves the view as it was and skips dismissing the loading
                // dialog.
                e.printStackTrace();
            }
        }else {
            // The stored current_date lags behind the server, so it is updated through
            // FireBaseUtils and the days are painted on a later onDataChange.
            firebaseUtils.setDailyCurrentDate(serverDate);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the listener so no onDataChange reaches views that are already gone.
        firebaseUtils.setDailyCheckIn().removeEventListener(this);
    }

    /**
     * Shows a retry dialog that a touch outside cannot close; Try Again restarts loadDate from the
     * connectivity check, and Back closes the dialog and leaves the screen.
     */
    private void tryagainDate() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Internet Connectivity Not Found");
        // Cancelling with the back key only closes the dialog; this listener is empty, so no
        // reload or navigation follows.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        builder.setMessage("Turn on mobile data or WIFI");
        builder.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                loadDate();
            }
        });
        builder.setNegativeButton("Back", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                internetDialog.dismiss();
                activity.onBackPressed();

            }
        });
        internetDialog = builder.create();
        internetDialog.setCanceledOnTouchOutside(false);

        internetDialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_daily_check_in;
    }

    @Override
    protected void initialize(View view) {

        // firebaseUtils and the views must exist before loadDate, whose callbacks use both.
        firebaseUtils=new FireBaseUtils(activity);
        initView(view);
        loadDate();
    }

    @Override
    protected void afterInflate() {

    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {
        // Acts only while the loading dialog is showing, that is, during a load; a cancellation at
        // any other time is ignored.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // claimable only once the days are loaded
            cardReedeemDailyCheckin.setEnabled(currentDate != null);
            tryagainDate();
        }
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        // A missing record, as on first use, is written as a fresh streak, and that write brings
        // onDataChange back with a real record.
        final DailyCheckIn dailyCheckIn=dataSnapshot.getValue(DailyCheckIn.class);
        if (dailyCheckIn==null){
            resetDailyCheckIn();
        }else {
            setupUI(dailyCheckIn);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // Returning true for ACTION_DOWN keeps the rest of the gesture, including ACTION_UP,
            // coming to this listener.
            case MotionEvent.ACTION_DOWN:
                v.animate().scaleX(0.9f).setDuration(50).start();
                v.animate().scaleY(0.9f).setDuration(50).start();
                return true;

            case MotionEvent.ACTION_UP:
                // Cancels the press animation and scales back to full size, then claims 50 ms
                // later so the release animation plays before the loading dialog opens.
                v.animate().cancel();
                v.animate().scaleX(1f).setDuration(50).start();
                v.animate().scaleY(1f).setDuration(50).start();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //Claim today's coins
                        reedeemToday();
                    }
                }, 50);

                return true;

            default:
                // Other actions, such as ACTION_CANCEL, are passed on unhandled.
                return false;
        }
    }
    /**
     * Builds a cancelable loading dialog in code: a horizontal row with an indeterminate spinner
     * and a Loading text, with 30 px padding all round. Each call replaces the dialog held in
     * progressDialog.
     */
    public void setProgressDialog(AppCompatActivity activity) {

        int llPadding = 30;
        LinearLayout ll = new LinearLayout(activity);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setPadding(llPadding, llPadding, llPadding, llPadding);
        ll.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llParam.gravity = Gravity.CENTER;
        ll.setLayoutParams(llParam);

        ProgressBar progressBar = new ProgressBar(activity);
        progressBar.setIndeterminate(true);
        progressBar.setPadding(0, 0, llPadding, 0);
        progressBar.setLayoutParams(llParam);

        llParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llParam.gravity = Gravity.CENTER;
        TextView tvText = new TextView(activity);
        tvText.setText("Loading ...");
        tvText.setTextColor(Color.BLACK);
        tvText.setTextSize(20);
        tvText.setLayoutParams(llParam);

        ll.addView(progressBar);
        ll.addView(tvText);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(true);
        builder.setView(ll);

        try {
            progressDialog = builder.create();
            progressDialog.show();
            // The window exists only after show; its attributes are copied and set to wrap content
            // so the dialog is only as large as the row.
            Window window = progressDialog.getWindow();
            if (window != null) {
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
