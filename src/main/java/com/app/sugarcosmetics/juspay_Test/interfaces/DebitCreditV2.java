package com.app.sugarcosmetics.juspay_Test.interfaces;

import android.content.Context;
import android.util.AttributeSet;

import mostafa.ma.saleh.gmail.com.editcredit.EditCredit;

/** The payment screen's card-number field: the card's network from the digits, and the number without spaces. */
public class DebitCreditV2 extends EditCredit {

    public DebitCreditV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getTextWithoutSeparator() {
        return String.valueOf(getText()).replace(" ", "");
    }
}
