package com.velsalin.fireworklibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velsalin.fireworklibrary.R;

/** Binding of fw_moderator_reply_item, a moderator's reply: the message answered, the moderator's name and the text of the bound message. */
public class FwModeratorReplyItemBinding extends ChatMessageItemBinding {

    private FwModeratorReplyItemBinding(View root) {
        super(root);
    }

    public static FwModeratorReplyItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FwModeratorReplyItemBinding(inflater.inflate(R.layout.fw_moderator_reply_item, parent, attachToParent));
    }
}
