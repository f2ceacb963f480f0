/*
 * Robolectric tests of when PathView shows its painter while it animates drawing a path. start
 * pauses the Choreographer so frames come only as the looper clock is advanced. It then animates a
 * straight line over 1000 ms and checks that, partway through, the painter shows and progress is
 * between 0 and 1. Each test then either lets the animation finish or stops it.
 */
package wellera.textpath;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Path;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class PathViewTest {

    private static void advance(int ms) { // frame by frame, as a display would
        // Steps in 16 ms frames; advance(500) runs 32 steps (t = 0, 16, …, 496), so 512 ms pass in
        // all.
        for (int t = 0; t < ms; t += 16) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private PathView start() {
        ShadowChoreographer.setPaused(true); // frames follow the clock that idleFor advances
        PathView view = new PathView(RuntimeEnvironment.getApplication());
        Path path = new Path();
        path.lineTo(100, 100);
        view.setPath(path);
        view.startAnimation(1000);
        advance(500);
        assertTrue(view.isShowPainterActually());
        assertTrue(view.getProgress() > 0 && view.getProgress() < 1);
        return view;
    }

    @Test
    public void painterShowsWhileDrawingAndHidesWhenTheAnimationEnds() {
        PathView view = start();
        // 512 + 608 ms of frames exceed the 1000 ms duration, so progress must be exactly 1 and
        // the painter hidden.
        advance(600);
        assertEquals(1f, view.getProgress(), 0f);
        assertFalse(view.isShowPainterActually());
    }

    @Test
    public void cancelHidesThePainter() {
        PathView view = start();
        // Stopping partway must hide the painter at once, without any further frames.
        view.stopAnimation();
        assertFalse(view.isShowPainterActually());
    }
}
