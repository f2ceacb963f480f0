package sollebex.nikunj.nikads.view.dice;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.util.Log;

import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Spins the D6 cube about X and Y towards random target angles that are multiples of 90 degrees,
 * so the cube always stops face-on.
 */
public class DiceGLRenderer implements GLSurfaceView.Renderer {

    //the cube to draw
    private D6 cube;

    //result angle rotation variables
    private float xRandomResult;
    private float yRandomResult;

    //angle value variables
    private float angleCubeX = 0;
    private float angleCubeY = 0;

    //when false, new random target angles are added
    private boolean motionDone = true;

    //speed value up to final result
    private static final float SPEED_CUBE = 10;

    //every face ratio in the cube
    // (how much will a random angle  shift up to the final result)
    private static final float FACE_RATIO = 90;

    //listener notified of the cube rotation
    Dicechanger diceChangeListener;

    public DiceGLRenderer(Context context) {
        //create the drawing cube
        cube = new D6(context);
    }

    //return a random angle
    private float getXMax() {
        Random random = new Random();
        // Yields -90 to -540 in steps of 90. The value is always negative, so the cube only spins
        // one way.
        return (random.nextInt(6) + 1) * -FACE_RATIO;
    }

    //return a random angle
    private float getYMax() {
        Random random = new Random();
        return (random.nextInt(6) + 1) * -FACE_RATIO;
    }

    public boolean isMotionDone() {
        return motionDone;
    }

     @Override
    public void onDrawFrame(GL10 gl) {
        //update scene
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        gl.glLoadIdentity();

        // Update cube rotation angles
        if (angleCubeX <= xRandomResult && !isMotionDone()) {
            xRandomResult += getXMax();
        }
        if (angleCubeY <= yRandomResult && !isMotionDone()) {
            yRandomResult += getYMax();
        }
        // Moves 10 degrees per frame. Because 10 divides 90, the angle lands exactly on the
        // target: from 0 to -270 takes 27 frames.
        if (angleCubeX > xRandomResult) {
            angleCubeX -= SPEED_CUBE;
        }
        if (angleCubeY > yRandomResult) {
            angleCubeY -= SPEED_CUBE;
        }

        //draw scene
        gl.glTranslatef(0, 0, -6);
        //notify listener about rotation
        if (diceChangeListener != null) {
            // Called on the GL thread every frame, including frames where nothing moved.
            diceChangeListener.onDiceChange(angleCubeX, angleCubeY);
        }
        gl.glRotatef(angleCubeX, 1, 0, 0);
        gl.glRotatef(angleCubeY, 0, 1, 0);
        cube.draw(gl);
        gl.glLoadIdentity();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Prevent a divide by zero
        if (height == 0) {
            height = 1;
        }

        // Set the viewport to the same size as the surface.
        float aspectRatio = (float) width / (float) height;
        gl.glViewport(0, 0, width, height);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        // 45-degree field of view with near plane 0.1 and far plane 100. The cube, drawn at z =
        // -6, lies inside this range.
        GLU.gluPerspective(gl, 45, aspectRatio, 0.1f, 100.0f);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        //set various states
        gl.glClearColor(0, 0, 0, 0);
        gl.glClearDepthf(1);
        gl.glEnable(GL10.GL_DEPTH_TEST);
        gl.glDepthFunc(GL10.GL_LEQUAL);
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
        gl.glShadeModel(GL10.GL_SMOOTH);
        gl.glDisable(GL10.GL_DITHER);

        //enable texture (D6 implement)
        cube.loadGLTexture(gl);
        gl.glEnable(GL10.GL_TEXTURE_2D);
        Log.e("dicelog", "onSurfaceChanged: ");
    }

    //set the rotation listener
    public void setDicelistner(Dicechanger diceChangeListener) {
        this.diceChangeListener = diceChangeListener;
    }

    //set whether the cube has finished its motion;
    // false makes it rotate on to new random angles
    public void setIsMotionDone(boolean motionDone) {
        this.motionDone = motionDone;
    }
}
