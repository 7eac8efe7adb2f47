// Stand-in for the Storyly SDK's StorylyView (com.appsamurai.storyly): the story bar, which here has
// no story server to load from and so shows no stories (an empty FrameLayout).
package com.appsamurai.storyly;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class StorylyView extends FrameLayout {

    public StorylyView(Context context) {
        super(context);
    }

    public StorylyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
