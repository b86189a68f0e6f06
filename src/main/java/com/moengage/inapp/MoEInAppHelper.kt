/*
 * Exposes the in-app messaging API as a lazily created singleton that apps call to register
 * listeners, set in-app contexts, request self-handled campaigns, track their shown, clicked or
 * dismissed state, and ask for in-apps or nudges to be displayed. Each public method first
 * resolves an SdkInstance from SdkInstanceManager, using the given app or workspace ID or the
 * default instance when the ID is null. It then hands off to a private overload that works on that
 * instance's cache or controller from InAppInstanceProvider. When no instance exists,
 * onSdkNotInitialized logs and throws if the integration validator is on; otherwise its message is
 * used to reject the returned MoETask or is passed to a fallback that posts a null or failure
 * result on the main thread. Display requests run on the shared executor with an application
 * context, while tracking requests check that the module is enabled before completing their task.
 */
package com.moengage.inapp

import android.app.Activity
import android.content.Context
import com.moengage.core.exceptions.SdkNotInitializedException
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.internal.global.GlobalState
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.utils.CoreUtils
import com.moengage.core.listeners.FailureCallback
import com.moengage.core.listeners.SuccessCallback
import com.moengage.core.model.MoERequestFailure
import com.moengage.core.model.MoERequestFailureReason
import com.moengage.core.task.MoETask
import com.moengage.inapp.config.InAppWebViewConfiguration
import com.moengage.inapp.internal.ConfigurationChangeHandler
import com.moengage.inapp.internal.InAppInstanceProvider
import com.moengage.inapp.internal.SelfHandledCallback
import com.moengage.inapp.internal.SelfHandledCampaignsCallback
import com.moengage.inapp.internal.getCurrentState
import com.moengage.inapp.internal.isModuleEnabled
import com.moengage.inapp.internal.model.testinapp.TestInAppEventTrackingData
import com.moengage.inapp.internal.testinapp.TestInAppEventHelper
import com.moengage.inapp.internal.trackInAppClicked
import com.moengage.inapp.internal.trackInAppDismissed
import com.moengage.inapp.listeners.InAppLifeCycleListener
import com.moengage.inapp.listeners.OnClickActionListener
import com.moengage.inapp.listeners.SelfHandledAvailableListener
import com.moengage.inapp.listeners.SelfHandledCampaignsAvailableListener
import com.moengage.inapp.model.SelfHandledCampaignData
import com.moengage.inapp.model.SelfHandledCampaignsData
import com.moengage.inapp.model.enums.InAppPosition
import com.moengage.inapp.model.enums.SelfHandledCampaignTrackingType
import com.moengage.inapp.result.SelfHandledCampaignTrackingResult
import com.moengage.inapp.result.ShowInAppResult
import com.moengage.inapp.result.ShowNudgeResult
import unnamed.ExecutorProvider
import unnamed.Logger6
import unnamed.Mapper
import unnamed.SerializerMarkerAnnotation

/*
 * Interface between the SDK and the client app. It contains the APIs that can be
 * invoked by the application.
 *
 * @see InAppLifeCycleListener
 * @see OnClickActionListener
 */
class MoEInAppHelper private constructor() {
  /**
   * Prefix put in front of every log line this class writes through the instance logger.
   */
  private val tag = "InApp_11.2.1_MoEInAppHelper"

  /**
   * Use this API to notify the SDK about the changes in the configuration.
   */
  fun onConfigurationChanged() {
    // Passes no activity, unlike the onConfigurationChanged(Activity) overload, which forwards the
    // same true flag along with the activity.
    ConfigurationChangeHandler.getInstance().onConfigurationChanged(true)
  }

  /**
   * Reset the In-App Context information.
   */
  @Throws(SdkNotInitializedException::class)
  fun resetInAppContext() = withSdkInstance { resetInAppContext(it) }

  /**
   * Registers [OnClickActionListener] with the SDK.
   *
   * @see OnClickActionListener
   */
  @Throws(SdkNotInitializedException::class)
  fun setClickActionListener(listener: OnClickActionListener?) =
    withSdkInstance { setClickActionListener(it, listener) }

