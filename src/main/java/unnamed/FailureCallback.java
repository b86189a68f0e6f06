/*
 * Single-method callback that receives the Exception behind a failed operation.
 */
package unnamed;

public interface FailureCallback {
    void onFailure(Exception exception);
}
