/*
 * Animator listener for a PathView that hides its painter when an animation ends and records
 * whether the latest run was cancelled; setPathView must be called before the end callback fires.
 */
package wellera.textpath;

import android.animation.Animator;

/**
 * PathAnimator的监听器，动画结束时隐藏画笔
 * 要配合PathView使用
 */

public class PathAnimatorListener implements Animator.AnimatorListener {
    private PathView mPathView;
    protected boolean cancelled = false;


    protected void setPathView(PathView pathView) {
        mPathView = pathView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Reset at each start, so cancelled describes only the current run; the end callback still
        // fires after a cancel.
        cancelled = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        //动画结束
        mPathView.setShowPainterActually(false);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        //记录动画已被取消
        cancelled = true;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
