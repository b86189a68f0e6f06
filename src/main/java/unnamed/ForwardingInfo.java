/*
 * Implements DeviceInfo by handing each call, unchanged, to the DeviceInfoSource passed to the
 * constructor. No value is cached or changed, so every getter returns whatever the delegate
 * returns at the moment of the call. The only state is the single delegate field, which is fixed
 * at construction, and the methods may be called in any order.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class ForwardingInfo implements DeviceInfo {
    /**
     * Public, so outside code can reach the wrapped source. Final, so it is assigned only in the
     * constructor.
     */
    public final DeviceInfoSource delegate;

    public ForwardingInfo(DeviceInfoSource delegate) {
        // Calling getClass() on a null delegate throws NullPointerException here, so no wrapper is
        // ever built around null and the getters cannot fail later for that reason.
        delegate.getClass();
        this.delegate = delegate;
    }

    @Override // unnamed.DeviceInfo
    public final boolean isEnabled() {
        return this.delegate.isEnabled();
    }

    @Override
    public final String getPlatform() {
        return this.delegate.getPlatform();
    }

    @Override
    public final String getDeviceModel() {
        return this.delegate.getDeviceModel();
    }

    @Override
    public final String getOsVersion() {
        return this.delegate.getOsVersion();
    }

    @Override
    public final String getDeviceId() {
        return this.delegate.getDeviceId();
    }

    @Override
    public final Object readValue(ReadContinuation continuation) {
        return this.delegate.readValue(continuation);
    }

    @Override
    public final String getLocale() {
        return this.delegate.getLocale();
    }

    @Override
    public final boolean isDebugBuild() {
        return this.delegate.isDebugBuild();
    }

    @Override
    public final String getAppVersion() {
        return this.delegate.getAppVersion();
    }

    @Override
    public final String getCurrentThreadName() {
        return this.delegate.getCurrentThreadName();
    }

    @Override
    public final String getBrand() {
        return this.delegate.getBrand();
    }

    @Override
    public final String getManufacturer() {
        return this.delegate.getManufacturer();
    }

    @Override
    public final String getProductName() {
        return this.delegate.getProductName();
    }

    @Override
    public final String getSessionId() {
        return this.delegate.getSessionId();
    }

    @Override
    public final long getStartTime() {
        return this.delegate.getStartTime();
    }

    @Override
    public final String getUserAgent() {
        return this.delegate.getUserAgent();
    }

    @Override
    public final String getRegion() {
        return this.delegate.getRegion();
    }

    @Override
    public final String getChannel() {
        return this.delegate.getChannel();
    }

    @Override
    public final String getStoreName() {
        return this.delegate.getStoreName();
    }

    @Override
    public final String getInstallSource() {
        return this.delegate.getInstallSource();
    }

    @Override
    public final List getTags() {
        return this.delegate.getTags();
    }

    @Override
    public final String getSdkVersion() {
        return this.delegate.getSdkVersion();
    }

    @Override
    public final String getLanguage() {
        return this.delegate.getLanguage();
    }

    @Override
    public final String getCountry() {
        return this.delegate.getCountry();
    }

    @Override
    public final long getTimestamp() {
        return this.delegate.getTimestamp();
    }

    @Override
    public final String getEnvironment() {
        return this.delegate.getEnvironment();
    }

    @Override
    public final String getToken() {
        return this.delegate.getToken();
    }

    @Override
    public final String getEndpoint() {
        return this.delegate.getEndpoint();
    }

    @Override
    public final Map getHeaders() {
        return this.delegate.getHeaders();
    }
}
