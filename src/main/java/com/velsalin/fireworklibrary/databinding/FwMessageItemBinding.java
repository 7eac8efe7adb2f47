package com.velsalin.fireworklibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.velsalin.fireworklibrary.R;
import com.velsalin.fireworklibrary.chat.ChatAdapterKtKt;
import com.velsalin.fireworklibrary.data.model.ChatMessage;

/** Binding of fw_message_item, a viewer's message: the sender's name and the text of the bound message. */
public class FwMessageItemBinding extends ViewDataBinding {

    private final TextView username;
    private final TextView text;
    private final ImageView icon;
    private final TextView reply;
    private ChatMessage mMessage;
    private boolean dirty = true;

    private FwMessageItemBinding(View root) {
        super(null, root, 0);
        username = root.findViewById(R.id.chat_username);
        text = root.findViewById(R.id.chat_text);
        icon = root.findViewById(R.id.chat_icon);
        reply = root.findViewById(R.id.chat_reply);
    }

    public static FwMessageItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FwMessageItemBinding(inflater.inflate(R.layout.fw_message_item, parent, attachToParent));
    }

    public ChatMessage getMessage() {
        return mMessage;
    }

    public void setMessage(ChatMessage message) {
        mMessage = message;
        dirty = true;
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        if (mMessage == null) {
            return;
        }
        username.setText(mMessage.getUsername());
        text.setText(mMessage.getText());
        if (icon != null) {
            ChatAdapterKtKt.setChatIcon(icon, mMessage.getSenderType());
        }
        if (reply != null) {
            reply.setText(mMessage.getReply());
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
