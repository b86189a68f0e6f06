package com.selsadex.stcoresdk.parsingmodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of device/checkdevice: the devices logged in with the subscriber's account.
 */
public class CheckDevices implements Serializable {

    @SerializedName("devices")
    private List<Devices> devicesList;

    public List<Devices> getDevicesList() {
        return devicesList;
    }
}
