package app.main;

import app.sheet.Reloadable;

import app.component.Selectable;

import app.factory.Shareable;

import app.inject.Injectable;

/**
 * Declares nothing itself; concrete sheets must implement every listed interface.
 */
public abstract class BaseBottomSheet
        implements Reloadable,
        Selectable,
        Shareable.ShareSheet,
        Injectable {
}
