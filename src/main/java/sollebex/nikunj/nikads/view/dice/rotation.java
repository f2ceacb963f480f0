/*
 * Mutable pair of floats x and y, with getters, setters and a toString that prints them as {x=1.0,
 * y=2.0}.
 */
package sollebex.nikunj.nikads.view.dice;

public class rotation {
    float x;
    float y;

    public rotation(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    @Override
    public String toString() {
        return "{" +
                "x=" + x +
                ", y=" + y +
                '}';
    }
}
