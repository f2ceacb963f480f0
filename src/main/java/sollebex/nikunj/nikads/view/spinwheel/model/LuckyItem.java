/*
 * One wheel slice: the label drawn in it and its ARGB fill colour.
 */
package sollebex.nikunj.nikads.view.spinwheel.model;

public class LuckyItem {
    public String text;
    public int color;
}
