/*
 * Abstract class with no members that only combines thirteen interfaces, among them Hilt's
 * FragmentComponentBuilderEntryPoint and GeneratedComponent, so one object can be passed wherever
 * any of them is expected. A concrete subclass must implement every abstract method those
 * interfaces declare.
 */
package app.main;

import homeinjection.Navigable;
import productinjection.Themeable;
import streaminginjection.ScreenTrackable;
import streaminginjection.ProgressHost;
import streaminginjection.ToolbarHost;
import streaminginjection.ErrorDisplay;
import streaminginjection.Refreshable;
import streaminginjection.Searchable;
import streaminginjection.NetworkAware;
import app.component.Dismissible;
import app.factory.Shareable;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class BaseActivity
        implements
        Navigable,
        Themeable,
        ScreenTrackable,
        ProgressHost,
        ToolbarHost,
        ErrorDisplay,
        Refreshable,
        Searchable,
        NetworkAware,
        Dismissible,
        Shareable.ShareListener,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        GeneratedComponent {
}
