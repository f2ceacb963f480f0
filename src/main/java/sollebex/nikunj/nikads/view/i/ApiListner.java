/*
 * Callback for an operation that reports only success or failure.
 */
package sollebex.nikunj.nikads.view.i;

public interface ApiListner {
    void onSuccess();

    void onFailure();
}