  /**
   * Register [Mapper] as a customizer to customize the In-App WebView.
   */
  @Throws(SdkNotInitializedException::class)
  fun setInAppWebViewCustomizer(customize: Mapper?) =
    withSdkInstance { setInAppWebViewCustomizer(it, customize) }

  /**
   * Registers on the default instance; the private overload ignores a listener that is already
   * present, so repeated calls leave one entry.
   */
  @Throws(SdkNotInitializedException::class)
  fun addInAppLifeCycleListener(listener: InAppLifeCycleListener) =
    withSdkInstance { addInAppLifeCycleListener(it, listener) }

  /**
   * Removes the listener from the default instance's cache through removeInAppListener.
   */
  @Throws(SdkNotInitializedException::class)
  fun removeInAppLifeCycleListener(listener: InAppLifeCycleListener) =
    withSdkInstance { removeInAppListener(it, listener) }

  /**
   * Set the In-App Context for a user.
   */
  @Throws(SdkNotInitializedException::class)
  fun setInAppContext(contexts: Set<String>) = withSdkInstance { setInAppContext(it, contexts) }

  /** Use this API to provide Web-View configuration specific to In-App campaigns. */
  @Throws(SdkNotInitializedException::class)
  fun setInAppWebViewConfiguration(configuration: InAppWebViewConfiguration) =
    withSdkInstance { setInAppWebViewConfiguration(it, configuration) }

  /**
   * Default-instance variant: when the SDK isn't initialised, the task comes back already rejected
   * with reason SdkState and the not-initialised message, unless onSdkNotInitialized throws first.
   */
  @Throws(SdkNotInitializedException::class)
  fun selfHandledDismissed(
    context: Context,
    data: SelfHandledCampaignData
  ): MoETask<SelfHandledCampaignTrackingResult>? {
    // The task is created before the lookup so that the success path and the rejection path return
    // the same object.
    val task = MoETask<SelfHandledCampaignTrackingResult>()
    val instance = SdkInstanceManager.getSdkInstance(null)
    if (instance != null) {
        selfHandledDismissed(context, instance, data, task)
        return task
    }
    task.reject(MoERequestFailure(MoERequestFailureReason.SdkState, onSdkNotInitialized(null)))
    return task
  }

  /**
   * Same flow as selfHandledDismissed for the default instance, but marks the campaign as shown
   * through the controller.
   */
  @Throws(SdkNotInitializedException::class)
  fun selfHandledShown(
    context: Context,
    data: SelfHandledCampaignData
  ): MoETask<SelfHandledCampaignTrackingResult>? {
    val task = MoETask<SelfHandledCampaignTrackingResult>()
    val instance = SdkInstanceManager.getSdkInstance(null)
    if (instance != null) {
        selfHandledShown(context, instance, data, task)
        return task
    }
    task.reject(MoERequestFailure(MoERequestFailureReason.SdkState, onSdkNotInitialized(null)))
    return task
  }

  /**
   * When the SDK isn't initialised, the fallback ignores the message and posts a null campaign to
   * the listener on the main thread, so the caller still gets an answer.
   */
  @SerializerMarkerAnnotation
  @Throws(SdkNotInitializedException::class)
  fun getSelfHandledInApp(
    context: Context,
    listener: SelfHandledAvailableListener
  ) = withSdkInstance(
      fallback = { CoreUtils.postOnMainThread { listener.onSelfHandledAvailable(null) } }
  ) {
    getSelfHandledInApp(
        instance = it,
        context = context,
        callback = SelfHandledCallback.Listener(listener)
    )
  }

  /**
   * Plural form of getSelfHandledInApp; the fallback likewise delivers null campaigns on the main
   * thread.
   */
  @SerializerMarkerAnnotation
  @Throws(SdkNotInitializedException::class)
  fun getSelfHandledInApps(
    context: Context,
    listener: SelfHandledCampaignsAvailableListener
  ) = withSdkInstance(
      fallback = { CoreUtils.postOnMainThread { listener.onCampaignsAvailable(null) } }
  ) {
    getSelfHandledInApps(it, context, SelfHandledCampaignsCallback.Listener(listener))
  }

