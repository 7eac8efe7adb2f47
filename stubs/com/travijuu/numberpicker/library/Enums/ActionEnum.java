// Stand-in for the number picker library's ActionEnum (com.travijuu.numberpicker): how a picker's
// value was changed.
package com.travijuu.numberpicker.library.Enums;

public enum ActionEnum {
    INCREMENT,
    DECREMENT
}
