// Stand-in for the Truecaller SDK's TruecallerSDK (com.truecaller.android.sdk:truecaller-sdk 2.x):
// the Truecaller app is never there, so the SDK is never usable, and a profile request is answered
// at once with a "not available" error to the scope's callback.
package com.truecaller.android.sdk;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class TruecallerSDK {

    private static final TruecallerSDK INSTANCE = new TruecallerSDK();

    private TruecallerSdkScope scope;

    private TruecallerSDK() {
    }

    public static void init(TruecallerSdkScope scope) {
        INSTANCE.scope = scope;
    }

    public static TruecallerSDK getInstance() {
        return INSTANCE;
    }

    /** Always false: there is no Truecaller app to share a profile. */
    public boolean isUsable() {
        return false;
    }

    public void getUserProfile(Fragment fragment) {
        if (scope != null && scope.callback != null) {
            scope.callback.onFailureProfileShared(new TrueError(TrueError.ERROR_TYPE_NOT_AVAILABLE));
        }
    }

    /** Returns whether the result was the SDK's own; it never is here. */
    public boolean onActivityResultObtained(FragmentActivity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }
}