  /**
   * JvmOverloads generates a Java overload without appId; a null appId selects the default
   * instance, and the nudge may be placed at any position (InAppPosition.ANY).
   */
  @JvmOverloads
  @Throws(SdkNotInitializedException::class)
  fun showNudge(context: Context, appId: String? = null): MoETask<ShowNudgeResult> {
    val task = MoETask<ShowNudgeResult>()
    val instance = SdkInstanceManager.getSdkInstance(appId)
    if (instance != null) {
        showNudge(instance, context, InAppPosition.ANY, task)
        return task
    }
    task.reject(MoERequestFailure(MoERequestFailureReason.SdkState, onSdkNotInitialized(appId)))
    return task
  }

  /**
   * Asks the default instance to show an in-app; the actual work happens later on the executor,
   * and the controller completes the task.
   */
  @Throws(SdkNotInitializedException::class)
  fun showInApp(context: Context): MoETask<ShowInAppResult>? {
    val task = MoETask<ShowInAppResult>()
    val instance = SdkInstanceManager.getSdkInstance(null)
    if (instance != null) {
        showInApp(instance, context, task)
        return task
    }
    task.reject(MoERequestFailure(MoERequestFailureReason.SdkState, onSdkNotInitialized(null)))
    return task
  }

  /**
   * Workspace-specific variant that writes out the same lookup-or-fallback flow withSdkInstance
   * uses, with a local fallback function.
   */
  @SerializerMarkerAnnotation
  @Throws(SdkNotInitializedException::class)
  fun getSelfHandledInApp(context: Context, appId: String, listener: SelfHandledAvailableListener) {

    fun fallback(): Unit {
        CoreUtils.postOnMainThread {
            listener.onSelfHandledAvailable(null)
        }
    }
    val instance = SdkInstanceManager.getSdkInstance(appId)
    if (instance != null) {
        getSelfHandledInApp(instance, context, SelfHandledCallback.Listener(listener))
        return
    }
    // If the integration validator is enabled this call throws, so fallback never runs and the
    // listener receives nothing.
    onSdkNotInitialized(appId)
    fallback();
  }

  /**
   * Same as the default-instance dismissal, but the instance is looked up by appId.
   */
  @Throws(SdkNotInitializedException::class)
  fun selfHandledDismissed(context: Context, data: SelfHandledCampaignData,
                           appId: String): MoETask<SelfHandledCampaignTrackingResult> {
    val task = MoETask<SelfHandledCampaignTrackingResult>()
    val instance = SdkInstanceManager.getSdkInstance(appId)
    if (instance != null) {
        selfHandledDismissed(context, instance, data, task)
        return task
    } else {
        task.reject(MoERequestFailure(MoERequestFailureReason.SdkState, onSdkNotInitialized(appId)))
        return task
    }
  }

  /**
   * Shown tracking for a given appId; a missing instance yields a rejected task, as in the other
   * task-returning entry points.
   */
  @Throws(SdkNotInitializedException::class)
  fun selfHandledShown(context: Context, data: SelfHandledCampaignData,
                       appId: String): MoETask<SelfHandledCampaignTrackingResult> {
    val task = MoETask<SelfHandledCampaignTrackingResult>()
    val instance = SdkInstanceManager.getSdkInstance(appId)
    if (instance != null) {
        selfHandledShown(context, instance, data, task)
        return task
    }
    task.reject(MoERequestFailure(MoERequestFailureReason.SdkState, onSdkNotInitialized(appId)))
    return task
  }

