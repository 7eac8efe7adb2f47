// Stand-in for the Zoomy image-zoom library (com.ablanco.zoomy), which no registry serves: a
// registered view reports its taps, double taps and long presses to the builder's listeners; the
// pinch-to-zoom overlay is not drawn.
package com.ablanco.zoomy;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * The builder collects a target and its listeners, and register routes the target's touches
 * through a GestureDetector. The target must be set before register. Listeners are read when each
 * gesture fires, so setters called later still take effect.
 */
public class Zoomy {

    private Zoomy() {
    }

    public static class Builder {
        private final Activity activity;
        private View target;
        private TapListener tapListener;
        private LongPressListener longPressListener;
        private DoubleTapListener doubleTapListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder target(View target) {
            this.target = target;
            return this;
        }

        public Builder tapListener(TapListener listener) {
            this.tapListener = listener;
            return this;
        }

        public Builder longPressListener(LongPressListener listener) {
            this.longPressListener = listener;
            return this;
        }

        public Builder doubleTapListener(DoubleTapListener listener) {
            this.doubleTapListener = listener;
            return this;
        }

        /** Starts reading the target's touches. */
        public void register() {
            View view = target;
            GestureDetector detector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    if (tapListener != null) tapListener.onTap(view);
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (doubleTapListener != null) doubleTapListener.onDoubleTap(view);
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    if (longPressListener != null) longPressListener.onLongPress(view);
                }
            });
            view.setOnTouchListener((v, event) -> detector.onTouchEvent(event));
        }
    }
}
