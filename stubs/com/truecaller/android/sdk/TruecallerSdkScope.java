// Stand-in for the Truecaller SDK's TruecallerSdkScope (com.truecaller.android.sdk:truecaller-sdk
// 2.x): the settings the app starts the SDK with. Only the callback is kept: the Truecaller sheet whose
// look the other settings choose is never shown, since the Truecaller app is not there.
package com.truecaller.android.sdk;

import android.content.Context;

public class TruecallerSdkScope {

    final ITrueCallback callback;

    private TruecallerSdkScope(Builder builder) {
        this.callback = builder.callback;
    }

    public static class Builder {
        private final ITrueCallback callback;

        public Builder(Context context, ITrueCallback callback) {
            this.callback = callback;
        }

        public Builder consentMode(int consentMode) {
            return this;
        }

        public Builder buttonColor(int buttonColor) {
            return this;
        }

        public Builder buttonTextColor(int buttonTextColor) {
            return this;
        }

        public Builder loginTextPrefix(int loginTextPrefix) {
            return this;
        }

        public Builder loginTextSuffix(int loginTextSuffix) {
            return this;
        }

        public Builder ctaTextPrefix(int ctaTextPrefix) {
            return this;
        }

        public Builder buttonShapeOptions(int buttonShapeOptions) {
            return this;
        }

        public Builder privacyPolicyUrl(String privacyPolicyUrl) {
            return this;
        }

        public Builder termsOfServiceUrl(String termsOfServiceUrl) {
            return this;
        }

        public Builder footerType(int footerType) {
            return this;
        }

        public Builder consentTitleOption(int consentTitleOption) {
            return this;
        }

        public Builder sdkOptions(int sdkOptions) {
            return this;
        }

        public TruecallerSdkScope build() {
            return new TruecallerSdkScope(this);
        }
    }
}
