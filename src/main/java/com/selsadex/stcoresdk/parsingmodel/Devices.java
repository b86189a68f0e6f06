package com.selsadex.stcoresdk.parsingmodel;

import java.io.Serializable;

/**
 * One device logged in with the subscriber's account.
 */
public class Devices implements Serializable {

    private String deviceId;
    private String deviceName;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }
}
