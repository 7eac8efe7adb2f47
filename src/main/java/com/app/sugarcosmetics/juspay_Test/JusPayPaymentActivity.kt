package com.app.sugarcosmetics.juspay_Test

import analytics.Analytics
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.viewmodel.CartMainViewModel
import com.android.volley.RequestQueue
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.guest_checkout.GuestUserDetails
import com.app.sugarcosmetics.entity.juspay.HideOtherPayments
import com.app.sugarcosmetics.entity.juspay.JusNetBank
import com.app.sugarcosmetics.entity.juspay.JusPayCard
import com.app.sugarcosmetics.entity.juspay.JusPayDraftOrderData
import com.app.sugarcosmetics.entity.juspay.JusPayLater
import com.app.sugarcosmetics.entity.juspay.JusPaymentsMethodListsData
import com.app.sugarcosmetics.entity.juspay.JusWallet
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.local_storage.UserObject
import com.app.sugarcosmetics.razorpay.HyperServiceHolder
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import cvv.CvvInputViewModel
import kotlin.jvm.internal.Ref
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import org.json.JSONObject
import payment.HyperPayloadBuilder
import app.payment.PaymentViewModel
import remoteconfig.RemoteConfigFetcher
import tracking.ScreenTracker

/**
 * Activity for the payment screen. The handlers take the activity as a parameter and keep their
 * once-only state in Ref holders, so repeated LiveData emissions reuse the same flags.
 */
public class JusPayPaymentActivity : AppCompatActivity(), ScreenTracker, RemoteConfigFetcher.RemoteConfigCallback {

	lateinit var hyperInstance: HyperServiceHolder
	lateinit var requestQueue: RequestQueue
	lateinit var paymentParams: HashMap<String, String>
	lateinit var selectedOfferId: String
	lateinit var selectedPaymentMethod: String
	lateinit var cart: Cart
	lateinit var address: Address
	lateinit var pincodeVerifyResponse: PincodeVerifyResponse
	var isGuestCheckout: Boolean = false
	lateinit var guestUserDetails: GuestUserDetails
	lateinit var userObject: UserObject
	var isPaymentInitiated: Boolean = false
	var draftOrder: JusPayDraftOrderData = JusPayDraftOrderData(null)
	var resultLiveData: MutableLiveData<String> = MutableLiveData()
	var isVpaManageVisible: MutableLiveData<Boolean> = MutableLiveData(false)
	var hideOtherPayments: MutableLiveData<HideOtherPayments> = MutableLiveData(HideOtherPayments())
	var isOfferApplicable: MutableLiveData<Boolean> = MutableLiveData(null)
	/**
	 * 'Z' is quoted, so it is printed as a literal letter and not as an offset. LocalDateTime has
	 * no zone, so the output is "yyyy-MM-ddTHH:mm:ssZ" with a fixed trailing Z.
	 */
	val dateTimeFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")
	/**
	 * Captured once when the activity is constructed and never refreshed here.
	 */
	var currentTime: LocalDateTime = LocalDateTime.now()
	val tag: String = "JusPayPayment"
	val paymentMethodsUrl: String = "https://media.shop.example/payment-gateway/payment_methods.json"
	val offerNotApplicableMessage: String = "The offer will not be applicable on this payment method"
	val upiApps: ArrayList<String> =
		arrayListOf("gpay", "googlepay", "phonepe", "paytm", "bhim", "whatsApp", "amazon", "payzapp")
	val popularBanks: ArrayList<String> = arrayListOf("NB_AXIS", "NB_HDFC", "NB_ICICI", "NB_SBI", "NB_KOTAK")
	val payLaterProviders: ArrayList<String> = arrayListOf("lazypay", "simpl", "icici", "zest")
	/**
	 * Created on first access. Touching it before the activity is attached fails.
	 */
	val juspayViewModel: PaymentViewModel by lazy {
		ViewModelProvider(this).get(PaymentViewModel::class.java)
	}
	val cvvInputViewModel: CvvInputViewModel by lazy {
		ViewModelProvider(this).get(CvvInputViewModel::class.java)
	}
	val cartMainViewModel: CartMainViewModel by lazy {
		ViewModelProviders.of(this).get(CartMainViewModel::class.java)
	}

