package wellera.textpath;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Path;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/** Example: a PathView draws a triangle over 1 s; prints the progress and painter state as it runs, then a cancel. */
@RunWith(RobolectricTestRunner.class)
public class PathViewExample {

    private static void advance(int ms) { // frame by frame, as a display would
        for (int t = 0; t < ms; t += 16) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static void print(String when, PathView view) {
        System.out.printf("%-20s drawn %3.0f%%  painter %s%n", when, view.getProgress() * 100,
                view.isShowPainterActually() ? "shown" : "hidden");
    }

    @Test
    public void show() {
        ShadowChoreographer.setPaused(true); // frames follow the clock that idleFor advances
        PathView view = new PathView(RuntimeEnvironment.getApplication());
        Path triangle = new Path();
        triangle.moveTo(10, 90);
        triangle.lineTo(50, 10);
        triangle.lineTo(90, 90);
        triangle.close();
        view.setPath(triangle);
        view.setAnimatorListener(new PathAnimatorListener());
        view.startAnimation(1000);
        for (int ms = 0; ms <= 1250; ms += 250, advance(250)) {
            print("t=" + ms + " ms", view);
        }
        view.startAnimation(1000);
        advance(400);
        print("restarted, t=400 ms", view);
        view.stopAnimation();
        print("cancelled", view);
    }
}
