/*
 * Holds the return address and device id that are sent to the landing page as JSON.
 */
package com.lanlelor.orderserv.models;

/**
 * What the landing page is told about this device, as JSON.
 */
public class DeviceData {
    public final String returnUrl;
    public final String deviceId;

    public DeviceData(String returnUrl, String deviceId) {
        this.returnUrl = returnUrl;
        this.deviceId = deviceId;
    }
}
