/*
 * Holds a six-faced textured cube for the fixed-function GL pipeline. The constructor packs vertex
 * and texture coordinates into direct buffers, loadGLTexture uploads one bitmap per face into six
 * texture names, and draw binds each face's texture before drawing that face's four vertices as a
 * strip. loadGLTexture has to run with a current GL context before draw, since textureIDs holds
 * zeros until then.
 */
package sollebex.nikunj.nikads.view.dice;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import sollebex.nikunj.nikads.R;

// Textured cube; faces in order +z=1, +x=2, -y=3, +y=4, -x=5, -z=6 (four strip vertices each).
public class D6 {

    private static final float[] VERTICES = {
            -1, -1, 1, 1, -1, 1, -1, 1, 1, 1, 1, 1,
            1, -1, 1, 1, -1, -1, 1, 1, 1, 1, 1, -1,
            -1, -1, -1, 1, -1, -1, -1, -1, 1, 1, -1, 1,
            -1, 1, 1, 1, 1, 1, -1, 1, -1, 1, 1, -1,
            -1, -1, -1, -1, -1, 1, -1, 1, -1, -1, 1, 1,
            1, -1, -1, -1, -1, -1, 1, 1, -1, -1, 1, -1};

    private static final int[] FACES = {R.drawable.dice_1, R.drawable.dice_2, R.drawable.dice_3,
            R.drawable.dice_4, R.drawable.dice_5, R.drawable.dice_6};

    private FloatBuffer vertexBuffer;
    private FloatBuffer texBuffer;
    private int[] textureIDs = new int[6];
    private Context context;

    public D6(Context context) {
        this.context = context;
        // Every face reuses the same four texture corners, in the strip order of VERTICES; 6 faces
        // times 8 floats gives the 48.
        float[] tex = new float[48];
        for (int i = 0; i < 6; i++) {
            System.arraycopy(new float[]{0, 1, 1, 1, 0, 0, 1, 0}, 0, tex, i * 8, 8);
        }
        vertexBuffer = toBuffer(VERTICES);
        texBuffer = toBuffer(tex);
    }

    private static FloatBuffer toBuffer(float[] values) {
        // GL reads the arrays from native memory, so the buffer is direct and in native byte
        // order; at 4 bytes per float, the 72 vertex floats take 288 bytes.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    public void loadGLTexture(GL10 gl) {
        gl.glGenTextures(6, textureIDs, 0);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Keeps each face bitmap at its resource pixel size instead of scaling it for the screen
        // density.
        options.inScaled = false;
        for (int i = 0; i < 6; i++) {
            gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIDs[i]);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), FACES[i], options);
            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
            // texImage2D has already copied the pixels into GL, so the bitmap can be freed at
            // once.
            bitmap.recycle();
        }
    }

    public void draw(GL10 gl) {
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBuffer);
        for (int i = 0; i < 6; i++) {
            gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIDs[i]);
            // Face i starts at vertex i*4, and its four strip vertices make two triangles.
            gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, i * 4, 4);
        }
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }
}
