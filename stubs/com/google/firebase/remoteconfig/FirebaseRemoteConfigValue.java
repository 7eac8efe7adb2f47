// Stand-in for Firebase Remote Config's FirebaseRemoteConfigValue (com.google.firebase:firebase-config):
// one config value, read as a string, number or flag; a key with no value reads as "", 0 or false.
package com.google.firebase.remoteconfig;

import java.util.Locale;

public class FirebaseRemoteConfigValue {

    private final String value;

    FirebaseRemoteConfigValue(String value) {
        this.value = value;
    }

    public String asString() {
        return value == null ? "" : value;
    }

    public long asLong() {
        if (value == null) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("\"" + value + "\" is not a long", e);
        }
    }

    public boolean asBoolean() {
        if (value == null) {
            return false;
        }
        switch (value.trim().toLowerCase(Locale.ROOT)) {
            case "1": case "true": case "t": case "yes": case "y": case "on":
                return true;
            case "0": case "false": case "f": case "no": case "n": case "off": case "":
                return false;
            default:
                throw new IllegalArgumentException("\"" + value + "\" is not a boolean");
        }
    }

    /**
     * Package-private in this stub, unlike Firebase's public asDouble, so other packages reach it
     * only through FirebaseRemoteConfig.getDouble.
     */
    double asDouble() {
        if (value == null) {
            return 0.0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("\"" + value + "\" is not a double", e);
        }
    }
}
