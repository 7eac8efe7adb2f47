package app.main;

import app.home.Navigable;
import app.theme.Themeable;
import app.screen.ScreenTrackable;
import app.screen.ProgressHost;
import app.screen.ToolbarHost;
import app.screen.ErrorDisplay;
import app.screen.Refreshable;
import app.screen.Searchable;
import app.screen.NetworkAware;
import app.component.Dismissible;
import app.factory.Shareable;
import app.inject.Injectable;

/**
 * Declares nothing itself; being abstract, it leaves every method of these interfaces to concrete
 * activities.
 */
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
        dagger.hilt.android.internal.managers.f_2.a_2,
        Injectable {
}
