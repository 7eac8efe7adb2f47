/*
 * Shows the checkout's payment modes as one RecyclerView list. getItemViewType maps each Method's
 * title to an integer view type, onCreateViewHolder inflates the matching layout or binding, and
 * onBindViewHolder fills the row. Binding also tags the row's view with the method id, a saved/new
 * marker and a payment-mode string, and hands every click to one shared listener. Nested lists of
 * UPI apps, wallets, pay-later, cardless EMI and banks are built only on a holder's first bind.
 * The row whose method id equals selectedMethodId is expanded and the others collapse. Binding a
 * card or UPI row replaces the shared Validator fields.
 */
package app.payment.methods;

import android.annotation.SuppressLint;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.CardItemBinding;
import app.binding.CredBinding;
import app.binding.PreferredCardItemBinding;
import app.binding.PreferredUpiItemBinding;
import app.binding.UpiItemBinding;

import app.textwatcher.CardNumberTextWatcher;

import app.viewmodel.CvvInputViewModel;

import br.com.ilhasoft.support.validation.Validator;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.addtocart.Cart;
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods;
import com.app.sugarcosmetics.entity.razorpay.Method;
import com.app.sugarcosmetics.razorpay.RazorPayActivityNew;
import com.razorpay.Razorpay;

import java.util.ArrayList;
import java.util.Objects;

import mostafa.ma.saleh.gmail.com.editcredit.EditCredit;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Rows are told apart only by holder class in onBindViewHolder. Clicks from every row and every
 * nested adapter go to the same clickListener, which gets its context from the view tags set here.
 */
