package unnamed;

import android.content.Context;

import com.moengage.core.internal.CoreInternalHelper;
import com.moengage.core.internal.model.SdkInstance;

/**
 * Store push token
 *
 * <p>Reads and stores the push token and push service of an SDK instance
 *
 * @see CoreInternalHelper#storePushToken(Context, SdkInstance, String, String)
 */
public final class PushTokenStore implements PushTokenHandler {

  public final Context context;

  public final SdkInstance sdkInstance;

  public PushTokenStore(Context context, SdkInstance sdkInstance) {
    this.context = context;
    this.sdkInstance = sdkInstance;
  }

  @Override
  public String getPushToken() {
    // Returns only the OEM token out of the stored push tokens.
    return CoreInternalHelper.INSTANCE.getPushTokens(context, sdkInstance).getOemToken();
  }

  @Override
  public void storeMiPushToken(String token) {
    // The token is stored under the fixed key mi_push_token through the shared core helper. The
    // service is stored separately by storePushService.
    CoreInternalHelper.INSTANCE.storePushToken(context, sdkInstance, "mi_push_token", token);
  }

  @Override
  public void storePushService(String service) {
    CoreInternalHelper.INSTANCE.storePushService(context,sdkInstance,service);
  }
}
