/*
 * Binds one ChatMessage into a chat row whose views are looked up by id when the binding is built.
 * setMessage marks the binding dirty and asks for a rebind, and executeBindings copies the
 * message's fields into the views. A row layout without an icon or reply view gets null for that
 * view, and the step for it is skipped.
 */
package com.velsalin.fireworklibrary.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.velsalin.fireworklibrary.R;
import com.velsalin.fireworklibrary.chat.ChatAdapterKtKt;
import com.velsalin.fireworklibrary.data.model.ChatMessage;

/**
 * The chat row bindings' shared part: the sender's name, the text and, where the row has them, the
 * sender's icon and the reply of the bound message.
 */
public abstract class ChatMessageItemBinding extends ViewDataBinding {

    private final TextView username;
    private final TextView text;
    private final ImageView icon;
    private final TextView reply;
    private ChatMessage mMessage;
    /**
     * Starts dirty so that the first rebind pass binds the row.
     */
    private boolean dirty = true;

    protected ChatMessageItemBinding(View root) {
        super(null, root, 0);
        username = root.findViewById(R.id.chat_username);
        text = root.findViewById(R.id.chat_text);
        icon = root.findViewById(R.id.chat_icon);
        reply = root.findViewById(R.id.chat_reply);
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
        // With no message the views keep what they showed before.
        if (mMessage == null) {
            return;
        }
        username.setText(mMessage.getUsername());
        text.setText(mMessage.getText());
        if (icon != null) {
            // The icon is chosen from the sender type by setChatIcon.
            ChatAdapterKtKt.setChatIcon(icon, mMessage.getSenderType());
        }
        if (reply != null) {
            reply.setText(mMessage.getReply());
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so field changes never trigger a rebind.
        return false;
    }
}