  /**
   * Named workspaceId here, but it is used exactly like appId in the other overloads.
   */
  @SerializerMarkerAnnotation
  @Throws(SdkNotInitializedException::class)
  fun getSelfHandledInApps(
    context: Context,
    workspaceId: String,
    listener: SelfHandledCampaignsAvailableListener
  ) {

    // Posted to the main thread so the listener is called on that thread even when this method
    // runs elsewhere.
    fun fallback(): Unit {
        CoreUtils.postOnMainThread {
            listener.onCampaignsAvailable(null)
        }
    }
    val instance = SdkInstanceManager.getSdkInstance(workspaceId)
    if (instance != null) {
        getSelfHandledInApps(
            instance = instance,
            context = context,
            callback =
            SelfHandledCampaignsCallback.Listener(listener)
        )
        return
    }
    onSdkNotInitialized(workspaceId)
    fallback();
  }

  /**
   * onFailure defaults to a no-op; when the SDK isn't initialised, onFailure receives a fresh
   * SdkNotInitializedException on the main thread rather than the logged message.
   */
  @Throws(SdkNotInitializedException::class)
  fun getSelfHandledInApps(
    context: Context,
    onSuccess: SuccessCallback<SelfHandledCampaignsData>,
    onFailure: FailureCallback = FailureCallback { }
  ) = withSdkInstance(
      fallback = { CoreUtils.postOnMainThread { onFailure.onFailure(SdkNotInitializedException()) } }
  ) {
    getSelfHandledInApps(
        instance = it,
        context = context,
        callback =
        SelfHandledCampaignsCallback.Callbacks(onSuccess, onFailure)
    )
  }

  /**
   * workspaceId is passed positionally as withSdkInstance's appId parameter.
   */
  @Throws(SdkNotInitializedException::class)
  fun getSelfHandledInApps(
    context: Context,
    workspaceId: String,
    onSuccess: SuccessCallback<SelfHandledCampaignsData>,
    onFailure: FailureCallback = FailureCallback { }
  ) = withSdkInstance(
      workspaceId,
      fallback = { CoreUtils.postOnMainThread { onFailure.onFailure(SdkNotInitializedException()) } }
  ) {
    getSelfHandledInApps(
        instance = it,
        context = context,
        callback =
        SelfHandledCampaignsCallback.Callbacks(onSuccess, onFailure)
    )
  }

  /**
   * Single-campaign counterpart of the callback-based getSelfHandledInApps; success and failure
   * are wrapped in SelfHandledCallback.Callbacks.
   */
  @Throws(SdkNotInitializedException::class)
  fun getSelfHandledInApp(
    context: Context,
    onSuccess: SuccessCallback<SelfHandledCampaignData>,
    onFailure: FailureCallback = FailureCallback { }
  ) = withSdkInstance(
      fallback = { CoreUtils.postOnMainThread { onFailure.onFailure(SdkNotInitializedException()) } }
  ) {
    getSelfHandledInApp(
        it,
        context,
        SelfHandledCallback.Callbacks(onSuccess, onFailure)
    )
  }

  /**
   * Same as the previous overload, but the instance is resolved by workspaceId.
   */
  @Throws(SdkNotInitializedException::class)
  fun getSelfHandledInApp(
    context: Context,
    workspaceId: String,
    onSuccess: SuccessCallback<SelfHandledCampaignData>,
    onFailure: FailureCallback = FailureCallback { }
  ) = withSdkInstance(
      workspaceId,
      fallback = { CoreUtils.postOnMainThread { onFailure.onFailure(SdkNotInitializedException()) } }
  ) {
    getSelfHandledInApp(
        it,
        context,
        SelfHandledCallback.Callbacks(onSuccess, onFailure)
    )
  }

  /**
   * Uses -1 as the widget ID when none is given.
   */
  @Throws(SdkNotInitializedException::class)
  fun selfHandledClicked(
    context: Context,
    data: SelfHandledCampaignData
  ): MoETask<SelfHandledCampaignTrackingResult>? = selfHandledClicked(context, data, -1)

  /**
   * The widget ID is forwarded unchanged to trackInAppClicked.
   */
  @Throws(SdkNotInitializedException::class)
  fun selfHandledClicked(
    context: Context,
    data: SelfHandledCampaignData,
    widgetId: Int
  ): MoETask<SelfHandledCampaignTrackingResult>? {
    val task = MoETask<SelfHandledCampaignTrackingResult>()
    val instance = SdkInstanceManager.getSdkInstance(null)
    if (instance != null) {
        selfHandledClicked(context, instance, data, widgetId, task)
        return task
    }
    task.reject(MoERequestFailure(MoERequestFailureReason.SdkState, onSdkNotInitialized(null)))
    return task
  }

