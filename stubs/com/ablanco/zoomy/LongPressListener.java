// Stand-in for the Zoomy library's LongPressListener (see Zoomy.java).
package com.ablanco.zoomy;

import android.view.View;

public interface LongPressListener {
    void onLongPress(View v);
}
