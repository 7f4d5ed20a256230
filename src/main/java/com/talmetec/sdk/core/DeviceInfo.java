/*
 * Device description nested as JSON in RequestContext. Lombok's @Data gives a constructor taking
 * the fifteen final fields in declaration order. toString writes them as one JSON object, with
 * rooted as a bare boolean and every other value in quotes. The nested Builder gathers values in
 * public fields, prefilled with the build's brand and manufacturer, and its setters return the
 * builder so calls chain.
 */
package com.talmetec.sdk.core;

import android.os.Build;

import lombok.Data;

@Data
public class DeviceInfo {

    public final String deviceId;
    public final String subscriberId;
    public final String resolution;
    public final String cpuAbi;
    public final String osVersion;
    public final String model;
    public final String locale;
    public final boolean rooted;
    public final String brand;
    public final String manufacturer;
    public final String macAddress;
    public final String country;
    public final String timeZone;
    public final String networkType;
    public final String location;

    @Override
    public String toString() {
        // A null String field prints as "null" in quotes, not as a JSON null.
        return "{\"deviceId\":\"" + deviceId + "\",\"subscriberId\":\"" + subscriberId + "\",\"resolution\":\"" + resolution
                + "\",\"cpuAbi\":\"" + cpuAbi + "\",\"osVersion\":\"" + osVersion + "\",\"model\":\"" + model
                + "\",\"locale\":\"" + locale + "\",\"rooted\":" + rooted + ",\"brand\":\"" + brand
                + "\",\"manufacturer\":\"" + manufacturer + "\",\"macAddress\":\"" + macAddress + "\",\"country\":\"" + country
                + "\",\"timeZone\":\"" + timeZone + "\",\"networkType\":\"" + networkType + "\",\"location\":\"" + location + "\"}";
    }

    /**
     * Only five fields have setters; the rest are filled by assigning the public fields directly.
     */
    public static class Builder {
        public String deviceId;
        public String subscriberId;
        public String resolution;
        public String cpuAbi;
        public String osVersion;
        public String model;
        public String locale;
        public boolean rooted;
        public String brand;
        public String manufacturer;
        public String macAddress;
        public String country;
        public String timeZone;
        public String networkType;
        public String location;
        public String carrier;
        public String simOperator;

        /**
         * Brand and manufacturer come from android.os.Build at construction, so they need no
         * setter and always describe the running device.
         */
        public Builder() {
            brand = Build.BRAND;
            manufacturer = Build.MANUFACTURER;
        }

        /**
         * Each setter returns this, e.g. new Builder().setDeviceId(id).setNetworkType(type).
         */
        public Builder setCarrier(String carrier) {
            this.carrier = carrier;
            return this;
        }

        public Builder setSimOperator(String simOperator) {
            this.simOperator = simOperator;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setSubscriberId(String subscriberId) {
            this.subscriberId = subscriberId;
            return this;
        }

        public Builder setNetworkType(String networkType) {
            this.networkType = networkType;
            return this;
        }
    }
}
