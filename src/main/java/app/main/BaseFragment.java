/*
 * Memberless abstract class joining Loadable with Hilt's activity component builder entry point,
 * its activity-retained lifecycle entry point and the GeneratedComponent marker; a concrete
 * subclass supplies every method they declare.
 */
package app.main;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import app.component.Loadable;
import dagger.hilt.internal.GeneratedComponent;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;

public abstract class BaseFragment
        implements Loadable,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
        GeneratedComponent {
}
