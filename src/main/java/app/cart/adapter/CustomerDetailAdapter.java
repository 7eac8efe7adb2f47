/*
 * Binds a list of CustomerDetails into rows that each show an optional icon and title and send
 * clicks to the owning MyAccountFragment. The list is held by reference and its size gives the row
 * count. Each bound row carries its icon resource and title as view tags, and the fragment is set
 * as the click listener for every non-null entry.
 */
package app.cart.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.CustomerDetails;
import com.app.sugarcosmetics.homescreen.view.fragments.MyAccountFragment;

import viewholders.CustomerDetailViewHolder;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import app.util.view.ViewExtensionsKt;

/**
 * Customer Adapter to show Customer details in account
 */
public final class CustomerDetailAdapter extends RecyclerView.Adapter<CustomerDetailViewHolder> {

    public final MyAccountFragment fragment;
    /**
     * Held by reference, not copied, so callers that change this list must notify the adapter
     * themselves.
     */
    public final ArrayList<CustomerDetails> customerDetails;

    public CustomerDetailAdapter(MyAccountFragment myAccountFragment, ArrayList<CustomerDetails> customerDetails) {
        Intrinsics.checkNotNullParameter(myAccountFragment, "myAccountFragment");
        Intrinsics.checkNotNullParameter(customerDetails, "customerDetails");

        fragment = myAccountFragment;
        this.customerDetails = customerDetails;
    }

    @Override
    public int getItemCount() {
        return customerDetails.size();
    }

    @Override
    public void onBindViewHolder(CustomerDetailViewHolder holderSectionTwo, int position) {
        Intrinsics.checkNotNullParameter(holderSectionTwo, "holderSectionTwo");
        CustomerDetails customerDetail = customerDetails.get(position);
        // A null entry skips binding entirely, so a recycled row keeps the icon, title, tags and
        // listener from its previous item.
        if (customerDetail != null) {
            final Integer icImage = customerDetail.getIc_image();
            if (icImage != null) {

                ImageView imageView = holderSectionTwo.itemView.findViewById(R.id.image_view_customer_detail);
                Intrinsics.checkNotNullExpressionValue(imageView, "holderSectionTwo.itemVie…mage_view_customer_detail");
                ViewExtensionsKt.setImage(imageView, icImage);

            }
            // Written even when icImage is null, so the image tag always matches this entry; the
            // title and its tag below change only when a title exists.
            holderSectionTwo.itemView.setTag(R.string.tag_detail_image, icImage);

            final String detailTitle = customerDetail.getDetail_title();
            if (detailTitle != null) {

                ((TextView) holderSectionTwo.itemView.findViewById(R.id.textview_customer_deatil)).setText(detailTitle);
                holderSectionTwo.itemView.setTag(R.string.tag_detail_title, detailTitle);

            }
            // One fragment instance listens for every row, so the only per-row data reaching it is
            // the clicked view with the tags set above.
            holderSectionTwo.itemView.setOnClickListener(fragment);
        }
    }

    @Override
    public CustomerDetailViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the layout's params resolve.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_customer_detail_section_two, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(parent.context)\n   …ction_two, parent, false)");
        return new CustomerDetailViewHolder(view);
    }
}
