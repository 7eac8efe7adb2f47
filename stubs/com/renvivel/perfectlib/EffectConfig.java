// Stand-in for the makeup kit's EffectConfig (bundled with the app; no registry serves it): how an
// effect is drawn. The screen only passes the kit's default.
package com.renvivel.perfectlib;

public final class EffectConfig {

    public static final EffectConfig DEFAULT = new EffectConfig();

    private EffectConfig() {
    }
}
