/*
 * Singleton that turns the system JobScheduler into one limited to the fixed androidx.work
 * namespace string.
 */
package unnamed;

import android.app.job.JobScheduler;

public final class WorkJobSchedulerProvider {
    public static final WorkJobSchedulerProvider INSTANCE = new WorkJobSchedulerProvider();

    public final JobScheduler getNamespacedScheduler(JobScheduler systemJobScheduler) {
        return systemJobScheduler.forNamespace("androidx.work.systemjobscheduler");
    }
}
