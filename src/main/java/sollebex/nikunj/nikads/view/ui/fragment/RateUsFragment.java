/*
 * Grants a one-time reward for visiting the app's store page. A release on the rate card records
 * the start time and opens the store. When the store returns to onActivityResult, a stay of more
 * than 10 whole seconds while online swaps in the done card, calls firebaseUtils.setReview and
 * addCoin(50), and sets review_state in tinyDb. That flag decides which card initView shows and
 * makes rateus refuse a second reward.
 */
package sollebex.nikunj.nikads.view.ui.fragment;

import android.animation.Animator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import sollebex.nikunj.nikads.R;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import sollebex.nikunj.nikads.view.i.NetworkAvailable;
import sollebex.nikunj.nikads.view.ui.MainDrawerActivity;
import sollebex.nikunj.nikads.view.util.FireBaseUtils;
import sollebex.nikunj.nikads.view.util.Isonline;

public class RateUsFragment extends BaseFragment implements View.OnTouchListener {

    private CardView rate_us_done;
    private CardView rateUs;
    private TextView tvFreecoins;
    FireBaseUtils firebaseUtils;
    /**
     * Kept so onDestroyView can stop the repeating bounce.
     */
    YoYo.YoYoString bounce;

    public RateUsFragment() {
    }

    private void initView(View view) {
        tvFreecoins = view.findViewById(R.id.tv_freecoins);
        rate_us_done = view.findViewById(R.id.rate_us_done);
        rateUs = view.findViewById(R.id.rate_us);

        // After one second, bounces the free-coins text in one-second cycles; repeat(-1) repeats
        // without end until stop is called.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                bounce = YoYo.with(Techniques.BounceIn)
                        .duration(1000)
                        .repeat(-1)
                        .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                        .interpolate(new AccelerateDecelerateInterpolator())
                        .onRepeat(new YoYo.AnimatorCallback() {
                            @Override
                            public void call(Animator animator) {
                            }
                        })
                        .playOn(tvFreecoins);
            }
        }, 1000);

        rateUs.setOnTouchListener(this);

        // The stored review_state picks the card, so an earned reward stays shown on later visits.
        if (tinyDb.getBoolean("review_state")) {
            rate_us_done.setVisibility(View.VISIBLE);
            rateUs.setVisibility(View.GONE);
        } else {
            rate_us_done.setVisibility(View.GONE);
            rateUs.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns early when already rewarded. Otherwise it stamps start_time and opens the market
     * page with request code 10, falling back to the web page when no app handles the market
     * scheme.
     */
    private void rateus() {
        if (tinyDb.getBoolean("review_state")) {
            Toast.makeText(activity, "You are already Earned Review Points", Toast.LENGTH_LONG).show();
            return;
        }
        start_time = (System.currentTimeMillis());
        String appPackageName = activity.getPackageName();
        try {
            startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)), 10);
        } catch (ActivityNotFoundException anfe) {
            startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)), 10);
        }
    }

    /**
     * Launch time in milliseconds, read by onActivityResult; it is held only in this instance.
     */
    public long start_time;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rateus;
    }

    @Override
    protected void afterInflate() {

    }

    @Override
    protected void initialize(View view) {
        firebaseUtils = new FireBaseUtils(activity);
        initView(view);
    }

    /**
     * Elapsed time is counted in whole seconds by integer division: 10,900 ms gives 10 and fails,
     * while 11,200 ms gives 11 and passes. resultCode is not read; only the elapsed time and
     * connectivity decide. Other request codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10:
                long end_time = (System.currentTimeMillis());
                long diff = (end_time - start_time) / 1000;
                if (diff > 10) {
                    new Isonline(new NetworkAvailable() {
                        @Override
                        public void isAvailable(boolean available) {
                            if (available) {
                                rate_us_done.setVisibility(View.VISIBLE);
                                rateUs.setVisibility(View.GONE);
                                firebaseUtils.setReview();
                                ((MainDrawerActivity) activity).addCoin(50);
                                tinyDb.putBoolean("review_state", true);
                            } else {
                                rate_us_done.setVisibility(View.GONE);
                                rateUs.setVisibility(View.VISIBLE);
                                Toast.makeText(activity, "Try Again.. Want to earn Point?\n" + "You need to give us 5 Star on Playstore", Toast.LENGTH_LONG).show();
                            }
                        }
                    }).execute();
                } else {
                    rate_us_done.setVisibility(View.GONE);
                    rateUs.setVisibility(View.VISIBLE);
                    Toast.makeText(activity, "Try Again.. Want to earn Point?\n" + "You need to give us 5 Star on Playstore", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bounce != null) {
            bounce.stop();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Touches on the done card are consumed with no animation or action.
        if (view.getId() == R.id.rate_us_done) {
            return true;
        }
        // ACTION_DOWN is consumed so the release reaches this listener. Any ACTION_UP opens the
        // store, with no check of where it lands.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.animate().scaleX(0.9f).setDuration(50).start();
                view.animate().scaleY(0.9f).setDuration(50).start();
                return true;
            case MotionEvent.ACTION_UP:
                view.animate().cancel();
                view.animate().scaleX(1f).setDuration(50).start();
                view.animate().scaleY(1f).setDuration(50).start();
                // Waits 50 ms for the scale-back before opening the store.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rateus();
                    }
                }, 50);
                return true;
        }
        return false;
    }
}