	/**
	 * Runs during construction, before onCreate, so the callback can arrive before any view
	 * exists.
	 */
	init {
		// Starts the remote config fetch with this activity as its callback
		RemoteConfigFetcher.getInstance(this).setCallback(this).fetch()
	}

	/**
	 * The button label is the toggle state. Opening needs the saved VPA list to be loaded; without
	 * it the label stays "Manage".
	 */
	public final fun onVpaManageClicked(activity: JusPayPaymentActivity, view: View) {
		if (activity.findViewById<android.widget.TextView>(R.id.juspayments_vpa_manage)
				.getText()
				.contains("Manage")
		) {
			if (activity.juspayViewModel.getVpaLive().getValue() != null) {
				activity.isVpaManageVisible.setValue(true)
				(activity.findViewById<android.widget.TextView>(R.id.juspayments_vpa_manage))
					.setText("Close")
			}
		} else if (activity.findViewById<android.widget.TextView>(R.id.juspayments_vpa_manage)
				.getText()
				.contains("Close")
		) {
			activity.isVpaManageVisible.setValue(false)
			(activity.findViewById<android.widget.TextView>(R.id.juspayments_vpa_manage))
				.setText("Manage")
		}
	}

	public final fun onDraftOrderReceived(
		activity: JusPayPaymentActivity,
		isSavedVpaCalled: Ref.BooleanRef,
		draftOrderData: JusPayDraftOrderData?,
	) {
		// Only statusId 1 is accepted. Any other status leaves the card and add-VPA views disabled
		// and no payload is processed.
		if (draftOrderData != null) {
			val statusId: Int? = draftOrderData.getStatusId()
			if (statusId != null && statusId == 1) {
				println("This was called!")
				activity.draftOrder = draftOrderData
				activity.findViewById<ConstraintLayout>(R.id.juspayments_card_add_new_vpa)
					.setEnabled(true)
				activity.findViewById<ConstraintLayout>(R.id.juspayments_card)
					.setEnabled(true)
				activity.hyperInstance
					.process(HyperPayloadBuilder.Companion.defaultPayload())
				// The saved VPA fetch runs at most once, however many times the draft order is
				// re-emitted.
				if (Analytics.savedVpa() != null && !isSavedVpaCalled.element) {
					activity.fetchSavedVpa(Analytics.savedVpa()!!)
					isSavedVpaCalled.element = true
				}
			}
		}
	}

	public final fun onPaymentMethodsReceived(
		isUrlJsonRequested: Ref.BooleanRef,
		activity: JusPayPaymentActivity,
		isWalletCalled: Ref.BooleanRef,
		isNetBankingCalled: Ref.BooleanRef,
		isPayLaterCalled: Ref.BooleanRef,
		result: Pair<JusPaymentsMethodListsData?, HashMap<String, String>?>?,
	) {
		// Each result may be emitted many times. The Ref flags make each section and the Volley
		// request happen only once.
		if (result != null) {
			println("DuoMediatorLiveData: " + result)
			val data: JusPaymentsMethodListsData? = result.first
			if (data != null) {
				activity.logPaymentMethods(data)
			}
			if (result.first != null && !isUrlJsonRequested.element) {
				isUrlJsonRequested.element = true
				activity.requestQueue
					.add(activity.createVolleyRequest())
				activity.logPaymentMethods(result.first!!)
			}
			// Sections are built only when both the method list and the icon map are present and
			// the map is non-empty. If the map is empty, all three sections keep their current
			// visibility.
			if (result.first != null &&
				!result.second.isNullOrEmpty()
			) {
				if (!result.first!!
						.getWalletsList()
						.isNullOrEmpty() &&
					!isWalletCalled.element
				) {
					activity.showWallets(
						result.first!!.getWalletsList()!!,
						result.second!!,
					)
					isWalletCalled.element = true
				} else {
					// 8 is View.GONE, so the layout takes no space.
					activity.findViewById<LinearLayout>(R.id.juspayments_walletLayout)
						.setVisibility(8)
				}
				if (!result.first!!
						.getNetBankingList()
						.isNullOrEmpty() &&
					!isNetBankingCalled.element
				) {
					activity.showNetBankingOptions(
						result.first!!.getNetBankingList()!!,
						result.second!!,
					)
					isNetBankingCalled.element = true
				} else {
					activity.findViewById<LinearLayout>(R.id.juspayments_netbanking)
						.setVisibility(8)
				}
				if (!result.first!!
						.getPayLaterList()
						.isNullOrEmpty() &&
					!isPayLaterCalled.element
				) {
					// Wallets named SIMPL, LAZYPAY or ZEST (any case) are copied into the pay
					// later list. This changes the list held by result.first in place.
					val walletsList: List<JusWallet> =
						result.first!!.getWalletsList()!!
					// Pay later providers that arrive as wallets are also listed under pay later
					val filterWalletsList: MutableList<JusWallet> = ArrayList()
					for (wallet: JusWallet in walletsList) {
						if (wallet.getWalletName()!!
								.equals("SIMPL", true) ||
							wallet.getWalletName()
								.equals("LAZYPAY", true) ||
							wallet.getWalletName()
								.equals("ZEST", true)
						) {
							filterWalletsList.add(wallet)
						}
					}
					for (wallet: JusWallet in filterWalletsList) {
						val jusPayLater: JusPayLater =
							JusPayLater(wallet.getWalletName(), wallet.getPayKey(), wallet.getPayType())
						result.first!!.getPayLaterList()!!.add(jusPayLater)
					}
					activity.showPayLaterOptions(
						result.first!!.getPayLaterList()!!,
						result.second!!,
					)
					isPayLaterCalled.element = true
				} else {
					activity.findViewById<LinearLayout>(R.id.juspayments_paylaterLayout)
						.setVisibility(8)
				}
			}
		}
	}

