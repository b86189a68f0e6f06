/*
 * Carries five device and OS strings, created only through the nested Builder since the
 * constructor is private; build copies whatever the chained setters stored, leaving unset fields
 * as empty strings.
 */
package sg.com.selsadex.network.model.login

class DeviceParams private constructor(
    val deviceCode: String = "",
    val deviceId: String = "",
    val deviceName: String = "",
    val osName: String = "",
    val osVersion: String = ""
) {
    data class Builder(
        private var deviceCode: String = "",
        private var deviceId: String = "",
        private var deviceName: String = "",
        private var osName: String = "",
        private var osVersion: String = ""
    ) {
        /**
         * Each setter mutates this builder and returns it through apply, so calls chain in any
         * order.
         */
        fun setDeviceCode(deviceCode: String) = apply { this.deviceCode = deviceCode }
        fun setDeviceId(deviceId: String) = apply { this.deviceId = deviceId }
        fun setDeviceName(deviceName: String) = apply { this.deviceName = deviceName }
        fun setOsName(osName: String) = apply { this.osName = osName }
        fun setOsVersion(osVersion: String) = apply { this.osVersion = osVersion }
        fun build(): DeviceParams = DeviceParams(deviceCode, deviceId, deviceName, osName, osVersion)
    }
}
