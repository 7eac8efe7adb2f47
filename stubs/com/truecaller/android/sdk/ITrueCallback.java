// Stand-in for the Truecaller SDK's ITrueCallback (com.truecaller.android.sdk:truecaller-sdk 2.x):
// how the SDK reports a shared profile, a failure, or that verification is needed.
package com.truecaller.android.sdk;

public interface ITrueCallback {
    void onSuccessProfileShared(TrueProfile trueProfile);

    void onFailureProfileShared(TrueError trueError);

    void onVerificationRequired(TrueError trueError);
}
