package com.velsalin.fireworklibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velsalin.fireworklibrary.R;

/** Binding of fw_message_item, a viewer's message: the sender's name and the text of the bound message. */
public class FwMessageItemBinding extends ChatMessageItemBinding {

    private FwMessageItemBinding(View root) {
        super(root);
    }

    public static FwMessageItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FwMessageItemBinding(inflater.inflate(R.layout.fw_message_item, parent, attachToParent));
    }
}
