/*
 * Flutter plugin that lets Dart configure and start MoEngage through CoreServices. Attaching binds
 * the Application, makes sure Koin is running with AppModules loaded once per process, and listens
 * on the "com.selsadex.moengage_config" channel. The only supported call, "initialize", validates
 * its arguments, writes the workspace, data center and build type into CoreServicesConfig, then
 * initializes CoreServices with the Application. Attach must happen before any call, since channel
 * and application are lateinit. Every outcome answers the result exactly once: success(null),
 * error or notImplemented.
 */
package unnamed

import android.app.Application
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import sg.com.selsadex.platform.android.coreservices.config.CoreServicesConfig
import sg.com.selsadex.platform.android.coreservices.config.MoEngageConfig

@Instrumented
class SphMoEngagePlugin : FlutterPlugin, MethodCallHandler {

    private lateinit var channel: MethodChannel
    private lateinit var application: Application

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        application = binding.applicationContext as Application

        // The class lock plus the flag below give three cases: no global Koin, so start it with
        // this context and modules; Koin started elsewhere but not by this plugin, so only add the
        // modules; otherwise do nothing. A second engine attaching therefore never loads the
        // modules twice.
        synchronized(SphMoEngagePlugin::class.java) {
            if (GlobalContext.getOrNull() == null) {
                startKoin { configureKoin(this@SphMoEngagePlugin, this) }
                isKoinStarted = true
            } else if (!isKoinStarted) {
                loadKoinModules(AppModules.koinModules())
                isKoinStarted = true
            }
        }

        channel = MethodChannel(binding.binaryMessenger, "com.selsadex.moengage_config")
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Only the handler is cleared; Koin stays started and the flag stays set for later
        // engines.
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "initialize" -> {
                // A missing or false "enabled" counts as disabled and still replies success(null).
                if (call.argument<Boolean?>("enabled") != true) {
                    LogInstrumentation.d("SphMoEngage", "MoEngage: disabled via remote flag — skipping init")
                    result.success(null)
                    return
                }

                // Null or empty workspaceId ends the call with MISSING_CONFIG; the elvis return
                // exits onMethodCall after sending the error.
                val workspaceId = call.argument<String?>("workspaceId")?.takeIf { it.isNotEmpty() }
                    ?: return result.error("MISSING_CONFIG", "workspaceId must not be empty", null)

                // Defaults when absent: data center "dc1", publication empty (used only in the log
                // line), debug true.
                val dataCenter = call.argument<String?>("dataCenter") ?: "dc1"
                val publication = call.argument<String?>("publication").orEmpty()
                val isDebug = call.argument<Boolean?>("isDebug") ?: true

                try {
                    // An unrecognised data center makes requireNotNull throw
                    // IllegalArgumentException, which the catch below reports as INIT_FAILED with
                    // this message.
                    val sdkDataCenter = requireNotNull(MoEngageConfig.DataCenter.of(dataCenter)) { "Unknown data center $dataCenter" }
                    // The update lambda mutates the config it receives and returns it; a failed
                    // cast or resolution throws into the same catch.
                    GlobalContext.get().get<CoreServices>().updateConfig {
                        (it as CoreServicesConfig).moEngageConfig = MoEngageConfig(workspaceId, sdkDataCenter)
                        it.buildType = if (isDebug) CoreServicesConfig.BuildType.DEBUG else CoreServicesConfig.BuildType.RELEASE
                        it
                    }.initialize(application)
                    LogInstrumentation.d("SphMoEngage", "MoEngage: initialized (publication=$publication, debug=$isDebug)")
                    result.success(null)
                } catch (e: Exception) {
                    LogInstrumentation.e("SphMoEngage", "MoEngage: initialization failed", e)
                    result.error("INIT_FAILED", e.message, null)
                }
            }
            else -> result.notImplemented()
        }
    }

    companion object {
        /**
         * Volatile so a flag set under the lock is visible to later attach calls on other threads.
         */
        @Volatile
        private var isKoinStarted = false

        private fun configureKoin(plugin: SphMoEngagePlugin, application: KoinApplication) {
            application.androidContext(plugin.application)
            application.modules(AppModules.koinModules())
        }
    }
}
