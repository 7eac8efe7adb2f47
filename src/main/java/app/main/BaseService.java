package app.main;

import dagger.hilt.android.internal.managers.b_2;

import app.entrypoint.Bookmarkable;

import app.inject.Injectable;

/**
 * Also an AppInitializer, so subclasses must implement initialize too.
 */
public abstract class BaseService
        implements AppInitializer,
        Bookmarkable.BookmarkListener,
        b_2.b_3,
        Injectable {
}