  /**
   * Workspace variant with the same -1 default widget ID.
   */
  @Throws(SdkNotInitializedException::class)
  fun selfHandledClicked(
    context: Context,
    data: SelfHandledCampaignData,
    appId: String
  ): MoETask<SelfHandledCampaignTrackingResult> = selfHandledClicked(context, data, -1, appId)

  /**
   * Fully explicit click variant; the instance is resolved by appId before tracking.
   */
  @Throws(SdkNotInitializedException::class)
  fun selfHandledClicked(
    context: Context,
    data: SelfHandledCampaignData,
    widgetId: Int,
    appId: String
  ): MoETask<SelfHandledCampaignTrackingResult> {
    val task = MoETask<SelfHandledCampaignTrackingResult>()
    val instance = SdkInstanceManager.getSdkInstance(appId)
    if (instance != null) {
        selfHandledClicked(context, instance, data, widgetId, task)
        return task
    }
    task.reject(MoERequestFailure(MoERequestFailureReason.SdkState, onSdkNotInitialized(appId)))
    return task
  }

  /**
   * A null listener is passed through to the cache unchanged.
   */
  @Throws(SdkNotInitializedException::class)
  fun setSelfHandledListener(listener: SelfHandledAvailableListener?) =
    withSdkInstance { setSelfHandledListener(it, listener) }

  /**
   * Forwards the activity together with the same true flag that the no-argument overload passes.
   */
  fun onConfigurationChanged(activity: Activity) {
    ConfigurationChangeHandler.getInstance().onConfigurationChanged(true, activity)
  }

  /**
   * The appId setter overloads return nothing; when the instance is missing they only log, or
   * throw under the integration validator.
   */
  @Throws(SdkNotInitializedException::class)
  fun addInAppLifeCycleListener(appId: String, listener: InAppLifeCycleListener) {
    val instance = SdkInstanceManager.getSdkInstance(appId)
    if (instance != null)
        addInAppLifeCycleListener(instance, listener)
    else
        onSdkNotInitialized(appId)
  }

  @Throws(SdkNotInitializedException::class)
  fun removeInAppLifeCycleListener(appId: String, listener: InAppLifeCycleListener) {
    val instance = SdkInstanceManager.getSdkInstance(appId)
    if (instance != null)
        removeInAppListener(instance, listener)
    else
        onSdkNotInitialized(appId)
  }

  @Throws(SdkNotInitializedException::class)
  fun resetInAppContext(appId: String) {
    val instance = SdkInstanceManager.getSdkInstance(appId)
    if (instance != null)
        resetInAppContext(instance)
    else
        onSdkNotInitialized(appId)
  }

  @Throws(SdkNotInitializedException::class)
  fun setClickActionListener(appId: String, listener: OnClickActionListener?) {
    val instance = SdkInstanceManager.getSdkInstance(appId)
    if (instance != null)
        setClickActionListener(instance, listener)
    else
        onSdkNotInitialized(appId)
  }

  /**
   * Takes the contexts before the appId, the reverse of most appId overloads here.
   */
  @Throws(SdkNotInitializedException::class)
  fun setInAppContext(contexts: Set<String>, appId: String) {
    val instance = SdkInstanceManager.getSdkInstance(appId)
    if (instance != null)
        setInAppContext(instance, contexts)
    else
        onSdkNotInitialized(appId)
  }

  @Throws(SdkNotInitializedException::class)
  fun setInAppWebViewConfiguration(
    workspaceId: String,
    configuration: InAppWebViewConfiguration
  ) {
    val instance = SdkInstanceManager.getSdkInstance(workspaceId)
    if (instance != null)
        setInAppWebViewConfiguration(instance, configuration)
    else
        onSdkNotInitialized(workspaceId)
  }

