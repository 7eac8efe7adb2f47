/*
 * Memberless abstract class combining four interfaces, including Hilt's GeneratedComponent;
 * subclasses implement their methods.
 */
package app.main;

import fragmentinjection.Reloadable;

import app.component.Selectable;

import app.factory.Shareable;

import dagger.hilt.internal.GeneratedComponent;

public abstract class BaseBottomSheet
        implements Reloadable,
        Selectable,
        Shareable.ShareSheet,
        GeneratedComponent {
}
