/*
 * Creates NavHostController instances with three compose navigators registered and keeps one
 * across recomposition and saved state. rememberNavController stores a factory lambda in the
 * composer and hands it with a saver to rememberSaveable. It then adds the caller's navigators and
 * returns the controller wrapped by the instrumentation listener. The saver writes saveState's
 * Bundle. On restore it builds a new controller through createNavController before applying the
 * bundle.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.newrelic.agent.android.instrumentation.ComposeNavigationInstrumentationKt;

import java.util.Arrays;

public abstract class NavControllerFactory {
    public static final Saver navControllerSaver(final Context context) {
        return Savers.create(
                (scope, controller) -> saveNavController((SaverScope) scope, (NavHostController) controller),
                bundle -> restoreNavController(context, (Bundle) bundle));
    }

    public static final Bundle saveNavController(SaverScope scope, NavHostController navHostController) {
        return navHostController.saveState();
    }

    /**
     * The fresh controller already has the three built-in navigators registered when restoreState
     * receives the bundle.
     */
    public static final NavHostController restoreNavController(Context context, Bundle bundle) {
        NavHostController navHostController = createNavController(context);
        navHostController.restoreState(bundle);
        return navHostController;
    }

    public static final NavHostController createNavController(Context context) {
        NavHostController navHostController = new NavHostController(context);
        navHostController.getNavigatorProvider().addNavigator(new androidx.navigation.compose.a(navHostController.getNavigatorProvider()));
        navHostController.getNavigatorProvider().addNavigator(new androidx.navigation.compose.b());
        navHostController.getNavigatorProvider().addNavigator(new androidx.navigation.compose.d());
        return navHostController;
    }

    public static final NavHostController rememberNavController(final Navigator[] navigators, Composer composer, int i) {
        if (ComposerTracing.isTraceInProgress()) {
            ComposerTracing.traceEventStart(-342848815, i, -1, "androidx.navigation.compose.rememberNavController (NavHostController.android.kt:33)");
        }
        final Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        // The copied navigator array is the rememberSaveable input set, so passing a different set
        // of navigators discards the remembered controller.
        Object[] inputs = Arrays.copyOf(navigators, navigators.length);
        Saver saver = navControllerSaver(context);
        boolean contextChanged = composer.changed(context);
        Object remembered = composer.rememberedValue();
        // The factory lambda is rebuilt when the context changes or on first composition, so it
        // never captures a stale context.
        if (contextChanged || remembered == Composer.Companion.getEmpty()) {
            remembered = (Callback3) () -> createNavControllerDefault(context);
            composer.updateRememberedValue(remembered);
        }
        NavHostController navHostController = (NavHostController) RememberSaveable.rememberSaveable(inputs, saver, null, (Callback3) remembered, composer, 0, 4);
        // Runs on every composition, re-adding the caller's navigators to whichever controller
        // rememberSaveable returned.
        for (Navigator navigator : navigators) {
            navHostController.getNavigatorProvider().addNavigator(navigator);
        }
        if (ComposerTracing.isTraceInProgress()) {
            ComposerTracing.traceEventEnd();
        }
        return ComposeNavigationInstrumentationKt.withNewRelicNavigationListener(navHostController, composer, i);
    }

    public static final NavHostController createNavControllerDefault(Context context) {
        return createNavController(context);
    }
}
