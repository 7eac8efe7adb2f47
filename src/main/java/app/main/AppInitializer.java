/*
 * Contract for one call that receives the SugarApplication instance.
 */
package app.main;

import com.app.sugarcosmetics.SugarApplication;

public interface AppInitializer {
    void initialize(SugarApplication app);
}
