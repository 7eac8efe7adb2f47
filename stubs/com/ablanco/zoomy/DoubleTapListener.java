// Stand-in for the Zoomy library's DoubleTapListener (see Zoomy.java).
package com.ablanco.zoomy;

import android.view.View;

public interface DoubleTapListener {
    void onDoubleTap(View v);
}
