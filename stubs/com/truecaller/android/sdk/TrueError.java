// Stand-in for the Truecaller SDK's TrueError (com.truecaller.android.sdk:truecaller-sdk 2.x): why a
// profile could not be shared, as a numeric type.
package com.truecaller.android.sdk;

public class TrueError {

    /** The Truecaller app is not there to share a profile (the only error this stand-in gives). */
    static final int ERROR_TYPE_NOT_AVAILABLE = 11;

    private final int errorType;

    TrueError(int errorType) {
        this.errorType = errorType;
    }

    public int getErrorType() {
        return errorType;
    }

    @Override
    public String toString() {
        return "TrueError{errorType=" + errorType + "}";
    }
}