	public final fun onProcessResultReceived(
		activity: JusPayPaymentActivity,
		map: HashMap<String, String>,
	) {
		println("HashMap : $map")
		activity.setExtraParams(map)
		// The receipt payload is sent only when the receipt, the juspay block and its client auth
		// token are all present. Otherwise the extra params are stored but nothing is processed.
		if (activity.draftOrder.getResbody()?.getReceipt() != null &&
			activity.draftOrder.getResbody()?.getJuspay() != null &&
			activity.draftOrder.getResbody()?.getJuspay()!!.getClient_auth_token() != null
		) {
			val holder: HyperServiceHolder = activity.hyperInstance
			val builder: HyperPayloadBuilder.Companion = HyperPayloadBuilder.Companion
			val draftOrderData: JusPayDraftOrderData = activity.draftOrder
			holder.process(
				builder.forReceipt(
					draftOrderData.getResbody()?.getReceipt()!!,
				),
			)
		}
	}

	public final fun onProcessPayloadConfirmed1(
		activity: JusPayPaymentActivity,
		processPayload: Ref.ObjectRef<Any?>,
		dialog: Dialog,
		view: View,
	) {
		// The payload must be a JSONObject; any other element throws ClassCastException before the
		// dialog is dismissed. The payment proceeds without the offer.
		activity.doPaymentWithoutOffer((processPayload.element as JSONObject))
		dialog.dismiss()
	}

	public final fun onDialogDismissed1(dialog: Dialog, view: View) {
		dialog.dismiss()
	}

	public final fun onProcessPayloadConfirmed2(
		activity: JusPayPaymentActivity,
		processPayload: Ref.ObjectRef<Any?>,
		dialog: Dialog,
		view: View,
	) {
		activity.doPaymentWithoutOffer((processPayload.element as JSONObject))
		dialog.dismiss()
	}

	public final fun onDialogDismissed2(dialog: Dialog, view: View) {
		dialog.dismiss()
	}

	public final fun onProcessPayloadConfirmed3(
		activity: JusPayPaymentActivity,
		processPayload: Ref.ObjectRef<Any?>,
		dialog: Dialog,
		view: View,
	) {
		activity.doPaymentWithoutOffer((processPayload.element as JSONObject))
		dialog.dismiss()
	}

	public final fun onDialogDismissed3(dialog: Dialog, view: View) {
		dialog.dismiss()
	}

	public final fun onProcessPayloadConfirmed4(
		activity: JusPayPaymentActivity,
		processPayload: Ref.ObjectRef<Any?>,
		dialog: Dialog,
		view: View,
	) {
		activity.doPaymentWithoutOffer((processPayload.element as JSONObject))
		dialog.dismiss()
	}

	public final fun onDialogDismissed4(dialog: Dialog, view: View) {
		dialog.dismiss()
	}

	public final fun onProcessPayloadConfirmed5(
		activity: JusPayPaymentActivity,
		processPayload: Ref.ObjectRef<Any?>,
		dialog: Dialog,
		view: View,
	) {
		activity.doPaymentWithoutOffer((processPayload.element as JSONObject))
		dialog.dismiss()
	}

