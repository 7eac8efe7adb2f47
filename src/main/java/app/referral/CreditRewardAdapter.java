/*
 * Binds a list of referral entries into RecyclerView rows. onCreateViewHolder inflates one row
 * layout per holder, and onBindViewHolder fills that row with the entry's status image, name,
 * formatted date and optional amount. The list reference is kept as given and read on every count
 * and bind, so a null list yields zero rows.
 */
package app.referral;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.text.StringsKt;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.referral.ReferredTo;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public final class CreditRewardAdapter extends RecyclerView.Adapter<CreditRewardViewHolder> {
    public final ArrayList<ReferredTo> referredTos;

    public CreditRewardAdapter(ArrayList<ReferredTo> referredTos) {
        this.referredTos = referredTos;
    }

    @Override
    public int getItemCount() {
        ArrayList<ReferredTo> arrayList = referredTos;
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public void onBindViewHolder(CreditRewardViewHolder holder, int position) {
        try {

            // A null entry skips every view update, so a recycled row keeps whatever its previous
            // bind left in it.
            ReferredTo referredTo = referredTos != null ? referredTos.get(position) : null;

            // The image and name are set before the date, so a formatting failure still leaves
            // them filled. The image bypasses Glide's memory cache and shows the placeholder until
            // it loads.
            if (referredTo != null) {
                (Glide.with(holder.itemView.getContext())
                        .load(referredTo.getStatusImageURL())
                        .skipMemoryCache(true)
                        .placeholder(R.drawable.ic_placeholder))
                        .into((ImageView) holder.itemView.findViewById(R.id.imageview_order_status));

                ((TextView) holder.itemView.findViewById(R.id.textview_user_name)).setText(referredTo.getReferredToName());

                // The pattern gives a two-digit day, an abbreviated month name and a four-digit
                // year; a new formatter is built on each bind.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy");

                // If formatting throws, the catch below clears the date and hides the amount for
                // this row.
                String date = simpleDateFormat.format(referredTo.getCashback_date());
                ((TextView) holder.itemView.findViewById(R.id.textview_order_date)).setText(date);


                // A null or whitespace-only amount hides the price view but keeps its space
                // (INVISIBLE, not GONE). Otherwise the untrimmed value is prefixed, so "150" shows
                // "INR 150" and " 150" shows "INR  150".
                if (referredTo.getAmount() != null && StringsKt.trim((CharSequence) referredTo.getAmount())
                        .toString()
                        .length() > 0)
                {

                    ((TextView) holder.itemView.findViewById(R.id.text_view_price)).setText("INR " + referredTo.getAmount());
                    ((TextView) holder.itemView.findViewById(R.id.text_view_price)).setVisibility(View.VISIBLE);
                } else {
                    ((TextView) holder.itemView.findViewById(R.id.text_view_price)).setVisibility(View.INVISIBLE);
                }
            }


        } catch (Exception e) {
            ((TextView) holder.itemView.findViewById(R.id.textview_order_date)).setText("");
            holder.itemView.findViewById(R.id.text_view_price).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public CreditRewardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false so that the parent's layout params apply, while RecyclerView adds
        // the row itself later.
        View view = inflater.inflate(R.layout.adapter_credit_reward, parent, false);
        return new CreditRewardViewHolder(view);
    }
}