  @Throws(SdkNotInitializedException::class)
  fun setInAppWebViewCustomizer(workspaceId: String, customize: Mapper?) {
    val instance = SdkInstanceManager.getSdkInstance(workspaceId)
    if (instance != null)
        setInAppWebViewCustomizer(instance, customize)
    else
        onSdkNotInitialized(workspaceId)
  }

  @Throws(SdkNotInitializedException::class)
  fun setSelfHandledListener(appId: String, listener: SelfHandledAvailableListener?) {
    val instance = SdkInstanceManager.getSdkInstance(appId)
    if (instance != null)
        setSelfHandledListener(instance, listener)
    else
        onSdkNotInitialized(appId)
  }

  @Throws(SdkNotInitializedException::class)
  fun showInApp(context: Context, appId: String): MoETask<ShowInAppResult> {
    val task = MoETask<ShowInAppResult>()
    val instance = SdkInstanceManager.getSdkInstance(appId)
    if (instance != null) {
        showInApp(instance, context, task)
        return task
    }
    task.reject(MoERequestFailure(MoERequestFailureReason.SdkState, onSdkNotInitialized(appId)))
    return task
  }

  @JvmOverloads
  @Throws(SdkNotInitializedException::class)
  fun showNudge(
    context: Context,
    inAppPosition: InAppPosition,
    appId: String? = null
  ): MoETask<ShowNudgeResult> {
    val task = MoETask<ShowNudgeResult>()
    val instance = SdkInstanceManager.getSdkInstance(appId)
    if (instance != null) {
        showNudge(instance, context, inAppPosition, task)
        return task
    }
    task.reject(MoERequestFailure(MoERequestFailureReason.SdkState, onSdkNotInitialized(appId)))
    return task
  }

  /**
   * Removes by the collection's own remove semantics; the cache is per SdkInstance, so listeners
   * on other workspaces are untouched.
   */
  private fun removeInAppListener(instance: SdkInstance, listener: InAppLifeCycleListener) {
    instance.logger.log { "$tag removeInAppListener(): " }
    InAppInstanceProvider.getCacheForInstance(instance).lifeCycleListeners.remove(listener)
  }

  /**
   * Clearing means replacing the context set with an empty set; the CONTEXT_RESET test event is
   * recorded only after the controller has been updated.
   */
  private fun resetInAppContext(instance: SdkInstance) {
    InAppInstanceProvider.getControllerForInstance(instance).updateInAppContext(emptySet())
    TestInAppEventHelper.trackTestInAppEvent(
        instance,
        TestInAppEventTrackingData("CONTEXT_RESET", state = instance.getCurrentState())
    )
  }

  /**
   * Stores the listener, possibly null, in this instance's cache.
   */
  private fun setClickActionListener(instance: SdkInstance, l: OnClickActionListener?) =
    InAppInstanceProvider.getCacheForInstance(instance).setClickActionListener(l)

  /**
   * Stores the customizer, possibly null, in this instance's cache after logging the call.
   */
  private fun setInAppWebViewCustomizer(instance: SdkInstance, customize: Mapper?) {
    instance.logger.log { "$tag setInAppWebViewCustomizer() : Setting HTML In-App WebView customizer" }
    InAppInstanceProvider.getCacheForInstance(instance).setInAppWebViewCustomizer(customize)
  }

  /**
   * Stores the listener, possibly null, in this instance's cache after logging the call.
   */
  private fun setSelfHandledListener(instance: SdkInstance, l: SelfHandledAvailableListener?) {
    instance.logger.log { "$tag setSelfHandledListener() : Setting self handled listener" }
    InAppInstanceProvider.getCacheForInstance(instance).setSelfHandledListener(l)
  }

  /**
   * Duplicate guard: run is inline, so the return inside the loop leaves addInAppLifeCycleListener
   * itself. For example, adding listener A twice finds A on the second scan and returns before
   * add.
   */
  private fun addInAppLifeCycleListener(instance: SdkInstance, listener: InAppLifeCycleListener) {
    InAppInstanceProvider.getCacheForInstance(instance).run {
      for (l in lifeCycleListeners) if (l == listener) return
      lifeCycleListeners.add(listener)
    }
  }

