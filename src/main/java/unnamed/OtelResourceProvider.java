/*
 * Builds an OpenTelemetry Resource. The property map goes through AttributeMapper, ResourceMapper
 * then merges in the service name and version from the attribute provider, and the outcome becomes
 * the resource attributes. The other two constructor arguments go to the base class.
 */
package unnamed;

import com.onesignal.otel.OneSignalOpenTelemetryBase;
import com.onesignal.otel.attributes.OtelFieldsTopLevel;

import java.util.Map;

public final class OtelResourceProvider extends OneSignalOpenTelemetryBase implements ResourceBuilder {
    public final AttributeProvider attributeProvider;

    public OtelResourceProvider(AttributeProvider attributeProvider, OtelFieldsTopLevel otelFieldsTopLevel, OtelConfig otelConfig) {
        super(otelFieldsTopLevel, otelConfig);
        this.attributeProvider = attributeProvider;
    }

    @Override
    public Resource buildResource(Map properties) {
        Resource buildResource = Resource.builder().setAttributes(ResourceMapper.INSTANCE.mapResource(AttributeMapper.INSTANCE.mapAttributes(properties), this.attributeProvider.getServiceName(), this.attributeProvider.getServiceVersion())).build();
        return buildResource;
    }
}
