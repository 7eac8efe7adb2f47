// Stand-in for the makeup kit's VtoApplier (bundled with the app; no registry serves it), which draws
// the chosen shades on the live camera picture. No camera is opened and nothing is drawn: it keeps
// the settings on the picture, and answers each apply or clear on the main thread with the kit's
// result, a null bitmap.
package com.renvivel.perfectlib;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class VtoApplier {

    public interface ApplyCallback {
        void onSuccess(Bitmap result);

        void onFailure(Throwable throwable);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<VtoSetting> applied = new ArrayList<>();

    /** Puts the settings on the picture, each in place of the same product's shade. */
    public void apply(List<VtoSetting> settings, EffectConfig config, ApplyCallback callback) {
        main.post(() -> {
            for (VtoSetting setting : settings) {
                applied.removeIf(shown -> String.valueOf(shown.getProductGuid()).equals(setting.getProductGuid()));
                applied.add(setting);
            }
            callback.onSuccess(null);
        });
    }

    /** Takes all makeup off the picture. */
    public void clearAllEffects(ApplyCallback callback) {
        main.post(() -> {
            applied.clear();
            callback.onSuccess(null);
        });
    }

    /** The settings on the picture now. */
    public List<VtoSetting> getAppliedSettings() {
        return new ArrayList<>(applied);
    }
}
