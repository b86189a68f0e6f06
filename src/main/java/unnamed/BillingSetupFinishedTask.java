/*
 * A Runnable that hands a stored billing setup result to the setup listener of a
 * BillingConnection. It reads connection.setupListener when run is called, not when the task is
 * built, and passes it through Checks.nonNull. Any Throwable is logged under the BillingClient tag
 * and does not propagate.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzc;

public final class BillingSetupFinishedTask implements Runnable {
    public final BillingConnection listener;
    public final com.android.billingclient.api.a billingResult;
    public BillingSetupFinishedTask(BillingConnection listener, com.android.billingclient.api.a billingResult) {
        this.listener = listener;
        this.billingResult = billingResult;
    }

    @Override
    public final void run() {
        BillingConnection connection = this.listener;
        com.android.billingclient.api.a result = this.billingResult;
        try {
            // Catching Throwable stops a failing listener from escaping run on whatever thread
            // executes this task.
            Checks.nonNull(connection.setupListener).onBillingSetupFinished(result);
        }
        catch (Throwable throwable) {
            zzc.zzp("BillingClient", "Exception calling onBillingSetupFinished.", throwable);
        }
    }
}
