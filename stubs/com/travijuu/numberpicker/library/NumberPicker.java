// Stand-in for the number picker library's NumberPicker (com.travijuu.numberpicker): a row with a
// decrement button, the value and an increment button; a tap moves the value by one within
// [min, max] and tells the listener. A layout may give the row itself, as children whose ids are
// named "decrement", "display" and "increment"; otherwise the picker builds it.
package com.travijuu.numberpicker.library;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.travijuu.numberpicker.library.Enums.ActionEnum;
import com.travijuu.numberpicker.library.Interface.ValueChangedListener;

public class NumberPicker extends LinearLayout {

    private int min = 0;
    private int max = Integer.MAX_VALUE;
    private int value = 0;
    private TextView display;
    private ValueChangedListener valueChangedListener;

    public NumberPicker(Context context) {
        super(context);
        setUp();
        buildRow();
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    private void setUp() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() == 0) {
            buildRow();
        } else {
            wire(this);
            refresh();
        }
    }

    private void buildRow() {
        Button decrement = new Button(getContext());
        decrement.setText("\u2212");
        display = new TextView(getContext());
        display.setGravity(Gravity.CENTER);
        Button increment = new Button(getContext());
        increment.setText("+");
        decrement.setOnClickListener(v -> decrement());
        increment.setOnClickListener(v -> increment());
        addView(decrement);
        addView(display);
        addView(increment);
        refresh();
    }

    /** Hooks up the layout-given children by the names of their ids. */
    private void wire(ViewGroup group) {
        Resources resources = getResources();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getId() != View.NO_ID) {
                String name;
                try {
                    name = resources.getResourceEntryName(child.getId());
                } catch (Resources.NotFoundException e) {
                    name = "";
                }
                if (name.equals("increment")) {
                    child.setOnClickListener(v -> increment());
                } else if (name.equals("decrement")) {
                    child.setOnClickListener(v -> decrement());
                } else if (name.equals("display") && child instanceof TextView) {
                    display = (TextView) child;
                }
            }
            if (child instanceof ViewGroup) {
                wire((ViewGroup) child);
            }
        }
    }

    private void increment() {
        if (value < max) {
            value++;
            refresh();
            if (valueChangedListener != null) {
                valueChangedListener.valueChanged(value, ActionEnum.INCREMENT);
            }
        }
    }

    private void decrement() {
        if (value > min) {
            value--;
            refresh();
            if (valueChangedListener != null) {
                valueChangedListener.valueChanged(value, ActionEnum.DECREMENT);
            }
        }
    }

    private void refresh() {
        if (display != null) {
            display.setText(String.valueOf(value));
        }
    }

    public int getValue() {
        return value;
    }

    /** Shows the value; a value outside [min, max] is refused. */
    public void setValue(int value) {
        if (value < min || value > max) {
            return;
        }
        this.value = value;
        refresh();
    }

    public int getMin() {
        return min;
    }

    /** Sets the lowest value; a value below it is raised to it. */
    public void setMin(int min) {
        this.min = min;
        if (value < min) {
            value = min;
            refresh();
        }
    }

    public int getMax() {
        return max;
    }

    /** Sets the highest value; a value above it is lowered to it. */
    public void setMax(int max) {
        this.max = max;
        if (value > max) {
            value = max;
            refresh();
        }
    }

    public void setValueChangedListener(ValueChangedListener listener) {
        this.valueChangedListener = listener;
    }
}
