/*
 * Shows a home menu of six tiles, each opening its own screen. All tiles share onTouch: a press
 * shrinks the tile, and a release restores it and, when the release lands inside the tile, opens
 * the matching fragment after a short delay through the activity's changeSupportFragment.
 */
package sollebex.nikunj.nikads.view.ui.fragment;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import sollebex.nikunj.nikads.R;
import sollebex.nikunj.nikads.view.ui.MainDrawerActivity;

public class MainFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener {

    private LinearLayout mainDailyCheckin;
    private LinearLayout mainAppReview;
    private LinearLayout mainSpin;
    private LinearLayout mainRollDice;
    private LinearLayout mainInstallEarn;
    private LinearLayout mainRedeemPoint;

    public MainFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void afterInflate() {

    }

    /**
     * Only the touch listener is registered, so onTouch handles both the press feedback and the
     * navigation.
     */
    private void initView(View view) {
        mainDailyCheckin = view.findViewById(R.id.main_daily_checkin);
        mainAppReview = view.findViewById(R.id.main_app_review);
        mainSpin = view.findViewById(R.id.main_spin);
        mainRollDice = view.findViewById(R.id.main_roll_dice);
        mainInstallEarn = view.findViewById(R.id.main_install_earn);
        mainRedeemPoint = view.findViewById(R.id.main_redeem_point);
        mainDailyCheckin.setOnTouchListener(this);
        mainAppReview.setOnTouchListener(this);
        mainSpin.setOnTouchListener(this);
        mainRollDice.setOnTouchListener(this);
        mainInstallEarn.setOnTouchListener(this);
        mainRedeemPoint.setOnTouchListener(this);
    }

    @Override
    protected void initialize(View view) {
        initView(view);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Returning true on ACTION_DOWN keeps the gesture for this view, so ACTION_UP or ACTION_CANCEL
     * reaches it. Event coordinates are relative to the tile, so inside means x in 0..width and y
     * in 0..height.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.animate().scaleX(0.9f).setDuration(50).start();
                view.animate().scaleY(0.9f).setDuration(50).start();
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                view.animate().cancel();
                view.animate().scaleX(1f).setDuration(50).start();
                view.animate().scaleY(1f).setDuration(50).start();
                // a cancelled touch, or a release outside the tile, opens nothing
                if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getX() < 0 || event.getY() < 0
                        || event.getX() > view.getWidth() || event.getY() > view.getHeight()) {
                    return true;
                }
                // The 50 ms delay matches the scale-back animation, so the tile is restored before
                // the screen changes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickview(view);
                    }
                }, 50);
                return true;
        }
        return false;
    }

    /**
     * Creates a new fragment instance on each call, and the cast requires the host to be a
     * MainDrawerActivity; an id not listed here does nothing.
     */
    private void clickview(View view) {
        if (view.getId() == R.id.main_daily_checkin) {
            ((MainDrawerActivity) activity).changeSupportFragment(new DailyCheckInFragment(), true);
        } else if (view.getId() == R.id.main_app_review) {
            ((MainDrawerActivity) activity).changeSupportFragment(new RateUsFragment(), true);
        } else if (view.getId() == R.id.main_spin) {
            ((MainDrawerActivity) activity).changeSupportFragment(new LuckyWheelFragment(), true);
        } else if (view.getId() == R.id.main_roll_dice) {
            ((MainDrawerActivity) activity).changeSupportFragment(new DiceFragment(), true);
        } else if (view.getId() == R.id.main_install_earn) {
            ((MainDrawerActivity) activity).changeSupportFragment(new InstallandEarnFragment(), true);
        } else if (view.getId() == R.id.main_redeem_point) {
            ((MainDrawerActivity) activity).changeSupportFragment(new ReedeemFragment(), true);
        }
    }
}
