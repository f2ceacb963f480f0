/*
 * Callback that receives a single boolean through isAvailable.
 */
package sollebex.nikunj.nikads.view.i;

public interface NetworkAvailable {
    void isAvailable(boolean status);
}