public final class PaymentMethodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list, kept as given. A null list is treated as empty by getItemCount and both
     * lookups, so no row is ever bound.
     */
    public final ArrayList<Method> methods;
    /**
     * One listener for all rows, continue buttons and nested adapters. It must read the tags set
     * during binding to work out which control fired.
     */
    public final View.OnClickListener clickListener;
    public final Razorpay razorpay;
    public final RazorPayActivityNew activity;
    public final CvvInputViewModel viewModel;
    public final Cart cart;
    /**
     * Optional text for the cash-on-delivery row. When null, the bind falls back to
     * R.string.cod_message.
     */
    public final String codMessage;
    public final String merchantKey;
    /**
     * Null until a card or preferred-card row is bound. After that it holds the validator of
     * whichever of those rows was bound last.
     */
    public Validator cardValidation;
    /**
     * Null until a UPI or preferred-UPI row is bound. After that it is overwritten on each such
     * bind, so it follows the last bound UPI form.
     */
    public Validator upiValidation;
    /**
     * View-type codes. Zero is not among them and is what getItemViewType returns for a missing or
     * unknown title. No title maps to 18.
     */
    public int TYPE_AVAILABLE = 1;
    public int TYPE_UPI = 2;
    public int TYPE_CARD = 3;
    public int TYPE_WALLET = 4;
    public int TYPE_NET_BANKING = 5;
    public int TYPE_COD = 6;
    public int TYPE_AVAILABLE_HEADER = 7;
    public int TYPE_PICK_ANOTHER_HEADER = 8;
    public int TYPE_PREFERRED_HEADER = 9;
    public int TYPE_PREFERRED_UPI = 10;
    public int TYPE_PREFERRED_CARD = 11;
    public int TYPE_PREFERRED_WALLET = 12;
    public int TYPE_PREFERRED_NET_BANKING = 13;
    public int TYPE_NOT_APPLICABLE = 14;
    public int TYPE_CRED = 15;
    public int TYPE_PAY_LATER = 16;
    public int TYPE_CARDLESS_EMI = 17;
    public int TYPE_UNUSED = 18;
    /**
     * Id of the row to show expanded. Each bind compares it with the row's method id through
     * Objects.equals, so a null id only matches a null selection.
     */
    public Integer selectedMethodId = 0;


    /**
     * Only stores the references. The list is not copied, so the adapter reads whatever the
     * caller's list holds at bind time.
     */
    public PaymentMethodsAdapter(ArrayList<Method> methods, View.OnClickListener clickListener, Razorpay razorpay,
                          RazorPayActivityNew razorPayActivityNew, CvvInputViewModel paymentScreenViewmodel
            , Cart cart, String codMessage, String merchantKey) {
        this.methods = methods;
        this.clickListener = clickListener;
        this.razorpay = razorpay;
        this.activity = razorPayActivityNew;
        this.viewModel = paymentScreenViewmodel;
        this.cart = cart;
        this.codMessage = codMessage;
        this.merchantKey = merchantKey;
    }

    @Override
    public int getItemCount() {

        // With a null list the count is 0, so RecyclerView never asks for a view type or a bind.
        return methods != null ? methods.size() : 0;
    }


    @Override
    public int getItemViewType(int position) {
        // Title lookup by position. A missing method or title yields type 0, which
        // onCreateViewHolder sends to the generic group layout.
        Method method = methods != null ? methods.get(position) : null;
        String title = method != null ? method.getTitle() : null;
        if (title == null) {
            return 0;
        }

        // Titles must match these strings exactly, including case and spaces. For example, "Cash
        // On Delivery" gives 6, which becomes a CodViewHolder, and "WALLET" gives 4, which becomes
        // a WalletViewHolder on adapter_wallet.
        switch (title) {
            case "AVAILABLE":
                return TYPE_AVAILABLE;
            case "UPI":
                return TYPE_UPI;
            case "CARD":
                return TYPE_CARD;
            case "NET BANKING":
                return TYPE_NET_BANKING;
            case "WALLET":
                return TYPE_WALLET;
            case "Cash On Delivery":
                return TYPE_COD;
            case "AVAILABLE_HEADER":
                return TYPE_AVAILABLE_HEADER;
            case "PICK_ANOTHER_HEADER":
                return TYPE_PICK_ANOTHER_HEADER;
            case "PREFFERED_PAYMENT_HEADER":
                return TYPE_PREFERRED_HEADER;
            case "PREFERRED_UPI":
                return TYPE_PREFERRED_UPI;
            case "PREFERRED_CARD":
                return TYPE_PREFERRED_CARD;
            case "PREFERRED_NET_BANKING":
                return TYPE_PREFERRED_NET_BANKING;
            case "PREFERRED_WALLET":
                return TYPE_PREFERRED_WALLET;
            case "NOT_APPLICABLE_FOR_OTHER_MODES":
                return TYPE_NOT_APPLICABLE;
            case "CRED_PAY":
                return TYPE_CRED;
            case "PAY_LATER":
                return TYPE_PAY_LATER;
            case "CARDLESS_EMI":
                return TYPE_CARDLESS_EMI;
            default:
                break;
        }
        // Any other title, such as "EMI", ends here as 0 and is drawn with adapter_group.
        return 0;

    }

    public final ArrayList<Method> getMethods() {
        return methods;
    }

    /**
     * Returns the validator built during the last UPI or preferred-UPI bind, or null if neither
     * kind of row has been bound yet.
     */
    public final Validator getUpiValidation() {
        return upiValidation;
    }

    /**
     * Returns the validator from the last card or preferred-card bind. It only reflects a card
     * form that has actually been bound.
     */
    public final Validator getCardValidation() {
        return cardValidation;
    }

    /**
     * Only stores the id. Rows pick it up when they are next bound, which is when expand or
     * collapse is applied.
     */
    public final void setSelectedMethodId(Integer selectedMethodId) {
        this.selectedMethodId = selectedMethodId;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // The method id tag is written before any branch runs, so the shared listener can always
        // read it. It is null when the method is missing.
        Method method = methods != null ? methods.get(position) : null;
        holder.itemView.setTag(R.string.tag_method_id, method != null ? method.getId() : null);
        // Read once here for the not-applicable row. It stays null when the cart or its payment
        // mode is absent, and null counts as no offers.
        Boolean razorpayOffers = cart != null && cart.getPayment_mode() != null
                ? cart.getPayment_mode().getRazorpay_offers() : null;
        // Only saved-method rows are marked "save". Every other holder type, headers included, is
        // marked "new".
        if (holder instanceof SavedMethodsViewHolder) {
            holder.itemView.setTag(R.string.tag_payment_type, "save");
        } else {
            holder.itemView.setTag(R.string.tag_payment_type, "new");
        }

        if (holder instanceof PreferredHeaderViewHolder) {
            ((TextView) holder.itemView.findViewById(R.id.textview_methods)).setText("PREFERRED PAYMENT MODE FOR THIS OFFER");
            // The coupon line is made visible only when a discount code exists. The "NA" branch
            // sets the text but leaves visibility as the layout or an earlier bind left it.
            if (cart != null && cart.getInvoice() != null && cart.getInvoice().getDiscount_code() != null) {
                ((TextView) holder.itemView.findViewById(R.id.textview_coupon)).setVisibility(View.VISIBLE);
                ((TextView) holder.itemView.findViewById(R.id.textview_coupon))
                        .setText(activity.getResources()
                                .getString(R.string.title_coupon, cart.getInvoice().getDiscount_code()));
            } else {
                ((TextView) holder.itemView.findViewById(R.id.textview_coupon))
                        .setText(activity.getResources()
                                .getString(R.string.title_coupon, "NA"));
            }

        } else if (holder instanceof AvailableHeaderViewHolder) {
            ((TextView) holder.itemView.findViewById(R.id.textview_methods)).setText("SAVED PAYMENT MODE");
        } else if (holder instanceof PickAnotherHeaderViewHolder) {
            ((TextView) holder.itemView.findViewById(R.id.textview_methods)).setText("PAY USING OTHER PAYMENT MODES");
        } else if (holder instanceof NotApplicableViewHolder) {
            // Text is filled only when offers are on. The discount code passed to the format
            // string can still be null if the invoice lacks one.
            if (razorpayOffers != null && razorpayOffers == true) {
                ((TextView) holder.itemView.findViewById(R.id.textview_methods))
                        .setText(activity.getResources().getString(R.string.title_not_applicable_for_other_mode,
                                cart != null ? cart.getInvoice() != null ? cart.getInvoice().getDiscount_code() : null : null));
            }

        } else if (holder instanceof SavedMethodsViewHolder) {
            ((TextView) holder.itemView.findViewById(R.id.textview_available_title)).setText("SAVED PAYMENT MODES");
            // Saved modes use the "card" payment-mode tag, the same tag as new-card rows.
            holder.itemView.setTag(R.string.tag_payment_mode, "card");
            // The nested saved-methods list, its decoration and the row click listener are set
            // only on this holder's first bind. A recycled holder keeps the list it was first
            // given, and guarding the decoration stops spacing from stacking.
            if (((RecyclerView) holder.itemView.findViewById(R.id.rv_available)).getAdapter() == null) {
                holder.itemView.setOnClickListener(clickListener);
                ((RecyclerView) holder.itemView.findViewById(R.id.rv_available)).setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), RecyclerView.VERTICAL, false));
                ((RecyclerView) holder.itemView.findViewById(R.id.rv_available)).setAdapter(
                        new SavedMethodsAdapter(clickListener,
                                razorpay, method != null ? method.getList() : null, activity, viewModel));
                ((RecyclerView) holder.itemView.findViewById(R.id.rv_available)).addItemDecoration(new SavedMethodsItemDecoration(activity));
            }

        } else if (holder instanceof UpiViewHolder) {
            // Tag read by the shared listener to know a UPI row was tapped.
            holder.itemView.setTag(R.string.tag_payment_mode, "upi");
            ((UpiViewHolder) holder).getBinding().textTitle.setText(activity.getResources().getString(R.string.title_upi));
            ((UpiViewHolder) holder).getBinding().getRoot().setOnClickListener(clickListener);
            ((ConstraintLayout) holder.itemView.findViewById(R.id.card_add_new_upi)).setOnClickListener(clickListener);
            ((UpiViewHolder) holder).getBinding().setViewModel(viewModel);
            // A fresh Validator over this binding replaces the field each bind, so
            // getUpiValidation checks the form that was bound last.
            final UpiViewHolder upiHolder = (UpiViewHolder) holder;
            this.upiValidation = new Validator(upiHolder.getBinding());
            // The UPI apps strip is built once per holder, and only when the method has a child
            // list. Otherwise the recycler and divider keep their layout visibility.
            if (upiHolder.getBinding().recyclerUpiApps.getAdapter() == null) {
                if (method != null && method.getList() != null) {
                    upiHolder.getBinding().recyclerUpiApps.setVisibility(View.VISIBLE);
                    upiHolder.getBinding()
                            .recyclerUpiApps
                            .setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), RecyclerView.HORIZONTAL, false));

                    // Added inside the guard so repeated binds do not pile up extra spacing
                    // decorations.
                    upiHolder.getBinding().recyclerUpiApps.addItemDecoration(new SpacingItemDecoration());
                    holder.itemView.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
                    upiHolder.getBinding().recyclerUpiApps
                            .setAdapter(new UpiAppsAdapter(clickListener,
                                    method.getList(), TYPE_UPI));
                }
            }

            upiHolder.getBinding().buttonContinue.setOnClickListener(clickListener);
            // The collapsed summary is shown by default. The selected branch then hides it if the
            // layout reports that it is expanded.
            upiHolder.getBinding().collapsedView.setVisibility(View.VISIBLE);
            // Expands only the row whose id matches selectedMethodId. All other UPI rows collapse
            // with animation.
            if (Objects.equals(selectedMethodId, method != null ? method.getId() : null)) {
                upiHolder.getBinding().expandableLayout.expand(true);

                // Checked right after expand(true). The summary is hidden only when the layout
                // says it is expanded, otherwise it stays visible.
                if (upiHolder.getBinding().expandableLayout.isExpanded()) {
                    upiHolder.getBinding().collapsedView.setVisibility(View.GONE);
                } else {
                    upiHolder.getBinding().collapsedView.setVisibility(View.VISIBLE);
                }
            } else {
                upiHolder.getBinding().expandableLayout.collapse(true);
            }


        } else if (holder instanceof PreferredUpiViewHolder) {
            ((TextView) holder.itemView.findViewById(R.id.textview_methods_offer)).setText("PREFERRED PAYMENT MODE FOR THIS OFFER");
            // Same coupon-line rule as the preferred header: shown with the discount code when
            // there is one, otherwise given the text "NA".
            if (cart != null && cart.getInvoice() != null && cart.getInvoice().getDiscount_code() != null) {
                ((TextView) holder.itemView.findViewById(R.id.textview_coupon_offer)).setVisibility(View.VISIBLE);
                ((TextView) holder.itemView.findViewById(R.id.textview_coupon_offer))
                        .setText(activity.getResources()
                                .getString(R.string.title_coupon, cart.getInvoice().getDiscount_code()));
            } else {
                ((TextView) holder.itemView.findViewById(R.id.textview_coupon_offer))
                        .setText(activity.getResources()
                                .getString(R.string.title_coupon, "NA"));
            }
            // Preferred UPI shares the "upi" tag with the plain UPI row, so the tag alone does not
            // tell them apart.
            holder.itemView.setTag(R.string.tag_payment_mode, "upi");
            ((PreferredUpiViewHolder)
                    holder).getBinding().textTitle.setText(activity.getResources().getString(R.string.title_preferred_upi));
            ((PreferredUpiViewHolder)
                    holder).getBinding().textSubtitle
                    .setText(activity.getResources().getString(R.string.title_upi_below));
            ((PreferredUpiViewHolder) holder).getBinding().getRoot().setOnClickListener(clickListener);
            ((PreferredUpiViewHolder)
                    holder).getBinding().imageLogo
                    .setImageResource(R.drawable.ic_upi_logo);
            ((PreferredUpiViewHolder) holder).getBinding().setViewModel(viewModel);

            final PreferredUpiViewHolder preferredUpiHolder = (PreferredUpiViewHolder) holder;
            // Overwrites the shared UPI validator, just as the plain UPI branch does.
            this.upiValidation = new Validator(preferredUpiHolder.getBinding());
            // Unlike the plain UPI row, the apps adapter is created even when the method or its
            // list is null, and it is tagged with TYPE_PREFERRED_UPI.
            if (preferredUpiHolder.getBinding().recyclerUpiApps.getAdapter() == null) {
                ((PreferredUpiViewHolder) holder)
                        .getBinding()
                        .recyclerUpiApps.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), RecyclerView.HORIZONTAL, false));
                ((PreferredUpiViewHolder) holder).getBinding().recyclerUpiApps
                        .addItemDecoration(new SpacingItemDecoration());
                ((PreferredUpiViewHolder) holder)
                        .getBinding().recyclerUpiApps
                        .setAdapter(new UpiAppsAdapter(clickListener,
                                method != null ? method.getList() : null, TYPE_PREFERRED_UPI));
            }

            // Expand-or-collapse by selected id. No collapsed-summary view is toggled for this
            // layout.
            if (Objects.equals(selectedMethodId, method != null ? method.getId() : null)) {
                ((PreferredUpiViewHolder) holder).getBinding().expandableLayout.expand(true);
            } else {
                ((PreferredUpiViewHolder) holder).getBinding().expandableLayout.collapse(true);
            }
        } else if (holder instanceof CardViewHolder) {
            // Card rows share the "card" tag with saved modes and preferred cards.
            holder.itemView.setTag(R.string.tag_payment_mode, "card");
            ((CardViewHolder) holder).getBinding().textTitle.setText(activity.getResources().getString(R.string.title_for_card));
            ((CardViewHolder) holder).getBinding().getRoot().setOnClickListener(clickListener);
            ((CardViewHolder) holder).getBinding().setViewModel(viewModel);

            final CardViewHolder cardHolder = (CardViewHolder) holder;
            // Replaces the shared card validator with one over this binding.
            this.cardValidation = new Validator(cardHolder.getBinding());
            // The card number watcher is attached once per holder, in onCreateViewHolder
            ((CheckBox) holder.itemView.findViewById(R.id.checkbox_save_card_actual)).setOnCheckedChangeListener(activity);
            // CVV length follows the card type: 4 digits for AMEX, 3 otherwise
            ((CardViewHolder) holder).getBinding().editCvv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    ((CardViewHolder) holder).getBinding().editCardNumber.post(new Runnable() {
                        // This field initializer runs when the Runnable is created inside
                        // onFocusChange, so the card type is read at focus time, not when the
                        // posted run executes. The switch needs a non-null type.
                        private final EditCredit.Card cardType = ((CardViewHolder)
                                holder).getBinding().editCardNumber.getCardType();

                        @Override
                        public void run() {
                            switch (cardType) {
                                case AMEX: {
                                    ((CardViewHolder) holder).getBinding().editCvv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                                    // Stores the expected CVV length on the continue button under
                                    // R.string.length, where the shared click handler can read it.
                                    // An AMEX card gives 4.
                                    cardHolder.getBinding().buttonContinue.setTag(R.string.length, 4);
                                    break;
                                }
                                // Every non-AMEX type gets a 3-character filter and a length tag
                                // of 3. For example, a card type other than AMEX caps the CVV at
                                // 3.
                                default: {
                                    ((CardViewHolder) holder).getBinding().editCvv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                                    cardHolder.getBinding().buttonContinue.setTag(R.string.length, 3);
                                }
                            }
                        }
                    });
                }
            });
            // Lets the shared listener tell this continue button apart from the preferred-card
            // one, which is tagged TYPE_PREFERRED_CARD.
            cardHolder.getBinding().buttonContinue.setTag(R.string.tag_method,
                    TYPE_CARD);
            // The untagged slot carries the holder itself, so the click handler can reach this
            // row's binding and form fields from the button.
            cardHolder.getBinding().buttonContinue.setTag(holder);
            cardHolder.getBinding().buttonContinue.setOnClickListener(clickListener);
            // When selected, the row expands and the arrow image is chosen by the reported
            // expanded state.
            if (Objects.equals(selectedMethodId, method != null ? method.getId() : null)) {

                ((CardViewHolder) holder).getBinding().expandableLayout.expand(true);

                // Glide loads the pink arrow when expanded and the black arrow otherwise.
                // Collapsed rows get no arrow update.
                if (((ExpandableLayout) holder.itemView.findViewById(R.id.expandable_layout)).isExpanded()) {
                    com.bumptech.glide.Glide.with((ImageView) holder.itemView.findViewById(R.id.image_view_next)).load(R.drawable.ic_right_arrow_pink).into((ImageView) holder.itemView.findViewById(R.id.image_view_next));
                } else {
                    com.bumptech.glide.Glide.with((ImageView) holder.itemView.findViewById(R.id.image_view_next)).load(R.drawable.ic_right_arrow_black).into((ImageView) holder.itemView.findViewById(R.id.image_view_next));
                }
            } else {
                ((CardViewHolder) holder).getBinding().expandableLayout.collapse(true);
            }
        } else if (holder instanceof PreferredCardViewHolder) {
            // The preferred card row reuses the "card" tag. Its save-card checkbox is forced on in
            // the lines below.
            holder.itemView.setTag(R.string.tag_payment_mode, "card");
            ((PreferredCardViewHolder)
                    holder).getBinding().textTitle.setText(activity.getResources().getString(R.string.title_preferred_for_card));
            ((PreferredCardViewHolder)
                    holder).getBinding().textSubtitle
                    .setText(activity.getResources().getString(R.string.title_preferred_for_card_below));
            ((PreferredCardViewHolder)
                    holder).getBinding().imageLogo
                    .setImageResource(R.drawable.ic_creditcard_logo);
            ((PreferredCardViewHolder) holder).getBinding().getRoot().setOnClickListener(clickListener);
            ((PreferredCardViewHolder) holder).getBinding().setViewModel(viewModel);
            ((PreferredCardViewHolder)
                    holder).getBinding().checkboxSaveCard.setChecked(true);


            final PreferredCardViewHolder preferredCardHolder = (PreferredCardViewHolder) holder;
            // Like the plain card branch, this replaces the shared card validator.
            this.cardValidation = new Validator(preferredCardHolder.getBinding());

            // Same CVV-length rule as the card row: AMEX gets 4, anything else gets 3, written
            // both as an input filter and as a button tag.
            preferredCardHolder.getBinding().editCvv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    ((PreferredCardViewHolder) holder).getBinding().editCardNumber.post(new Runnable() {
                        // Captured when the Runnable is built during the focus change, the same as
                        // in the card row.
                        private final EditCredit.Card cardType = ((PreferredCardViewHolder)
                                holder).getBinding().editCardNumber.getCardType();

                        @Override
                        public void run() {
                            switch (cardType) {
                                case AMEX: {
                                    ((PreferredCardViewHolder) holder).getBinding().editCvv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                                    preferredCardHolder.getBinding().buttonContinue.setTag(R.string.length, 4);
                                    break;
                                }
                                default: {
                                    ((PreferredCardViewHolder) holder).getBinding().editCvv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                                    preferredCardHolder.getBinding().buttonContinue.setTag(R.string.length, 3);
                                }
                            }
                        }
                    });
                }
            });
            // Method tag distinguishing preferred-card submissions from plain card ones.
            preferredCardHolder.getBinding().buttonContinue.setTag(R.string.tag_method,
                    TYPE_PREFERRED_CARD);
            preferredCardHolder.getBinding().buttonContinue.setTag(holder);
            // The listener is attached after setChecked(true), so the forced check on the first
            // bind does not reach the activity. On a rebind the earlier listener is already
            // attached and is called if the box had been unchecked.
            preferredCardHolder.getBinding().checkboxSaveCard.setOnCheckedChangeListener(activity);
            preferredCardHolder.getBinding().buttonContinue.setOnClickListener(clickListener);
            // Expands or collapses by selected id. No arrow image is updated here.
            if (Objects.equals(selectedMethodId, method != null ? method.getId() : null)) {

                ((PreferredCardViewHolder) holder).getBinding().expandableLayout.expand(true);

            } else {
                ((PreferredCardViewHolder) holder).getBinding().expandableLayout.collapse(true);
            }
        } else if (holder instanceof WalletViewHolder) {
            // Wallet rows use the "wallets" tag, and the whole row is clickable through the shared
            // listener.
            holder.itemView.setTag(R.string.tag_payment_mode, "wallets");
            holder.itemView.setOnClickListener(clickListener);
            // The horizontal wallet strip, its adapter and its spacing are created once per
            // holder. Later binds reuse them unchanged.
            if (((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_wallet)).getAdapter() == null) {
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_wallet)).setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), RecyclerView.HORIZONTAL, false));
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_wallet)).setAdapter(
                        new WalletsAdapter(clickListener, method != null ? method.getList() : null,
                                razorpay, TYPE_WALLET, merchantKey));
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_wallet)).addItemDecoration(new SpacingItemDecoration());
            }
        } else if (holder instanceof PayLaterViewHolder) {
            // Pay-later row. Its nested adapter is built on the first bind only and is given the
            // merchant key.
            holder.itemView.setTag(R.string.tag_payment_mode, "pay_later");
            holder.itemView.setOnClickListener(clickListener);
            if (((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_pay_later)).getAdapter() == null) {
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_pay_later)).setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), RecyclerView.HORIZONTAL, false));
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_pay_later)).setAdapter(
                        new PayLaterAdapter(clickListener,
                                method != null ? method.getList() : null, razorpay,
                                TYPE_PAY_LATER, merchantKey));
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_pay_later)).addItemDecoration(new SpacingItemDecoration());
            }
        } else if (holder instanceof CardlessEmiViewHolder) {
            // Cardless EMI uses the same "pay_later" tag as the pay-later row, so the tag alone
            // cannot separate them.
            holder.itemView.setTag(R.string.tag_payment_mode, "pay_later");
            holder.itemView.setOnClickListener(clickListener);
            // Everything inside, including the filtering below, happens only on this holder's
            // first bind.
            if (((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_cardless_emi)).getAdapter() == null) {
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_cardless_emi)).setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), RecyclerView.HORIZONTAL, false));
                // Only the ZestMoney entries are kept for cardless EMI
                if (method != null && method.getList() != null) {
                    // Keeps only children whose wallet key equals "zestmoney". The comparison is
                    // case-sensitive because ignoreCase is false, and a null key does not match.
                    // For example, keys ["zestmoney", "other"] leave just ["zestmoney"].
                    final ArrayList<ChildrensForMethods> list = method.getList();
                    final ArrayList<ChildrensForMethods> result = new ArrayList<>();
                    for (ChildrensForMethods item : list) {
                        if (kotlin.text.StringsKt.equals(item.getWalletKey(), "zestmoney", false)) {
                            result.add(item);
                        }
                    }
                    // Copies the filtered items into a second list of the same size and order. The
                    // contents end up identical to result.
                    final ArrayList<ChildrensForMethods> arrayList = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(result, 10));
                    for (ChildrensForMethods item : result) {
                        arrayList.add(item);
                    }
                    final ArrayList<ChildrensForMethods> value = arrayList;
                    // Writes the filtered list back into the Method, so the shared methods list
                    // now holds only the kept entries.
                    method.setList(value);
                }
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_cardless_emi)).setAdapter(
                        new CardlessEmiAdapter(clickListener,
                                method != null ? method.getList() : null, razorpay,
                                TYPE_CARDLESS_EMI));
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_cardless_emi)).addItemDecoration(new SpacingItemDecoration());
            }
        } else if (holder instanceof PreferredWalletViewHolder) {
            ((TextView) holder.itemView.findViewById(R.id.textview_methods_offer)).setText("PREFERRED PAYMENT MODE FOR THIS OFFER");
            // Same coupon-line rule as the other preferred rows.
            if (cart != null && cart.getInvoice() != null && cart.getInvoice().getDiscount_code() != null) {
                ((TextView) holder.itemView.findViewById(R.id.textview_coupon_offer)).setVisibility(View.VISIBLE);
                ((TextView) holder.itemView.findViewById(R.id.textview_coupon_offer))
                        .setText(activity.getResources()
                                .getString(R.string.title_coupon, cart.getInvoice().getDiscount_code()));
            } else {
                ((TextView) holder.itemView.findViewById(R.id.textview_coupon_offer))
                        .setText(activity.getResources()
                                .getString(R.string.title_coupon, "NA"));
            }
            // The preferred wallet row shares the "wallets" tag with the plain wallet row.
            holder.itemView.setTag(R.string.tag_payment_mode, "wallets");
            holder.itemView.setOnClickListener(clickListener);
            // Built once per holder with PreferredWalletsAdapter and TYPE_PREFERRED_WALLET. No
            // merchant key is passed, unlike the plain wallets adapter.
            if (((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_wallet)).getAdapter() == null) {
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_wallet)).setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), RecyclerView.HORIZONTAL, false));
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_wallet)).setAdapter(
                        new PreferredWalletsAdapter(clickListener,
                                method != null ? method.getList() : null, razorpay,
                                TYPE_PREFERRED_WALLET));
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_wallet)).addItemDecoration(new SpacingItemDecoration());
            }
        } else if (holder instanceof NetBankingViewHolder) {
            // Net-banking tag. The "view more" text is also routed to the shared listener.
            holder.itemView.setTag(R.string.tag_payment_mode, "nb");
            holder.itemView.setOnClickListener(clickListener);
            ((TextView) holder.itemView.findViewById(R.id.textview_view_more)).setOnClickListener(clickListener);
            // The bank strip is horizontal and built once per holder with the merchant key.
            if (((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_netbanking)).getAdapter() == null) {
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_netbanking)).setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), RecyclerView.HORIZONTAL, false));
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_netbanking)).setAdapter(
                        new BanksAdapter(clickListener, method != null ? method.getList() : null, razorpay,
                                TYPE_NET_BANKING, merchantKey));
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_netbanking)).addItemDecoration(new SpacingItemDecoration());
            }
        } else if (holder instanceof PreferredNetBankingViewHolder) {
            ((TextView) holder.itemView.findViewById(R.id.textview_methods_offer)).setText("PREFERRED PAYMENT MODE FOR THIS OFFER");
            // Same coupon-line rule as the other preferred rows.
            if (cart != null && cart.getInvoice() != null && cart.getInvoice().getDiscount_code() != null) {
                ((TextView) holder.itemView.findViewById(R.id.textview_coupon_offer)).setVisibility(View.VISIBLE);
                ((TextView) holder.itemView.findViewById(R.id.textview_coupon_offer))
                        .setText(activity.getResources()
                                .getString(R.string.title_coupon, cart.getInvoice().getDiscount_code()));
            } else {
                ((TextView) holder.itemView.findViewById(R.id.textview_coupon_offer))
                        .setText(activity.getResources()
                                .getString(R.string.title_coupon, "NA"));
            }

            // Shares the "nb" tag with the plain net-banking row.
            holder.itemView.setTag(R.string.tag_payment_mode, "nb");
            holder.itemView.setOnClickListener(clickListener);
            // Unlike the horizontal bank strip, preferred banks are listed vertically with their
            // own decoration. This too is set up only on the first bind.
            if (((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_netbanking)).getAdapter() == null) {
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_netbanking)).setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), RecyclerView.VERTICAL, false));
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_netbanking)).setAdapter(
                        new PreferredBanksAdapter(clickListener,
                                method != null ? method.getList() : null, razorpay,
                                TYPE_PREFERRED_NET_BANKING));
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_netbanking)).addItemDecoration(new PreferredBanksItemDecoration(activity));
            }
        } else if (holder instanceof CodViewHolder) {
            // Cash-on-delivery row. Its title comes from resources and its note from codMessage or
            // the fallback string.
            holder.itemView.setTag(R.string.tag_payment_mode, "cod");
            ((TextView) holder.itemView.findViewById(R.id.textview_methods))
                    .setText(activity.getResources().getString(R.string.title_cash_on_delivery));

            // A null codMessage falls back to R.string.cod_message. An empty string is shown as
            // is.
            if (codMessage != null) {
                ((TextView) holder.itemView.findViewById(R.id.textViewRecommandation))
                        .setText(codMessage);
            } else {
                ((TextView) holder.itemView.findViewById(R.id.textViewRecommandation))
                        .setText(activity.getResources().getString(R.string.cod_message));
            }


            // Reads the offers flag again for the amount. With offers on and a payment mode
            // present, the button uses the removed-coupon amount, otherwise the invoice total. For
            // example, an amount of "499" gives "PAY ₹ 499 BY CASH", and with no cart the label
            // reads "PAY ₹ null BY CASH".
            Boolean razorpayOffer1 = cart != null ? cart.getPayment_mode() != null ?
                    cart.getPayment_mode().getRazorpay_offers() : null : null;

            // With Razorpay offers the amount without the removed coupon is shown, otherwise the invoice total
            String amount = razorpayOffer1 != null && cart != null && cart.getPayment_mode() != null && razorpayOffer1 ?
                    cart.getPayment_mode().getRemoved_coupon_amt() :
                    cart != null && cart.getInvoice() != null ? cart.getInvoice().getTotal() : null;

            ((AppCompatButton) holder.itemView.findViewById(R.id.button_continue_cod))
                    .setText("PAY ₹ " + amount + " BY CASH");

            ((AppCompatButton) holder.itemView.findViewById(R.id.button_continue_cod)).setOnClickListener(clickListener);
            // Both the continue button and the whole row report to the shared listener.
            holder.itemView.setOnClickListener(clickListener);
            // A selected COD row expands, and the arrow color then follows the reported expanded
            // state.
            if (Objects.equals(selectedMethodId, method != null ? method.getId() : null)) {

                ((ExpandableLayout) holder.itemView.findViewById(R.id.expandable_layout_cod)).expand(true);

                // Pink arrow when expanded, black otherwise, loaded through Glide into the COD
                // arrow view.
                if (((ExpandableLayout) holder.itemView.findViewById(R.id.expandable_layout_cod)).isExpanded()) {
                    com.bumptech.glide.Glide.with((ImageView) holder.itemView.findViewById(R.id.image_view_next_cod)).load(R.drawable.ic_right_arrow_pink).into((ImageView) holder.itemView.findViewById(R.id.image_view_next_cod));
                } else {
                    com.bumptech.glide.Glide.with((ImageView) holder.itemView.findViewById(R.id.image_view_next_cod)).load(R.drawable.ic_right_arrow_black).into((ImageView) holder.itemView.findViewById(R.id.image_view_next_cod));
                }
            } else {
                ((ExpandableLayout) holder.itemView.findViewById(R.id.expandable_layout_cod)).collapse(true);
            }

        } else if (holder instanceof CredViewHolder) {
            // Only the inner main layout is clickable for CRED. The row itself gets no listener.
            holder.itemView.setTag(R.string.tag_payment_mode, "cred");
            ((androidx.constraintlayout.widget.ConstraintLayout) holder.itemView.findViewById(R.id.main_methods_cred)).setOnClickListener(clickListener);
        }
    }

    /**
     * Turns each view type from getItemViewType into a holder. Layouts are inflated with
     * attachToRoot false, as RecyclerView requires.
     */
    @SuppressLint("ResourceType")
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The three header types share adapter_headers. Their text is set in onBindViewHolder
        // according to the holder class.
        if (viewType == TYPE_PREFERRED_HEADER) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_headers, parent, false);
            return new PreferredHeaderViewHolder(view);
        } else if (viewType == TYPE_AVAILABLE_HEADER) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_headers, parent, false);
            return new AvailableHeaderViewHolder(view);
        } else if (viewType == TYPE_PICK_ANOTHER_HEADER) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_headers, parent, false);
            return new PickAnotherHeaderViewHolder(view);
        } else if (viewType == TYPE_NOT_APPLICABLE) {
            // The not-applicable row's text is filled at bind time only when offers are on.
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_other_mode_not_applicable, parent, false);
            return new NotApplicableViewHolder(view);
        } else if (viewType == TYPE_AVAILABLE) {
            // Saved methods use adapter_avail, which holds the nested rv_available list.
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_avail, parent, false);
            return new SavedMethodsViewHolder(view);
        } else if (viewType == TYPE_PREFERRED_UPI) {
            // Data-binding layout, so the bind step can attach the view model and build a
            // Validator over it.
            final PreferredUpiItemBinding preferredUpiItem = PreferredUpiItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new PreferredUpiViewHolder(preferredUpiItem);
        } else if (viewType == TYPE_UPI) {
            final UpiItemBinding itemBinding = UpiItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new UpiViewHolder(itemBinding);
        } else if (viewType == TYPE_PREFERRED_CARD) {
            final PreferredCardItemBinding preferredCardItem = PreferredCardItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            // The card number watcher is added once at creation. Adding it in onBindViewHolder
            // would stack another watcher on every rebind.
            preferredCardItem.editCardNumber.addTextChangedListener(new CardNumberTextWatcher());
            return new PreferredCardViewHolder(preferredCardItem);
        } else if (viewType == TYPE_CARD) {
            final CardItemBinding cardItem = CardItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            // Plain card rows get their own single CardNumberTextWatcher, just like preferred
            // cards.
            cardItem.editCardNumber.addTextChangedListener(new CardNumberTextWatcher());
            return new CardViewHolder(cardItem);
        } else if (viewType == TYPE_PREFERRED_WALLET) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_preferred_wallet, parent, false);
            return new PreferredWalletViewHolder(view);
        } else if (viewType == TYPE_WALLET) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_wallet, parent, false);
            return new WalletViewHolder(view);
        } else if (viewType == TYPE_PAY_LATER) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_pay_later, parent, false);
            return new PayLaterViewHolder(view);
        } else if (viewType == TYPE_CARDLESS_EMI) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_cardless_emi, parent, false);
            return new CardlessEmiViewHolder(view);
        } else if (viewType == TYPE_PREFERRED_NET_BANKING) {
            // The preferred net-banking layout holds the vertical bank list and the coupon line.
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.preferred_net_banking, parent, false);
            return new PreferredNetBankingViewHolder(view);
        } else if (viewType == TYPE_NET_BANKING) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.net_banking, parent, false);
            return new NetBankingViewHolder(view);
        } else if (viewType == TYPE_CRED) {
            // CRED uses a generated binding. Binding only wires the main layout's click.
            final CredBinding credBinding = CredBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new CredViewHolder(credBinding);
        } else if (viewType == TYPE_COD) {
            // adapter_cod holds the expandable layout, arrow image and continue button used at
            // bind time.
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_cod, parent, false);
            return new CodViewHolder(view);
        } else {
            // Catches 0, 18 and any other code. onBindViewHolder has no branch that names
            // GroupViewHolder, so the row only receives the id and "new" tags.
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_group, parent, false);
            return new GroupViewHolder(view);
        }
    }


}
