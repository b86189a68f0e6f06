/*
 * Keeps a CampaignHandler, an InstanceController and a CampaignRepository per SDK instance, each
 * in its own static CachedInstanceProvider keyed by sdkInstance.getInstanceMeta().a(). Each getter
 * passes getOrPut that key plus a lambda calling the matching create method, which builds the
 * object from the arguments of that call. Because the providers are static, every caller in the
 * process shares them, including through INSTANCE. removeInstance clears one key from all three
 * providers, so it must be given the same string the getters read from getInstanceMeta().a().
 */
package unnamed;

import android.content.Context;

import com.moengage.core.internal.CoreInternalHelper;
import com.moengage.core.internal.cache.CachedInstanceProvider;
import com.moengage.core.internal.model.SdkInstance;
import com.moengage.trigger.evaluator.internal.models.CampaignModule;

public final class InstanceRegistry2 {
  public static final CachedInstanceProvider<String, CampaignRepository> repositoryCache = new CachedInstanceProvider<>();

  public static final CachedInstanceProvider<String, InstanceController> controllerCache = new CachedInstanceProvider<>();

  public static final CachedInstanceProvider<String, CampaignHandler> campaignCache = new CachedInstanceProvider<>();

  public static final InstanceRegistry2 INSTANCE = new InstanceRegistry2();

  public static CampaignHandler createCampaignHandler(Context context, SdkInstance sdkInstance, CampaignModule campaignModule) {
    return new CampaignHandler(context, sdkInstance, campaignModule);
  }

  public static CampaignRepository createRepository(SdkInstance sdkInstance, Context context) {
    CoreInternalHelper coreInternalHelper = CoreInternalHelper.INSTANCE;
    // The local repository is built with the data accessor CoreInternalHelper returns for this
    // context and instance, and with the same SdkInstance.
    return new CampaignRepository(sdkInstance, new TriggerCampaignLocalRepositoryImpl(context, coreInternalHelper.getDataAccessor(context, sdkInstance), sdkInstance));
  }

  public static InstanceController createController(SdkInstance sdkInstance) {
    return new InstanceController(sdkInstance);
  }

  public final CampaignHandler getCampaignHandler(Context context, SdkInstance sdkInstance, CampaignModule campaignModule) {
    return campaignCache.getOrPut(sdkInstance.getInstanceMeta().a(), () -> createCampaignHandler(context, sdkInstance, campaignModule));
  }

  public final InstanceController getController(SdkInstance sdkInstance) {
    return controllerCache.getOrPut(sdkInstance.getInstanceMeta().a(), () -> createController(sdkInstance));
  }

  public final CampaignRepository getRepository(Context context, SdkInstance sdkInstance) {
    return repositoryCache.getOrPut(sdkInstance.getInstanceMeta().a(), () -> createRepository(sdkInstance, context));
  }

  /**
   * Clears the three providers one after another.
   */
  public final void removeInstance(String appId) {
    repositoryCache.removeInstance(appId);
    controllerCache.removeInstance(appId);
    campaignCache.removeInstance(appId);
  }

}
