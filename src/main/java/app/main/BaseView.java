/*
 * Memberless abstract class combining Trackable, Pageable.PageListener and Hilt's
 * GeneratedComponent.
 */
package app.main;

import app.component.Trackable;

import app.factory.Pageable;

import dagger.hilt.internal.GeneratedComponent;

public abstract class BaseView
        implements Trackable,
        Pageable.PageListener,
        GeneratedComponent {
}
