/*
 * Draws a path up to a fraction of its total length, summed over all its contours, and can draw a
 * dot at the point where drawing stops. startAnimation drives that fraction from 0 to 1 through
 * setProgress. Each change invalidates the view, so onDraw rebuilds the partial path from the
 * stored PathMeasure. setPath also computes the total length that the fraction is applied to; with
 * the initial empty path that length is 0 and nothing is drawn.
 */
package wellera.textpath;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws its path progressively while an animation runs, with a painter (a dot) at the drawing point.
 */
public class PathView extends View {

    private Path mPath = new Path();
    private final Path mDst = new Path();
    private final PathMeasure mMeasure = new PathMeasure();
    /**
     * Position of the last point reached in onDraw, which is where the painter dot is drawn.
     */
    private final float[] mPos = new float[2];
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPainterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mPainterRadius;
    private float mLength;
    private float mProgress;
    private boolean mShowPainterActually;
    private ValueAnimator mAnimator;
    private PathAnimatorListener mAnimatorListener = new PathAnimatorListener();

    public PathView(Context context) {
        this(context, null);
    }

    public PathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2 * density);
        mPaint.setColor(Color.BLACK);
        mPainterPaint.setColor(Color.RED);
        mPainterRadius = 4 * density;
    }

    public void setPath(Path path) {
        mPath = path;
        mLength = 0;
        mMeasure.setPath(path, false);
        // Sums every contour, not just the first; for example, contours of 30 and 50 give a length
        // of 80.
        do {
            mLength += mMeasure.getLength();
        } while (mMeasure.nextContour());
        invalidate();
    }

    /** The listener hides the painter when the animation ends. */
    public void setAnimatorListener(PathAnimatorListener listener) {
        mAnimatorListener = listener;
    }

    public void startAnimation(long duration) {
        // Cancels any running animator first, so an earlier animator stops feeding setProgress
        // once the new one takes over.
        stopAnimation();
        mAnimator = ValueAnimator.ofFloat(0, 1);
        mAnimator.setDuration(duration);
        mAnimator.addUpdateListener(animation -> setProgress((float) animation.getAnimatedValue()));
        mAnimatorListener.setPathView(this);
        mAnimator.addListener(mAnimatorListener);
        // Resets progress before starting, so the first frame does not show the previous run's
        // drawing.
        setProgress(0);
        setShowPainterActually(true);
        mAnimator.start();
    }

    public void stopAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    /** Fraction of the path drawn, 0 to 1. */
    public void setProgress(float progress) {
        mProgress = progress;
        invalidate();
    }

    public float getProgress() {
        return mProgress;
    }

    public void setShowPainterActually(boolean show) {
        mShowPainterActually = show;
        invalidate();
    }

    public boolean isShowPainterActually() {
        return mShowPainterActually;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = mLength * mProgress;
        mDst.reset();
        mMeasure.setPath(mPath, false);
        // Walks the contours, taking as much of each as remains. With contours of 30 and 50 and
        // progress 0.5, left is 40: the first contour contributes 30 and the second 10, which
        // leaves the dot 10 along the second contour. At progress 0 the loop runs once with a
        // zero-length segment, which puts the dot at the start of the path.
        do {
            float part = Math.min(left, mMeasure.getLength());
            mMeasure.getSegment(0, part, mDst, true);
            mMeasure.getPosTan(part, mPos, null);
            left -= part;
        } while (left > 0 && mMeasure.nextContour());
        canvas.drawPath(mDst, mPaint);
        if (mShowPainterActually) {
            canvas.drawCircle(mPos[0], mPos[1], mPainterRadius, mPainterPaint);
        }
    }
}
