// Stand-in for the Truecaller SDK's TrueProfile (com.truecaller.android.sdk:truecaller-sdk 2.x): the
// profile a user shares. This stand-in never shares one, so none is ever filled in.
package com.truecaller.android.sdk;

import java.util.Locale;

public class TrueProfile {
    public String firstName;
    public String lastName;
    public String phoneNumber;
    public String gender;
    public String email;
    public String avatarUrl;
    public String countryCode;
    public boolean isTrueName;
    public boolean isAmbassador;
    public boolean isSimChanged;
    public String payload;
    public String signature;
    public String signatureAlgorithm;
    public String requestNonce;
    public long verificationTimestamp;
    public Locale userLocale;

    TrueProfile() {
    }
}
