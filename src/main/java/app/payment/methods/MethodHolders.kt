/*
 * Declares the holders that the payment method list creates for its rows; none of them has
 * behaviour of its own. The holders built from a View keep nothing beyond itemView, so binding
 * finds their child views by id. The five built from a generated binding expose it and use its
 * root as itemView.
 */
package app.payment.methods

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardItemBinding
import app.binding.CredBinding
import app.binding.PreferredCardItemBinding
import app.binding.PreferredUpiItemBinding
import app.binding.UpiItemBinding

// The method list's row holders, one class per row kind (PaymentMethodsAdapter tells them apart by class).
class GroupViewHolder(view: View) : RecyclerView.ViewHolder(view)
class PreferredHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)
class AvailableHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)
class PickAnotherHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)
class NotApplicableViewHolder(view: View) : RecyclerView.ViewHolder(view)
class SavedMethodsViewHolder(view: View) : RecyclerView.ViewHolder(view)
class WalletViewHolder(view: View) : RecyclerView.ViewHolder(view)
class PreferredWalletViewHolder(view: View) : RecyclerView.ViewHolder(view)
class PayLaterViewHolder(view: View) : RecyclerView.ViewHolder(view)
class CardlessEmiViewHolder(view: View) : RecyclerView.ViewHolder(view)
class NetBankingViewHolder(view: View) : RecyclerView.ViewHolder(view)
class PreferredNetBankingViewHolder(view: View) : RecyclerView.ViewHolder(view)
class CodViewHolder(view: View) : RecyclerView.ViewHolder(view)
/**
 * The binding is kept so the row's views can be reached through its fields. It is the same view
 * tree as itemView.
 */
class UpiViewHolder(val binding: UpiItemBinding) : RecyclerView.ViewHolder(binding.root)
class PreferredUpiViewHolder(val binding: PreferredUpiItemBinding) : RecyclerView.ViewHolder(binding.root)
class CardViewHolder(val binding: CardItemBinding) : RecyclerView.ViewHolder(binding.root)
class PreferredCardViewHolder(val binding: PreferredCardItemBinding) : RecyclerView.ViewHolder(binding.root)
class CredViewHolder(val binding: CredBinding) : RecyclerView.ViewHolder(binding.root)
