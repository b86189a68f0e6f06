package com.moengage.core.internal.model.data

/**
 * Data objects holding the information about the current device.
 * Contains various attributes holding the information about the OS, display and hardware of the device.
 */

@Suppress("ConstructorParameterNaming")
public data class DeviceInfo(
    /**
     * OS Version of the device.
     **/
    public val osVersion: String,

    /**
     * OS API level of device.
     **/
    public val osApiLevel: Int,

    /**
     * Device Name.
     **/
    public val name: String,

    /**
     * Device model
     **/
    public val model: String,

    /**
     * Product Name of the device.
     **/
    public val product: String,

    /**
     * Manufacturer name of device.
     **/
    public val manufacturer: String,

    /**
     * Carrier of the current device, if any.
     **/
    public val carrier: String? = null,

    /**
     * Density of the screen in DPI.
     **/
    public val densityDpi: Int? = null,

    /**
     * Width of the screen.
     **/
    public val width: Int? = null,

    /**
     * Height of the screen.
     **/
    public val height: Int? = null,

    /**
     * The Google advertising Id.
     **/
    public val gaid: String? = null,

    /**
     * The limited tracking state.
     **/
    public val isLimitedAdTracking: Int? = null,

    /**
     * The Android ID, if available.
     */
    public val androidId: String? = null
)
