/*
 * Memberless abstract class combining AppInitializer, so subclasses must implement
 * initialize(SugarApplication), with a bookmark listener and Hilt entry point interfaces.
 */
package app.main;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;

import app.entrypoint.Bookmarkable;

import dagger.hilt.internal.GeneratedComponent;

public abstract class BaseService
        implements AppInitializer,
        Bookmarkable.BookmarkListener,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        GeneratedComponent {
}
