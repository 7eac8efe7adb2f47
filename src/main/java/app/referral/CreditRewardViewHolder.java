/*
 * Holds a row view without caching its children, so the adapter looks up each child by id on every
 * bind.
 */
package app.referral;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class CreditRewardViewHolder extends RecyclerView.ViewHolder {
    public CreditRewardViewHolder(View itemView) {
        super(itemView);
    }
}
