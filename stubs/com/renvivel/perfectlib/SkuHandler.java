// Stand-in for the makeup kit's SkuHandler (bundled with the app; no registry serves it), whose sync
// fetches the try-on shades from the kit maker's server. There is no such server here: the sync
// reports its progress and completes on the main thread.
package com.renvivel.perfectlib;

import android.os.Handler;
import android.os.Looper;

public class SkuHandler {

    public interface SyncServerCallback {
        void onSuccess();

        void progress(double progress);

        void onFailure(Throwable throwable);
    }

    public void syncServer(SyncServerCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> callback.progress(0.0));
        main.post(() -> callback.progress(100.0));
        main.post(callback::onSuccess);
    }
}
