package sg.com.selsadex.platform.android.iaplinker.ui.activity;

import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.LinkPromptResultNotifier;

public final class LinkPromptLauncher implements LinkPromptActivityLauncher {
    public static final Companion companion = new Companion(null);

    /**
     * The result is ignored. Any outcome, including cancellation, only triggers the notifier.
     */
    public static final void onLaunchResult(ActivityResult activityResult) {
        LinkPromptResultNotifier.INSTANCE.notifyResult();
    }

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    @Override
    public void launch(ComponentActivity context, LinkPromptActivityLauncher.LaunchParameters launchParameters) {
        Intent intent = new Intent(context, LinkPromptActivity.class);
        // A receiver must read the parameters under this same key.
        intent.putExtra("extra_launch_parameters", launchParameters);
        // Every launch uses this one fixed key.
        final ActivityResultLauncher<?>[] holder = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<Intent> launcher = context.getActivityResultRegistry().register("link-prompt-launch-key", new ActivityResultContracts.StartActivityForResult(), obj -> {
            holder[0].unregister();
            LinkPromptLauncher.onLaunchResult((ActivityResult) obj);
        });
        holder[0] = launcher;
        launcher.launch(intent);
    }
}
