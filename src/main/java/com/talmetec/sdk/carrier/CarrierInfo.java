/*
 * Maps a SIM operator code to its carrier, falling back to UNKNOWN; each constant holds a display
 * name and the codes it covers.
 */
package com.talmetec.sdk.carrier;

import java.util.Arrays;

// Carrier name by SIM operator code (MCC+MNC)
public enum CarrierInfo {
    CHINA_MOBILE("China Mobile", "46000", "46002", "46004", "46007", "46008"),
    CHINA_UNICOM("China Unicom", "46001", "46006", "46009", "46010"),
    CHINA_TELECOM("China Telecom", "46003", "46005", "46011", "46012"),
    CHINA_BROADNET("China Broadnet", "46015"),
    UNKNOWN("Unknown");

    private final String name;
    private final String[] codes;

    CarrierInfo(String name, String... codes) {
        this.name = name;
        this.codes = codes;
    }

    /**
     * Checks constants in declaration order and returns the first that lists the exact code, e.g.
     * "46011" gives CHINA_TELECOM; null, empty or unlisted codes give UNKNOWN, whose own list is
     * empty.
     */
    public static CarrierInfo of(String simOperator) {
        for (CarrierInfo carrier : values()) {
            if (Arrays.asList(carrier.codes).contains(simOperator)) {
                return carrier;
            }
        }
        return UNKNOWN;
    }

    public String getName() {
        return name;
    }
}