  /**
   * Replaces the controller's in-app contexts with the given set, then records a CONTEXT_SET test
   * event carrying the instance's current state.
   */
  private fun setInAppContext(instance: SdkInstance, contexts: Set<String>) {
    InAppInstanceProvider.getControllerForInstance(instance).updateInAppContext(contexts)
    TestInAppEventHelper.trackTestInAppEvent(
        instance,
        TestInAppEventTrackingData(
            "CONTEXT_SET",
            state = instance.getCurrentState()
        )
    )
  }

  /**
   * Stores the configuration in this instance's cache; nothing is logged for this call.
   */
  private fun setInAppWebViewConfiguration(
    instance: SdkInstance,
    configuration: InAppWebViewConfiguration
  ) {
    InAppInstanceProvider.getCacheForInstance(instance)
        .setInAppWebViewConfiguration(configuration)
  }

  /**
   * Rejects with FeatureDisabled when the module is off. Otherwise a failure returned by
   * trackInAppDismissed and an exception thrown by it both reject the task, but only a thrown
   * exception is logged.
   */
  private fun selfHandledDismissed(
    context: Context,
    instance: SdkInstance,
    data: SelfHandledCampaignData,
    task: MoETask<SelfHandledCampaignTrackingResult>
  ) {
    if (!isModuleEnabled(context, instance)) {
      task.reject(
          MoERequestFailure(
              MoERequestFailureReason.FeatureDisabled,
              "In-app module is disabled"
          )
      )
      return
    }
    // runCatching catches exceptions thrown while tracking, separately from the Result returned by
    // trackInAppDismissed.
    kotlin.runCatching {
      trackInAppDismissed(context, instance, data.campaignData).onSuccess {
        task.resolve(
            SelfHandledCampaignTrackingResult(
                data.campaignData.campaignName,
                data.campaignData.campaignId,
                SelfHandledCampaignTrackingType.DISMISSED
            )
        )
      }.onFailure {
        task.reject(it)
      }
    }.onFailure {
      instance.logger.log(1, it) { "$tag selfHandledDismissed() : " }
      task.reject(it)
    }
  }

  /**
   * The controller marks the campaign shown; on success a test in-app shown event for the campaign
   * ID is recorded before the task resolves with type SHOWN.
   */
  private fun selfHandledShown(
    context: Context,
    instance: SdkInstance,
    data: SelfHandledCampaignData,
    task: MoETask<SelfHandledCampaignTrackingResult>
  ) {
    if (!isModuleEnabled(context, instance)) {
      task.reject(
          MoERequestFailure(
              MoERequestFailureReason.FeatureDisabled,
              "In-app module is disabled"
          )
      )
      return
    }

    // Failures here reject the task without logging, unlike the dismissal path.
    kotlin.runCatching {
      InAppInstanceProvider.getControllerForInstance(instance).selfHandledShown(context, data)
          .onSuccess {
            TestInAppEventHelper.trackInAppShownEvent(instance, data.campaignData.campaignId)
            task.resolve(
                SelfHandledCampaignTrackingResult(
                    data.campaignData.campaignName,
                    data.campaignData.campaignId,
                    SelfHandledCampaignTrackingType.SHOWN
                )
            )
          }.onFailure { task.reject(it) }
    }.onFailure { task.reject(it) }
  }

  /**
   * Does no module check itself; the controller receives the callback and delivers the campaign or
   * the failure through it.
   */
  private fun getSelfHandledInApp(
    instance: SdkInstance,
    context: Context,
    callback: SelfHandledCallback
  ) {
    instance.logger.log { "$tag getSelfHandledInApp() : " }
    val controller = InAppInstanceProvider.getControllerForInstance(instance)
    controller.getSelfHandledInApp(context, callback)
  }

  /**
   * Plural counterpart that hands the campaigns callback to the controller.
   */
  private fun getSelfHandledInApps(
    instance: SdkInstance,
    context: Context,
    callback: SelfHandledCampaignsCallback
  ) {
    instance.logger.log { "$tag getSelfHandledInApps() : " }
    val controller = InAppInstanceProvider.getControllerForInstance(instance)
    controller.getSelfHandledInApps(context, callback)
  }

