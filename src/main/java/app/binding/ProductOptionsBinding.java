/*
 * Binds a ProductOptionsKit to a product image and two text views. setOptionsKit and invalidateAll
 * only set dirty bits under the object's lock and request a rebind. executeBindings then takes and
 * clears those bits, reads the kit's image URL, product title and title, and pushes them to the
 * views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.addtocart.ProductOptionsKit;

public class ProductOptionsBinding extends ProductOptionsKitBinding {

	public static final ViewDataBinding.IncludedLayouts includes = null;

	public static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static
	{
		// The separator has an id but no bound value, so mapBindings fills slot 4 of the five-slot
		// array that the second constructor casts.
		sViewsWithIds.put(R.id.separator, 4);
	}

	// bit 1: options kit changed, bit 2: full rebind requested
	public long mDirtyFlags = -1L;
	public ProductOptionsBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root)
	{
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5,
				includes, sViewsWithIds));
	}
	public ProductOptionsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings)
	{
		super(bindingComponent, root, 0
				, (ConstraintLayout) bindings[0]
				, (AppCompatImageView) bindings[1]
				, (TextView) bindings[2]
				, (TextView) bindings[3]
				, (View) bindings[4]
				);
		this.rootLayout.setTag(null);
		this.productImage.setTag(null);
		this.productTitleText.setTag(null);
		this.titleText.setTag(null);
		setRootTag(root);
		// Replaces the initial -1 flags with the value 2, so the first pass shows the kit's
		// values, or empties the views if no kit is set.
		invalidateAll();
	}

	@Override
	public void invalidateAll()
	{
		synchronized(this)
		{
			// This overwrites rather than ORs, replacing any pending kit bit. That is harmless
			// because the 0x3 mask in executeBindings() rebinds everything for either bit.
			mDirtyFlags = 2L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings()
	{
		synchronized(this)
		{
			if(mDirtyFlags != 0)
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public void setOptionsKit(@Nullable ProductOptionsKit Kit)
	{
		this.kit = Kit;
		synchronized(this)
		{
			mDirtyFlags |= 0x1L;
		}
		// Listeners on property 29 see the new kit before the views are updated.
		notifyPropertyChanged(29);
		super.requestRebind();
	}

	@Override
	public void executeBindings()
	{
		long dirtyFlags = 0;
		synchronized(this)
		{
			// Flags are copied and cleared under the lock. A setOptionsKit arriving while executeBindings() runs
			// sets bit 1 again, so its change is not lost.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		// localize variables for thread safety
		String AndroidStringValue = null;
		String AndroidStringTitle = null;
		String AndroidStringImageUrl = null;
		// Reading the field once keeps all three values from the same kit, even if setOptionsKit
		// swaps it meanwhile.
		ProductOptionsKit kit = this.kit;

		if((dirtyFlags & 0x3L) != 0)
		{
				// A null kit leaves all three values null, so the views are cleared. Example:
				// flags of 1 give 1 & 3 = 1, so this branch runs.
				if(kit != null)
				{
					AndroidStringValue = kit.getProduct_title();
					AndroidStringTitle = kit.getTitle();
					AndroidStringImageUrl = kit.getImage_url();
				}
		}
		if((dirtyFlags & 0x3L) != 0)
		{
			imagebinding.ImageBindingAdapter.loadImage(this.productImage, AndroidStringImageUrl);
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.productTitleText, AndroidStringValue);
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, AndroidStringTitle);
		}
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId)
	{
		// There are no observable fields to react to, since the super call passes a local field
		// count of 0.
		return false;
	}
}
