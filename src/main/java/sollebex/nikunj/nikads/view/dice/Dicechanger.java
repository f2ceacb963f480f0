/*
 * Listener that DiceGLSurfaceView hands to its renderer; receives two floats.
 */
package sollebex.nikunj.nikads.view.dice;

public interface Dicechanger {
    void onDiceChange(float x, float y);
}
