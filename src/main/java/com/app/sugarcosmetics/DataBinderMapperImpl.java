/*
 * Resolves the app's data-binding layouts to their generated binding classes. A static
 * SparseIntArray, filled once at class load, maps each registered R.layout id to a local index
 * from 1 to 40. getDataBinder uses that index to pick a case, checks the root view's tag against
 * the string its layout carries, and builds the binding; it throws on a missing or mismatched tag
 * and returns null for ids it does not hold. getLayoutId goes from a tag back to a layout id, and
 * collectDependencies lists three further mappers from library modules.
 */
package com.app.sugarcosmetics;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import binding.ActivityAddressBinding;
import binding.ActivityCurrentLocationBinding;
import binding.ActivityForgetPasswordBinding;
import binding.ActivityGuestCheckoutBinding;
import binding.ActivityLoginBinding;
import binding.ActivityPromotionBinding;
import binding.ActivityRazorPayWebViewBinding;
import binding.ActivityRegistrationBinding;
import binding.ActivityUpdateAddressBinding;
import binding.ActivityUpiReferralBinding;
import binding.AdapterCardBinding;
import binding.AdapterCartBinding;
import binding.AdapterPreferredCardBinding;
import binding.AdapterPreferredUpiBinding;
import binding.AdapterPromotionBinding;
import binding.AdapterShowcaseBinding;
import binding.AdapterSugarStreamingPlayerBinding;
import binding.AdapterTopBannerBinding;
import binding.AdapterUpiBinding;
import app.binding.AddressSelectBindingImpl;
import binding.BottomSheetAddReviewBinding;
import binding.BottomSheetDialogFragmentChooseAddressBinding;
import binding.BottomSheetDialogFragmentPromotionBinding;
import app.binding.CartBindingImpl;
import binding.ContentGiftCardRecipientBinding;
import binding.ContentLoginBinding;
import binding.ContentRegistrationBinding;
import binding.ContentSingleProductBinding;
import app.binding.CredBindingImpl;
import app.binding.CvvInputBinding;
import binding.DialogFragmentUpiReferralBinding;
import binding.DialogLastPaymentCardCvvBinding;
import binding.DialogOtpPaymentPageBinding;
import app.binding.EmailInputBindingImpl;
import binding.FragmentOtpRecieveBinding;
import binding.FragmentOtpV2Binding;
import binding.FragmentSignUpNewBinding;
import app.binding.ProductFragmentBinding;
import app.binding.ProductOptionsBinding;
import app.binding.SingleLayoutBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Indices start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 stands for a
     * layout this mapper does not own. The capacity of 40 matches the entries added in the static
     * block.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(40);;

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Each listed mapper covers the binding layouts of one library module; this class itself
        // resolves only the app layouts registered in layoutIds.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new br.com.ilhasoft.support.validation.DataBinderMapperImpl());
        result.add(new com.velsalin.fireworklibrary.DataBinderMapperImpl());
        return result;
    }

    /**
     * Single-root form, called with the inflated root and the layout's R id. It has three
     * outcomes: a new binding, an exception for a missing or wrong tag on a registered layout, or
     * null for an unregistered id.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, R.layout.activity_login maps to 7 and selects the case that builds
        // ActivityLoginBinding, while an unregistered id gives 0 and skips to the null return.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            Object tag = view.getTag();
            // For a registered id an untagged view is an error, not a miss: it throws rather than
            // returning null.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Case numbers are the indices stored by the static block, so the two must stay in
            // step. An index with no case falls through to the null return, and a swapped index
            // makes a case expect another layout's tag and throw.
            switch(localizedLayoutId) {
            case  1:
                // Each case accepts exactly one tag, the layout name wrapped as "layout/<name>_0".
                // Any other tag throws IllegalArgumentException naming the layout and the tag
                // received, for example a view tagged "layout/content_login_0" passed with the
                // activity_address id.
                if ("layout/activity_address_0".equals(tag)) {
                    return new ActivityAddressBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_address is invalid. Received: " + tag);
            case  2:
                if ("layout/activity_autocomplete_address_0".equals(tag)) {
                    // activity_autocomplete_address builds SingleLayoutBinding, not a class named
                    // after the layout; the index and the tag check, not the class name, tie the
                    // two together.
                    return new SingleLayoutBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_autocomplete_address is invalid. Received: " + tag);
            case  3:
                if ("layout/activity_cart_v2_0".equals(tag)) {
                    // activity_cart_v2 is bound by CartBindingImpl, another pairing that a search
                    // by layout name alone will not find.
                    return new CartBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_cart_v2 is invalid. Received: " + tag);
            case  4:
                if ("layout/activity_current_location_0".equals(tag)) {
                    return new ActivityCurrentLocationBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_current_location is invalid. Received: " + tag);
            case  5:
                if ("layout/activity_forget_password_0".equals(tag)) {
                    return new ActivityForgetPasswordBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_forget_password is invalid. Received: " + tag);
            case  6:
                if ("layout/activity_guest_checkout_0".equals(tag)) {
                    return new ActivityGuestCheckoutBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_guest_checkout is invalid. Received: " + tag);
            case  7:
                if ("layout/activity_login_0".equals(tag)) {
                    return new ActivityLoginBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
            case  8:
                if ("layout/activity_promotion_0".equals(tag)) {
                    return new ActivityPromotionBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_promotion is invalid. Received: " + tag);
            case  9:
                if ("layout/activity_razor_pay_web_view_0".equals(tag)) {
                    return new ActivityRazorPayWebViewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_razor_pay_web_view is invalid. Received: " + tag);
            case  10:
                if ("layout/activity_registration_0".equals(tag)) {
                    return new ActivityRegistrationBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_registration is invalid. Received: " + tag);
            case  11:
                if ("layout/activity_update_address_0".equals(tag)) {
                    return new ActivityUpdateAddressBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_update_address is invalid. Received: " + tag);
            case  12:
                if ("layout/activity_upi_referral_0".equals(tag)) {
                    return new ActivityUpiReferralBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_upi_referral is invalid. Received: " + tag);
            case  13:
                if ("layout/adapter_available_0".equals(tag)) {
                    // adapter_available builds CvvInputBinding; here too the class and layout
                    // names differ, so renaming either side must keep this case and the table
                    // entry for index 13 matched.
                    return new CvvInputBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for adapter_available is invalid. Received: " + tag);
            case  14:
                if ("layout/adapter_card_0".equals(tag)) {
                    return new AdapterCardBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for adapter_card is invalid. Received: " + tag);
            case  15:
                if ("layout/adapter_cart_0".equals(tag)) {
                    return new AdapterCartBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for adapter_cart is invalid. Received: " + tag);
            case  16:
                if ("layout/adapter_choose_address_0".equals(tag)) {
                    // adapter_choose_address is bound by AddressSelectBindingImpl.
                    return new AddressSelectBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for adapter_choose_address is invalid. Received: " + tag);
            case  17:
                if ("layout/adapter_cred_0".equals(tag)) {
                    // adapter_cred is bound by CredBindingImpl.
                    return new CredBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for adapter_cred is invalid. Received: " + tag);
            case  18:
                if ("layout/adapter_preferred_card_0".equals(tag)) {
                    return new AdapterPreferredCardBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for adapter_preferred_card is invalid. Received: " + tag);
            case  19:
                if ("layout/adapter_preferred_upi_0".equals(tag)) {
                    return new AdapterPreferredUpiBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for adapter_preferred_upi is invalid. Received: " + tag);
            case  20:
                if ("layout/adapter_product_with_selection_0".equals(tag)) {
                    // adapter_product_with_selection is bound by ProductOptionsBinding.
                    return new ProductOptionsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for adapter_product_with_selection is invalid. Received: " + tag);
            case  21:
                if ("layout/adapter_promotion_0".equals(tag)) {
                    return new AdapterPromotionBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for adapter_promotion is invalid. Received: " + tag);
            case  22:
                if ("layout/adapter_showcase_0".equals(tag)) {
                    return new AdapterShowcaseBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for adapter_showcase is invalid. Received: " + tag);
            case  23:
                if ("layout/adapter_sugar_streaming_player_0".equals(tag)) {
                    return new AdapterSugarStreamingPlayerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for adapter_sugar_streaming_player is invalid. Received: " + tag);
            case  24:
                if ("layout/adapter_top_banner_0".equals(tag)) {
                    return new AdapterTopBannerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for adapter_top_banner is invalid. Received: " + tag);
            case  25:
                if ("layout/adapter_upi_0".equals(tag)) {
                    return new AdapterUpiBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for adapter_upi is invalid. Received: " + tag);
            case  26:
                if ("layout/bottom_sheet_add_review_0".equals(tag)) {
                    return new BottomSheetAddReviewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for bottom_sheet_add_review is invalid. Received: " + tag);
            case  27:
                if ("layout/bottom_sheet_dialog_fragment_choose_address_0".equals(tag)) {
                    return new BottomSheetDialogFragmentChooseAddressBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for bottom_sheet_dialog_fragment_choose_address is invalid. Received: " + tag);
            case  28:
                if ("layout/bottom_sheet_dialog_fragment_promotion_0".equals(tag)) {
                    return new BottomSheetDialogFragmentPromotionBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for bottom_sheet_dialog_fragment_promotion is invalid. Received: " + tag);
            case  29:
                if ("layout/content_forget_password_0".equals(tag)) {
                    // content_forget_password is bound by EmailInputBindingImpl, while
                    // activity_forget_password in case 5 has its own
                    // ActivityForgetPasswordBinding; the two must not be confused.
                    return new EmailInputBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for content_forget_password is invalid. Received: " + tag);
            case  30:
                if ("layout/content_gift_card_recipient_0".equals(tag)) {
                    return new ContentGiftCardRecipientBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for content_gift_card_recipient is invalid. Received: " + tag);
            case  31:
                if ("layout/content_login_0".equals(tag)) {
                    return new ContentLoginBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for content_login is invalid. Received: " + tag);
            case  32:
                if ("layout/content_registration_0".equals(tag)) {
                    return new ContentRegistrationBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for content_registration is invalid. Received: " + tag);
            case  33:
                if ("layout/content_single_product_0".equals(tag)) {
                    return new ContentSingleProductBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for content_single_product is invalid. Received: " + tag);
            case  34:
                if ("layout/dialog_fragment_upi_referral_0".equals(tag)) {
                    return new DialogFragmentUpiReferralBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_fragment_upi_referral is invalid. Received: " + tag);
            case  35:
                if ("layout/dialog_last_payment_card_cvv_0".equals(tag)) {
                    return new DialogLastPaymentCardCvvBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_last_payment_card_cvv is invalid. Received: " + tag);
            case  36:
                if ("layout/dialog_otp_payment_page_0".equals(tag)) {
                    return new DialogOtpPaymentPageBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_otp_payment_page is invalid. Received: " + tag);
            case  37:
                if ("layout/fragment_otp_recieve_0".equals(tag)) {
                    // The layout name keeps the spelling "recieve", and the tag must match it
                    // exactly.
                    return new FragmentOtpRecieveBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_otp_recieve is invalid. Received: " + tag);
            case  38:
                if ("layout/fragment_otp_v2_0".equals(tag)) {
                    return new FragmentOtpV2Binding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_otp_v2 is invalid. Received: " + tag);
            case  39:
                if ("layout/fragment_product_0".equals(tag)) {
                    // fragment_product is bound by ProductFragmentBinding, whose name does not
                    // follow the Fragment-prefixed pattern of the other fragment bindings.
                    return new ProductFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_product is invalid. Received: " + tag);
            case  40:
                if ("layout/fragment_sign_up_new_0".equals(tag)) {
                    return new FragmentSignUpNewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_sign_up_new is invalid. Received: " + tag);
            }
        }
        // Reached only for ids absent from layoutIds, since every index from 1 to 40 either
        // returns a binding or throws. Null tells the caller that this mapper has no binding for
        // the id.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup, so views[0] below is always
        // present.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // The tag names its layout, "layout/<layout name>_0". Only layouts registered below have
        // an id here; any other tag gives 0.
        if(tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
            return 0;
        }
        try {
            // The checks above guarantee at least nine characters, so the bounds are in range.
            // Stripping the 7-character "layout/" and the 2-character "_0" turns
            // "layout/activity_login_0" into "activity_login", whose static int field in R.layout
            // is then read by reflection.
            int layoutId = R.layout.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
            // R.layout also has fields for layouts registered nowhere here; only ids present in
            // layoutIds are returned, so such a tag still gives 0.
            return layoutIds.get(layoutId) > 0 ? layoutId : 0;
        } catch (ReflectiveOperationException unknown) {
            // A name with no matching field in R.layout gives 0 rather than an exception.
            return 0;
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        // The BR ids the bindings pass to notifyPropertyChanged, and their variable names.
        switch(id) {
            case  2: return "address";
            case  4: return "totalPrice";
            case 10: return "fragment";
            case 12: return "ratingSummary";
            case 17: return "actionHandler";
            case 18: return "emailViewModel";
            case 22: return "model";
            case 25: case 30: return "viewModel";
            case 28: return "product";
            case 29: return "optionsKit";
            case 36: return "quantity";
            case 38: return "variant";
        }
        // Any id not listed, including 0, returns null.
        return null;
    }

    static {
        // Runs once when the class is loaded, so the table is complete before any lookup. The
        // indices are distinct and run from 1 to 40 without gaps, one for each case in
        // getDataBinder.
        layoutIds.put(R.layout.activity_address, 1);
        layoutIds.put(R.layout.activity_autocomplete_address, 2);
        layoutIds.put(R.layout.activity_cart_v2, 3);
        layoutIds.put(R.layout.activity_current_location, 4);
        layoutIds.put(R.layout.activity_forget_password, 5);
        layoutIds.put(R.layout.activity_guest_checkout, 6);
        layoutIds.put(R.layout.activity_login, 7);
        layoutIds.put(R.layout.activity_promotion, 8);
        layoutIds.put(R.layout.activity_razor_pay_web_view, 9);
        layoutIds.put(R.layout.activity_registration, 10);
        layoutIds.put(R.layout.activity_update_address, 11);
        layoutIds.put(R.layout.activity_upi_referral, 12);
        layoutIds.put(R.layout.adapter_available, 13);
        layoutIds.put(R.layout.adapter_card, 14);
        layoutIds.put(R.layout.adapter_cart, 15);
        layoutIds.put(R.layout.adapter_choose_address, 16);
        layoutIds.put(R.layout.adapter_cred, 17);
        layoutIds.put(R.layout.adapter_preferred_card, 18);
        layoutIds.put(R.layout.adapter_preferred_upi, 19);
        layoutIds.put(R.layout.adapter_product_with_selection, 20);
        layoutIds.put(R.layout.adapter_promotion, 21);
        layoutIds.put(R.layout.adapter_showcase, 22);
        layoutIds.put(R.layout.adapter_sugar_streaming_player, 23);
        layoutIds.put(R.layout.adapter_top_banner, 24);
        layoutIds.put(R.layout.adapter_upi, 25);
        layoutIds.put(R.layout.bottom_sheet_add_review, 26);
        layoutIds.put(R.layout.bottom_sheet_dialog_fragment_choose_address, 27);
        layoutIds.put(R.layout.bottom_sheet_dialog_fragment_promotion, 28);
        layoutIds.put(R.layout.content_forget_password, 29);
        layoutIds.put(R.layout.content_gift_card_recipient, 30);
        layoutIds.put(R.layout.content_login, 31);
        layoutIds.put(R.layout.content_registration, 32);
        layoutIds.put(R.layout.content_single_product, 33);
        layoutIds.put(R.layout.dialog_fragment_upi_referral, 34);
        layoutIds.put(R.layout.dialog_last_payment_card_cvv, 35);
        layoutIds.put(R.layout.dialog_otp_payment_page, 36);
        layoutIds.put(R.layout.fragment_otp_recieve, 37);
        layoutIds.put(R.layout.fragment_otp_v2, 38);
        layoutIds.put(R.layout.fragment_product, 39);
        layoutIds.put(R.layout.fragment_sign_up_new, 40);
    }
}