  /**
   * Same module check and two-level failure handling as dismissal, passing widgetId through;
   * neither failure path logs.
   */
  private fun selfHandledClicked(
    context: Context,
    instance: SdkInstance,
    data: SelfHandledCampaignData,
    widgetId: Int,
    task: MoETask<SelfHandledCampaignTrackingResult>
  ) {
    if (!isModuleEnabled(context, instance)) {
      task.reject(
          MoERequestFailure(
              MoERequestFailureReason.FeatureDisabled,
              "In-app module is disabled"
          )
      )
      return
    }
    kotlin.runCatching {
      trackInAppClicked(context, instance, data.campaignData, widgetId).onSuccess {
        task.resolve(
            SelfHandledCampaignTrackingResult(
                data.campaignData.campaignName,
                data.campaignData.campaignId,
                SelfHandledCampaignTrackingType.CLICKED
            )
        )
      }.onFailure {
        task.reject(it)
      }
    }.onFailure {
      task.reject(it)
    }
  }

  /**
   * The application context is obtained on the calling thread before the job is queued; the
   * controller on the executor decides whether to show and completes the task.
   */
  private fun showInApp(instance: SdkInstance, context: Context, task: MoETask<ShowInAppResult>) {
    val appContext = CoreUtils.getApplicationContext(context)
    ExecutorProvider.executorService.execute {
      InAppInstanceProvider.getControllerForInstance(instance).showInAppIfPossible(appContext, task)
    }
  }

  /**
   * Same hand-off as showInApp, also forwarding the requested position to the controller.
   */
  private fun showNudge(
    instance: SdkInstance,
    context: Context,
    inAppPosition: InAppPosition,
    task: MoETask<ShowNudgeResult>
  ) {
    val appContext = CoreUtils.getApplicationContext(context)
    ExecutorProvider.executorService.execute {
      InAppInstanceProvider.getControllerForInstance(instance)
          .showNudgeIfPossible(appContext, inAppPosition, task)
    }
  }

  /**
   * Logs that the SDK isn't initialised for [appId] (the default instance when null), throws when
   * the integration validator is enabled and otherwise returns the error message.
   */
  private fun onSdkNotInitialized(appId: String?): String {
    // Example: appId "abc" gives "SDK not initialized for Workspace ID: abc", and null gives "SDK
    // not initialized for default instance".
    val suffix = if (appId != null) " for Workspace ID: $appId" else " for default instance"
    Logger6.print { "Core_SdkInstanceGuard withSdkInstance(): SDK not initialized$suffix" }
    // Under the integration validator the exception escapes to the public caller, so the task
    // rejection or fallback after this call never happens.
    if (GlobalState.isIntegrationValidatorEnabled) {
      throw SdkNotInitializedException("SDK not initialized$suffix")
    }
    return "SDK not initialized$suffix"
  }

  /**
   * Runs [block] with the SDK instance for [appId] (the default instance when null); when the SDK
   * isn't initialised, [fallback] gets the error message instead.
   */
  private inline fun withSdkInstance(
    appId: String? = null,
    fallback: (String) -> Unit = {},
    block: (SdkInstance) -> Unit
  ) {
    // Inline function, so block and fallback run in the caller's frame and it refers to the
    // resolved instance.
    val instance = SdkInstanceManager.getSdkInstance(appId)
    if (instance == null) {
      fallback(onSdkNotInitialized(appId))
      return
    }
    block(instance)
  }

  companion object {
    /**
     * Holds the single instance created by getInstance; null until the first call.
     */
    private var instance: MoEInAppHelper? = null

    @JvmStatic
    fun getInstance(): MoEInAppHelper {
      // Double-checked creation: the first check skips the lock once the instance exists, and the
      // second check inside the lock stops two threads from each creating one.
      return instance ?: synchronized(MoEInAppHelper::class.java) {
        return instance ?: MoEInAppHelper().also { instance = it }
      }
    }
  }
}
