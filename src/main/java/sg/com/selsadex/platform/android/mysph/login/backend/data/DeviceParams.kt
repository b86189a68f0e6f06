/*
 * Holds five device and OS strings that can only be created through the nested Builder; its
 * chained setters fill private fields, build() copies them into a new instance, and any field left
 * unset stays an empty string.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.data

/**
 * The constructor is private, so Builder.build() is the only way to create an instance.
 */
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

        fun build(): DeviceParams = DeviceParams(deviceCode, deviceId, deviceName, osName, osVersion)

        /**
         * Each setter returns this same Builder through apply, so calls chain before build().
         */
        fun setDeviceCode(deviceCode: String) = apply { this.deviceCode = deviceCode }

        fun setDeviceId(deviceId: String) = apply { this.deviceId = deviceId }

        fun setDeviceName(deviceName: String) = apply { this.deviceName = deviceName }

        fun setOsName(osName: String) = apply { this.osName = osName }

        fun setOsVersion(osVersion: String) = apply { this.osVersion = osVersion }
    }
}
