// Stand-in for the number picker library's ValueChangedListener (com.travijuu.numberpicker): told
// the new value and how it was reached.
package com.travijuu.numberpicker.library.Interface;

import com.travijuu.numberpicker.library.Enums.ActionEnum;

public interface ValueChangedListener {
    void valueChanged(int value, ActionEnum action);
}
