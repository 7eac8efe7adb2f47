package com.velsalin.fireworklibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velsalin.fireworklibrary.R;

/** Binding of fw_host_message_item, a host's or moderator's message: the host or moderator icon, the sender's name and the text of the bound message. */
public class FwHostMessageItemBinding extends ChatMessageItemBinding {

    private FwHostMessageItemBinding(View root) {
        super(root);
    }

    public static FwHostMessageItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FwHostMessageItemBinding(inflater.inflate(R.layout.fw_host_message_item, parent, attachToParent));
    }
}
