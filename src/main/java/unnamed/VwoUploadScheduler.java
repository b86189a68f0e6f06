package unnamed;

import android.content.Context;

import androidx.work.BackoffPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;

import com.renvitor.services.UploadWorker;

import java.util.concurrent.TimeUnit;

/**
 * Enqueues UploadWorker as unique work once a network is available, keeping any request already queued.
 */
public final class VwoUploadScheduler {

    public final void scheduleUpload(Context context) {
        // NetworkType.CONNECTED accepts any working connection, not only unmetered ones.
        Constraints2 constraints = (new Constraints2.Builder()).setRequiredNetworkType(NetworkType.CONNECTED).build();
        // The builder receives the constraints through j, one minute through l, and
        // BackoffPolicy.LINEAR with three minutes through i, and b() then builds the request.
        androidx.work.e workRequest = ((androidx.work.d.a)((androidx.work.d.a)(new androidx.work.d.a(UploadWorker.class)).j(constraints)).l(1L, TimeUnit.MINUTES)).i(BackoffPolicy.LINEAR, 3L, TimeUnit.MINUTES).b();
        WorkManagerProvider.getInstance(context).enqueueUniqueWork("VwoUploader", ExistingWorkPolicy.KEEP, (androidx.work.d) workRequest);
    }

}