	public final fun onDialogDismissed5(dialog: Dialog, view: View) {
		dialog.dismiss()
	}

	public final fun onProcessPayloadConfirmed6(
		activity: JusPayPaymentActivity,
		processPayload: Ref.ObjectRef<Any?>,
		dialog: Dialog,
		view: View,
	) {
		activity.doPaymentWithoutOffer((processPayload.element as JSONObject))
		dialog.dismiss()
	}

	public final fun onNetBankingClicked(
		activity: JusPayPaymentActivity,
		iconUrlMap: HashMap<String, String>,
		netBankingList: ArrayList<JusNetBank>,
		view: View,
	) {
		val bundle: Bundle? = activity.getIntent().getExtras()
		val intent: Intent = Intent(activity, JusPayNetBankingActivity::class.java)
		// Net banking opens only when the launching intent carried extras. The current draft order
		// is added to those extras under "draftOrder".
		if (bundle != null) {
			bundle.putParcelable(
				"draftOrder",
				( activity.juspayViewModel.getDraftOrderLive().getValue() as Parcelable? ),
			)
			intent.putExtra("iconUrlMap", iconUrlMap)
			intent.putExtra("netbankinglist", netBankingList)
			intent.putExtras(bundle)
			activity.startActivity(intent)
		}
	}

	public final fun onDialogDismissed6(dialog: Dialog, view: View) {
		dialog.dismiss()
	}

	public final fun onProcessPayloadRetryClicked(
		activity: JusPayPaymentActivity,
		processPayload: JSONObject,
		dialog: Dialog,
		view: View,
	) {
		// Pays without the offer, using the payload as given, then closes the dialog.
		activity.doPaymentWithoutOffer(processPayload)
		dialog.dismiss()
	}

	public final fun onDialogDismissed7(dialog: Dialog, view: View) {
		dialog.dismiss()
	}

	public final fun onProcessPayloadDirectClicked(
		activity: JusPayPaymentActivity,
		processPayload: JSONObject,
		dialog: Dialog,
		view: View,
	) {
		activity.doPaymentWithoutOffer(processPayload)
		dialog.dismiss()
	}

	public final fun onDialogDismissed8(dialog: Dialog, view: View) {
		dialog.dismiss()
	}

	public final fun onProcessPayloadConfirmed7(
		activity: JusPayPaymentActivity,
		processPayload: Ref.ObjectRef<Any?>,
		dialog: Dialog,
		view: View,
	) {
		activity.doPaymentWithoutOffer((processPayload.element as JSONObject))
		dialog.dismiss()
	}

	public final fun onDialogDismissed9(dialog: Dialog, view: View) {
		dialog.dismiss()
	}

	public final fun onProcessPayloadConfirmed8(
		activity: JusPayPaymentActivity,
		processPayload: Ref.ObjectRef<Any?>,
		dialog: Dialog,
		view: View,
	) {
		activity.doPaymentWithoutOffer((processPayload.element as JSONObject))
		dialog.dismiss()
	}

	public final fun onCardEligibilityChanged(
		activity: JusPayPaymentActivity,
		jusCard: JusPayCard,
		eligible: Boolean?,
	) {
		println("Card Eligibility: " + eligible)
		// Null means eligibility is not known yet, so no payment starts. Only a definite true or
		// false reaches payWithCard.
		if (eligible != null) {
			println("Card Eligibility 1: " + eligible)
			activity.payWithCard(jusCard, "", eligible)
		}
		println("Card: " + jusCard)
	}

	public final fun onDialogDismissed10(dialog: Dialog, view: View) {
		dialog.dismiss()
	}

	public fun fetchAppInstanceId(activity: JusPayPaymentActivity) {
		// Only success is handled. On failure resultLiveData is never set.
		Firebase.analytics.appInstanceId.addOnSuccessListener { appInstanceId: String? -> onAppInstanceIdReceived(activity, appInstanceId) }
	}

	public final fun onAppInstanceIdReceived(activity: JusPayPaymentActivity, appInstanceId: String?) {
		"user_pseudo_id using appInstanceId is $appInstanceId"
		// Observers of resultLiveData receive the app instance ID, which may be null.
		activity.resultLiveData.value = appInstanceId
	}
}
