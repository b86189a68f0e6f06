/*
 * Implements PushTokenSource on top of CoreInternalHelper for one Context and SdkInstance:
 * getToken reads the FCM token from the stored push tokens, and storeToken saves a given token
 * under the "registration_id" key.
 */
package unnamed;

import android.content.Context;

import com.moengage.core.internal.CoreInternalHelper;
import com.moengage.core.internal.model.SdkInstance;

public final class PushTokenProvider implements PushTokenSource {
    public final Context context;
    public final SdkInstance sdkInstance;

    public PushTokenProvider(Context context, SdkInstance sdkInstance) {
        this.context = context;
        this.sdkInstance = sdkInstance;
    }

    @Override
    public String getToken() {
        return CoreInternalHelper.INSTANCE.getPushTokens(this.context, this.sdkInstance).getFcmToken();
    }

    @Override
    public void storeToken(String token) {
        CoreInternalHelper.INSTANCE.storePushToken(this.context, this.sdkInstance, "registration_id", token);
    }
}
