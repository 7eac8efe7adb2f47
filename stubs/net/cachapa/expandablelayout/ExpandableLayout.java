// Stand-in for the expandable layout library's ExpandableLayout (net.cachapa.expandablelayout): a
// FrameLayout that expands to its content's height or collapses to nothing (then GONE), at once or
// animated. It starts collapsed.
package net.cachapa.expandablelayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {

    private static final long DURATION_MS = 300;

    private boolean expanded;
    private float expansion;
    private ValueAnimator animator;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    /**
     * The attrs reach only FrameLayout here. The library reads el_expanded, el_duration,
     * el_parallax and orientation from them, but this stub always starts collapsed, animates for a
     * fixed 300 ms and scales only height.
     */
    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    /** Whether the layout is expanded or expanding. */
    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        expand(true);
    }

    public void expand(boolean animate) {
        setExpanded(true, animate);
    }

    public void collapse() {
        collapse(true);
    }

    public void collapse(boolean animate) {
        setExpanded(false, animate);
    }

    public void setExpanded(boolean expand, boolean animate) {
        if (expand == expanded && animator == null) {
            return;
        }
        expanded = expand;
        float target = expand ? 1f : 0f;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (animate && isLaidOut()) {
            animator = ValueAnimator.ofFloat(expansion, target);
            animator.setDuration(DURATION_MS);
            animator.addUpdateListener(a -> setExpansion((float) a.getAnimatedValue()));
            animator.start();
        } else {
            setExpansion(target);
        }
    }

    private void setExpansion(float value) {
        expansion = value;
        if (animator != null && value == (expanded ? 1f : 0f)) {
            animator = null;
        }
        setVisibility(value == 0f && !expanded ? GONE : VISIBLE);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * expansion));
    }
}
