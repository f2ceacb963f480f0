/*
 * A prize wheel: setData supplies the slices, which an inner child view paints, and
 * startLuckyWheelWithTargetIndex rotates that child until the chosen slice stops under a fixed
 * pointer that this layout draws over it, then reports the index. The child rotates about its
 * default centre pivot, so the slices spin about the wheel's centre.
 */
package sollebex.nikunj.nikads.view.spinwheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import sollebex.nikunj.nikads.view.spinwheel.model.LuckyItem;

// A wheel (child view, rotated) with one slice per item; slice 1 starts under the pointer at the top.
public class LuckyWheelView extends FrameLayout {

    public interface LuckyRoundItemSelectedListener {
        void LuckyRoundItemSelected(int index);
    }

    private List<LuckyItem> items = new ArrayList<>();
    private int round = 1;
    private LuckyRoundItemSelectedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final View wheel;

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        wheel = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                drawWheel(canvas);
            }
        };
        addView(wheel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setData(List<LuckyItem> items) {
        this.items = items;
        wheel.invalidate();
    }

    public void setRound(int round) {
        this.round = round;
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        this.listener = listener;
    }

    public void startLuckyWheelWithTargetIndex(final int index) {
        float sweep = 360f / items.size();
        // Taking the current rotation mod 360 keeps the angles small across spins without changing
        // where the wheel appears.
        float start = wheel.getRotation() % 360;
        // index counts from 1; slice i, counted from 0, sits i*sweep degrees clockwise of the top,
        // so a clockwise turn of 360 minus that brings it under the pointer, and % 360 turns slice
        // 1's 360 into 0. Example: 4 items, index 2 and round 1 give sweep 90 and end 360 + 270 =
        // 630, and 90 + 630 = 720 is back at the top.
        float end = round * 360 + (360 - (index - 1) * sweep) % 360;
        // Adds a turn when the target is not ahead of the start, e.g. round 0 with start 270 and
        // end 270 becomes 630, so the spin moves forward.
        if (end <= start) {
            end += 360;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(wheel, View.ROTATION, start, end);
        animator.setDuration(4000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.LuckyRoundItemSelected(index);
                }
            }
        });
        animator.start();
    }

    private float radius() {
        // The 24 px margin leaves room for the pointer, which reaches 20 px above the wheel's top.
        return Math.min(getWidth(), getHeight()) / 2f - 24;
    }

    private void drawWheel(Canvas canvas) {
        if (items.isEmpty() || radius() <= 0) {
            return;
        }
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius();
        float sweep = 360f / items.size();
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        paint.setTextSize(r / 6);
        for (int i = 0; i < items.size(); i++) {
            float center = -90 + i * sweep;
            paint.setColor(items.get(i).color);
            canvas.drawArc(oval, center - sweep / 2, sweep, true, paint);
            canvas.save();
            // Rotating by center + 90 turns straight up into the slice's centre line, so text
            // drawn above the centre lands inside the slice; restore undoes the rotation for the
            // next slice.
            canvas.rotate(center + 90, cx, cy);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(items.get(i).text, cx, cy - r * 0.7f, paint);
            canvas.restore();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float cx = getWidth() / 2f, top = getHeight() / 2f - radius();
        Path pointer = new Path();
        pointer.moveTo(cx - 20, top - 20);
        pointer.lineTo(cx + 20, top - 20);
        pointer.lineTo(cx, top + 20);
        pointer.close();
        paint.setColor(0xFFE65100);
        canvas.drawPath(pointer, paint);
    }
}
