// Stand-in for the Zoomy library's TapListener (see Zoomy.java).
package com.ablanco.zoomy;

import android.view.View;

public interface TapListener {
    void onTap(View v);
}
