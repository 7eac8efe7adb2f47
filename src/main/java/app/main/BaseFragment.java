package app.main;

import dagger.hilt.android.internal.managers.a_2;

import app.component.Loadable;
import app.inject.Injectable;

import dagger.hilt.android.internal.managers.b_2;

/**
 * Declares nothing itself; concrete fragments must implement every listed interface.
 */
public abstract class BaseFragment
        implements Loadable,
        a_2.a_3,
        b_2.d_2,
        Injectable {
}
