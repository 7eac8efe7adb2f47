package com.app.sugarcosmetics.customview.expiry_date;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** A card's expiry typed as MM/YY; the month and year are read back as typed. */
public class ExpiryDateEditText extends AppCompatEditText {

    public ExpiryDateEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private String part(int index) {
        String[] parts = String.valueOf(getText()).split("/", 2);
        return parts.length > index ? parts[index].trim() : "";
    }

    public String getEnteredExpiryMonth() {
        return part(0);
    }

    public String getEnteredExpiryYear() {
        return part(1);
    }
}
