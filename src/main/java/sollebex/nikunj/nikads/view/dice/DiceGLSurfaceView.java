/*
 * A GLSurfaceView whose layout constructor makes a DiceGLRenderer for its context and installs it
 * as the renderer; the dice listener is passed on to that renderer, and getmRenderer exposes it.
 */
package sollebex.nikunj.nikads.view.dice;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class DiceGLSurfaceView extends GLSurfaceView {

    private DiceGLRenderer mRenderer;

    public DiceGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRenderer = new DiceGLRenderer(context);
        setRenderer(mRenderer);
    }

    public void setDiceListner(Dicechanger dicechanger) {
        mRenderer.setDicelistner(dicechanger);
    }

    public DiceGLRenderer getmRenderer() {
        return mRenderer;
    }
}
