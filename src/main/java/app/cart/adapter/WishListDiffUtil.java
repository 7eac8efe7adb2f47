/*
 * Supplies a shared DiffUtil.ItemCallback for wishlist items: identity is the id of an item's
 * first variant, and content equality is the item's own equals. DiffUtil calls areItemsTheSame
 * first and asks areContentsTheSame only for pairs judged to be the same item.
 */
package app.cart.adapter;

import androidx.recyclerview.widget.DiffUtil;

import com.app.sugarcosmetics.entity.wishlist.GetWishListResponseBody;
import com.app.sugarcosmetics.entity.wishlist_v2.Variants;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public abstract class WishListDiffUtil {

    public static final DiffUtil.ItemCallback<GetWishListResponseBody> CALLBACK = new DiffUtil.ItemCallback<GetWishListResponseBody>() {
        // Compares the whole items
        @Override
        public boolean areContentsTheSame(GetWishListResponseBody oldItem, GetWishListResponseBody newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");

            // Intrinsics.areEqual is a null-aware equals, so the result depends on how the
            // response body type defines equals.
            return Intrinsics.areEqual(oldItem, newItem);
        }

        // Compares the ids of the first variants
        @Override
        public boolean areItemsTheSame(GetWishListResponseBody oldItem, GetWishListResponseBody newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            ArrayList<Variants> oldItemVariants = oldItem.getVariants();
            // A null variants list gives a null id, so two items that both lack variants count as
            // the same; an empty non-null list makes get(0) throw IndexOutOfBoundsException.
            Variants oldItemVariant = oldItemVariants != null ? oldItemVariants.get(0) : null;
            Long oldItemVariantId = oldItemVariant != null ? oldItemVariant.getId() : null;
            ArrayList<Variants> newItemVariants = newItem.getVariants();
            Variants newItemVariant = newItemVariants != null ? newItemVariants.get(0) : null;
            Long newItemVariantId = newItemVariant != null ? newItemVariant.getId() : null;

            // Boxed ids are compared by value, e.g. two separate Long objects holding 42 match.
            return Intrinsics.areEqual(oldItemVariantId, newItemVariantId);
        }
    };

    /**
     * Returns the single static instance rather than a new callback.
     */
    public static final DiffUtil.ItemCallback<GetWishListResponseBody> getCALLBACK() {
        return CALLBACK;
    }
}
