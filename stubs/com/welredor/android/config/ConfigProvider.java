// Stand-in for the audience-segmentation SDK's configuration source (outside code, not served).
package com.welredor.android.config;

import com.welredor.android.config.api.model.SdkConfiguration;

import io.reactivex.Observable;
import kotlinx.coroutines.flow.Flow;

public interface ConfigProvider {
    Observable<SdkConfiguration> getConfiguration();

    Flow<SdkConfiguration> configurationFlow();
}
