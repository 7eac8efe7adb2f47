/*
 * Runs the checkout payment screen: it reads the cart, address and pincode result from the
 * launching intent, starts the payment SDK through HyperServiceHolder, and builds one section per
 * payment method. LiveData chains the steps: the app instance id starts the draft order request,
 * the observed draft order enables the card and VPA sections and asks the SDK for work, and SDK
 * callbacks feed PaymentViewModel, whose observers render the sections and fetch icon URLs. Each
 * method handler builds a JusPayHelper payload from the current draft order. It then warns that
 * the offer is lost, opens the status screen, or hands the payload to an expiry handler.
 */
package com.app.sugarcosmetics.juspay_Test

import `in`.juspay.hypersdk.core.MerchantViewType
import `in`.juspay.hypersdk.data.JuspayResponseHandler
import `in`.juspay.hypersdk.ui.HyperPaymentsCallback
import actions.JusPayActions
import adapters.WalletAdapter
import analytics.Analytics
import analytics.AnalyticsTracker
import analytics.EventLogger
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.payment.JusPayHelper
import app.payment.PaymentViewModel
import app.viewmodel.CartMainViewModel
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarSingleButtonDialogFragment
import com.app.sugarcosmetics.customview.expiry_date.ExpiryDateEditText
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.guest_checkout.GuestUserDetails
import com.app.sugarcosmetics.entity.juspay.HideOtherPayments
import com.app.sugarcosmetics.entity.juspay.JusNetBank
import com.app.sugarcosmetics.entity.juspay.JusPayCard
import com.app.sugarcosmetics.entity.juspay.JusPayDraftOrderData
import com.app.sugarcosmetics.entity.juspay.JusPayLater
import com.app.sugarcosmetics.entity.juspay.JusPaymentsMethodListsData
import com.app.sugarcosmetics.entity.juspay.JusUPI
import com.app.sugarcosmetics.entity.juspay.JusVPA
import com.app.sugarcosmetics.entity.juspay.JusWallet
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.entity.placedorder.DeleteVpa
import com.app.sugarcosmetics.entity.placedorder.JustPayVerifySignatureResbody
import com.app.sugarcosmetics.entity.placedorder.JustPayVpa
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.entity.razorpay.LastPaymentDetails
import com.app.sugarcosmetics.juspay_Test.interfaces.DebitCreditV2
import com.app.sugarcosmetics.local_storage.UserObject
import com.app.sugarcosmetics.razorpay.HyperServiceHolder
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.bumptech.glide.Glide
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.webengage.sdk.android.WebEngage
import app.viewmodel.CvvInputViewModel
import adapters.PayLaterAdapter
import adapters.UpiAppsAdapter
import adapters.VpaListAdapter
import h5.EventTracker
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import navigation.Navigator
import net.cachapa.expandablelayout.ExpandableLayout
import org.jetbrains.anko.sdk27.coroutines.textChangedListener
import org.json.JSONArray
import org.json.JSONObject
import payment.JusPayPaymentListener
import pricing.toDoubleValue
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import remoteconfig.RemoteConfigFetcher
import toast.LongMessageToast
import tracking.ScreenTracker
import utils.AppUtils
import prefs.SessionStore
import repository.PlaceOrderRepository
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderResponse
import com.app.sugarcosmetics.sugar_customs.SugarResponse


/**
 * Adapters receive this activity as their JusPayPaymentListener, so taps in the UPI, VPA, wallet
 * and pay later lists come back through the overridden payWithUpi, payWithVpa, onWalletSelected,
 * onPayLaterSelected and onVpaSelected. RemoteConfigFetcher reports to onSuccess and onFailure.
 */
public class JusPayPaymentActivity : AppCompatActivity(), ScreenTracker, EventTracker, JusPayPaymentListener, RemoteConfigFetcher.RemoteConfigCallback {

	/**
	 * Created in onCreate and used for every SDK call: initiate, process and handleBackPress.
	 * Because it is lateinit, any access before onCreate throws
	 * UninitializedPropertyAccessException, and onBackPressed relies on it being set.
	 */
	lateinit var hyperInstance: HyperServiceHolder
	/**
	 * Built in onCreate. In this class it only carries the single GET for the icon-URL JSON, which
	 * onPaymentMethodsReceived queues at most once.
	 */
	private lateinit var requestQueue: RequestQueue
	/**
	 * Icon URL map keyed by app or method name, stored by setExtraParams whenever the view model
	 * emits a new URL map. It stays null until then, and getAppIconUrls turns that null into an
	 * empty map.
	 */
	var params: HashMap<String, String>? = null
	lateinit var selectedOfferId: String
	lateinit var selectedPaymentMethod: String
	/**
	 * Parcelable cart from the launching intent. Many payment paths dereference cart and its
	 * payment_mode offers flag with !!, so the screen expects the launcher to always supply a cart
	 * carrying payment_mode.
	 */
	var cart: Cart? = null
	var address: Address? = null
	var pincodeResponse: PincodeVerifyResponse? = null
	var isGuest: Boolean = false
	var guestUserDetails: GuestUserDetails? = null
	var userObject: UserObject? = null
	var appInstanceId: String? = null
	var aaId: String? = null
	var guestAvailable = false
	/**
	 * A random number generated in onCreate through AppUtils. None of the draft order builders in
	 * this class read it.
	 */
	var merchant_order_id: String? = null
	/**
	 * Tri-state result of the card eligibility check. Null means no answer yet, and true or false
	 * is the OTP eligibility taken from the SDK's eligibility event. processCardPayment resets it
	 * to null before each check, so a stale answer cannot pay for a new card.
	 */
	var cardEligibility: MutableLiveData<Boolean?> = MutableLiveData(null)
	/**
	 * Parsed from the draft order's expires_at in onDraftOrderReceived. Every payment path reads
	 * it through isDraftOrderExpired to choose between the direct status screen and the expiry
	 * handler.
	 */
	private var draftExpiryTime: LocalDateTime? = null
	private var baseUrl: String = ""
	/**
	 * Cash on delivery message taken from remote config in onSuccess.
	 */
	val codMessage = MutableLiveData<String>()
	var isPaymentInitiated: Boolean = false
	/**
	 * Starts with a null body and is replaced only by a draft whose statusId is 1.
	 * onProcessResultReceived reads its receipt and client auth token, and those must be present
	 * before the receipt payload is sent.
	 */
	var draftOrder: JusPayDraftOrderData = JusPayDraftOrderData(null)
	/**
	 * Carries the analytics app instance id. Its observer in onCreate passes each non-empty value
	 * to onMessageReceived, which stores the client id and starts the draft order request.
	 */
	var resultLiveData: MutableLiveData<String> = MutableLiveData()
	/**
	 * Shared with VpaListAdapter so that the rows can switch into manage mode. onVpaManageClicked
	 * flips it together with the Manage and Close label.
	 */
	var isVpaManageVisible: MutableLiveData<Boolean> = MutableLiveData(false)
	/**
	 * Holds the section flags. Its observer in onCreate calls applyPaymentVisibility on every new
	 * value, and the toggle handlers always assign a fresh object rather than mutating the current
	 * one.
	 */
	var hideOtherPayments: MutableLiveData<HideOtherPayments> = MutableLiveData(HideOtherPayments())
	var isOfferApplicable: MutableLiveData<Boolean> = MutableLiveData(null)
	/**
	 * The quotes make T and Z literal characters. The expiry text is therefore read as a plain
	 * local date-time, with no zone conversion for the trailing Z.
	 */
	val dateTimeFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")
	var currentTime: LocalDateTime = LocalDateTime.now()
	val tag: String = "JusPayPayment"
	// The icon-URL JSON: the setting shop.paymentMethodsUrl, by default on the shop server (setting shop.baseUrl)
	val paymentMethodsUrl: String = System.getProperty("shop.paymentMethodsUrl", System.getProperty("shop.baseUrl", "http://127.0.0.1:8080/") + "payment-gateway/payment_methods.json")
	val offerNotApplicableMessage: String = "The offer will not be applicable on this payment method"
	/**
	 * The order of this list is the display order in showUpiApps. Names are compared
	 * case-insensitively, and an available app whose name is not in the list is not shown.
	 */
	val upiApps: ArrayList<String> =
		arrayListOf("gpay", "googlepay", "phonepe", "paytm", "bhim", "whatsApp", "amazon", "payzapp")
	val popularBanks: ArrayList<String> = arrayListOf("NB_AXIS", "NB_HDFC", "NB_ICICI", "NB_SBI", "NB_KOTAK")
	/**
	 * The order of this list is the display order in showPayLaterOptions. A provider that the SDK
	 * returns but that is not listed here is dropped.
	 */
	val payLaterProviders: ArrayList<String> = arrayListOf("lazypay", "simpl", "icici", "zest")
	/**
	 * alertMessage, upiAppNames and itemIds point at the same objects as the fields above, so a
	 * change through either name is seen through both.
	 */
	val alertMessage: String = offerNotApplicableMessage
	val upiAppNames: ArrayList<String> = upiApps
	val itemIds: ArrayList<String> = payLaterProviders
	/**
	 * Created on first use and scoped to this activity through ViewModelProvider, so it keeps its
	 * LiveData values across configuration changes. First access has to come after the activity is
	 * attached, which the onCreate observers satisfy.
	 */
	private val juspayViewModel: PaymentViewModel by lazy {
		ViewModelProvider(this).get(PaymentViewModel::class.java)
	}
	val cvvInputViewModel: CvvInputViewModel by lazy {
		ViewModelProvider(this).get(CvvInputViewModel::class.java)
	}
	/**
	 * Scoped to this activity like the other two view models. In the shown code it is only
	 * returned by getPaymentViewModel.
	 */
	val cartMainViewModel: CartMainViewModel by lazy {
		ViewModelProviders.of(this).get(CartMainViewModel::class.java)
	}

	/**
	 * This block runs while the activity is being constructed, before onCreate. The remote config
	 * result reaches onSuccess or onFailure at some later time.
	 */
	init {
		// Starts the remote config fetch with this activity as its callback
		RemoteConfigFetcher.getInstance(this).setCallback(this).fetch()
	}

	/**
	 * Decides the state from the label text rather than from isVpaManageVisible. A label reading
	 * Manage opens manage mode only when a VPA list has been loaded, and a label reading Close
	 * always returns to normal mode.
	 */
	public final fun onVpaManageClicked(activity: JusPayPaymentActivity, view: View) {
		if (activity.findViewById<android.widget.TextView>(R.id.juspayments_vpa_manage)
				.getText()
				.contains("Manage")
		) {
			// With no VPA list loaded yet, the label stays Manage and the tap does nothing.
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

	/**
	 * Only a draft with statusId 1 is accepted. Any other status, or a null draft, leaves the card
	 * and add-VPA sections disabled as onCreate set them, and the SDK is never asked for payment
	 * methods.
	 */
	public final fun onDraftOrderReceived(
		activity: JusPayPaymentActivity,
		isSavedVpaCalled: Ref.BooleanRef,
		draftOrderData: JusPayDraftOrderData?,
	) {
		if (draftOrderData != null) {
			val statusId: Int? = draftOrderData.getStatusId()
			if (statusId != null && statusId == 1) {
				println("This was called!")
				activity.draftOrder = draftOrderData
				// expires_at must match dateTimeFormatter exactly. Text in any other shape makes
				// LocalDateTime.parse throw DateTimeParseException inside this observer.
				activity.draftExpiryTime = LocalDateTime.parse(draftOrderData.resbody?.expires_at, activity.dateTimeFormatter)
				activity.findViewById<ConstraintLayout>(R.id.juspayments_card_add_new_vpa)
					.setEnabled(true)
				activity.findViewById<ConstraintLayout>(R.id.juspayments_card)
					.setEnabled(true)
				// Sends JusPayHelper's default payload to the SDK. Its replies come back as
				// process_result events in createPaymentCallback, which is where the method lists
				// and UPI apps get parsed.
				activity.hyperInstance
					.process(JusPayHelper.defaultPayload())
				// The shared flag keeps the saved-VPA request to one call, even when the draft
				// LiveData emits again, for example after a configuration change.
				if (Analytics.savedVpa() != null && !isSavedVpaCalled.element) {
					activity.getUserSavedJusPayVPA(Analytics.savedVpa()!!)
					isSavedVpaCalled.element = true
				}
			}
		}
	}

	/**
	 * The pair holds the parsed method lists first and the icon URL map second. Sections are
	 * rendered only once both are present. Each Ref flag makes its section render at most once,
	 * and a section whose list is empty is hidden unless it was already shown.
	 */
	public final fun onPaymentMethodsReceived(
		isUrlJsonRequested: Ref.BooleanRef,
		activity: JusPayPaymentActivity,
		isWalletCalled: Ref.BooleanRef,
		isNetBankingCalled: Ref.BooleanRef,
		isPayLaterCalled: Ref.BooleanRef,
		result: Pair<JusPaymentsMethodListsData?, HashMap<String, String>?>?,
	) {
		if (result != null) {
			println("DuoMediatorLiveData: " + result)
			val data: JusPaymentsMethodListsData? = result.first
			if (data != null) {
				activity.logPaymentMethods(data)
			}
			// The icon-URL JSON is requested once, on the first emission that carries method
			// lists. Its response flows through postResult into the view model's URL map, which
			// then re-emits this pair with a second element.
			if (result.first != null && !isUrlJsonRequested.element) {
				isUrlJsonRequested.element = true
				activity.requestQueue
					.add(activity.createVolleyRequest())
				activity.logPaymentMethods(result.first!!)
			}
			if (result.first != null &&
				!result.second.isNullOrEmpty()
			) {
				// Wallets are rendered only while the wallet flag is false, and that flag is set
				// straight after rendering. A later emission with a different wallet list
				// therefore does not redraw the section.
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
				} else if (!isWalletCalled.element) {
					activity.findViewById<LinearLayout>(R.id.juspayments_walletLayout)
						.setVisibility(View.GONE)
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
				} else if (!isNetBankingCalled.element) {
					activity.findViewById<LinearLayout>(R.id.juspayments_netbanking)
						.setVisibility(View.GONE)
				}
				// Pay later is rendered only when the pay later list itself is non-empty. The
				// wallet list is then read with !!, so this step expects a wallet list whenever
				// pay later options exist.
				if (!result.first!!
						.getPayLaterList()
						.isNullOrEmpty() &&
					!isPayLaterCalled.element
				) {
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
					// The list returned by getPayLaterList gets the extra entries added in place.
					// For example, wallets A and B that match the provider names become two
					// JusPayLater entries built from name, pay key and pay type, and they then sit
					// next to the SDK's own pay later entries.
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
				} else if (!isPayLaterCalled.element) {
					activity.findViewById<LinearLayout>(R.id.juspayments_paylaterLayout)
						.setVisibility(View.GONE)
				}
			}
		}
	}

	/**
	 * Runs on every emission of the icon URL map. It stores the map for getAppIconUrls, and when
	 * the current draft carries a receipt and a client auth token it sends the receipt payload to
	 * the SDK. When the draft has not arrived yet, only the map is stored.
	 */
	public final fun onProcessResultReceived(
		activity: JusPayPaymentActivity,
		map: HashMap<String, String>,
	) {
		println("HashMap : $map")
		activity.setExtraParams(map)
		if (activity.draftOrder.getResbody()?.getReceipt() != null &&
			activity.draftOrder.getResbody()?.getJuspay() != null &&
			activity.draftOrder.getResbody()?.getJuspay()!!.getClient_auth_token() != null
		) {
			val holder: HyperServiceHolder = activity.hyperInstance
			val builder: JusPayHelper = JusPayHelper
			val draftOrderData: JusPayDraftOrderData = activity.draftOrder
			holder.process(
				builder.forReceipt(
					draftOrderData.getResbody()?.getReceipt()!!,
				),
			)
		}
	}

	/**
	 * Confirm button of the offer-not-applicable dialog in payWithCard when the draft is still
	 * valid. It sends the payload through the without-offer handler and closes the dialog.
	 */
	public final fun onProcessPayloadConfirmed1(
		activity: JusPayPaymentActivity,
		processPayload: JSONObject,
		dialog: Dialog,
		view: View,
	) {
		activity.doPaymentWithoutOffer(processPayload)
		dialog.dismiss()
	}

	/**
	 * Cancel button of the same card dialog. It only closes the dialog, so no payment starts.
	 */
	public final fun onDialogDismissed1(dialog: Dialog, view: View) {
		dialog.dismiss()
	}

	/**
	 * Confirm button of the card dialog on the expired-draft path. It also goes through
	 * doPaymentWithoutOffer, not doPaymentOnExpiry.
	 */
	public final fun onProcessPayloadConfirmed2(
		activity: JusPayPaymentActivity,
		processPayload: JSONObject,
		dialog: Dialog,
		view: View,
	) {
		activity.doPaymentWithoutOffer(processPayload)
		dialog.dismiss()
	}

	/**
	 * Cancel button of the expired-draft card dialog.
	 */
	public final fun onDialogDismissed2(dialog: Dialog, view: View) {
		dialog.dismiss()
	}

	/**
	 * Confirm button of the pay later dialog while the draft is valid.
	 */
	public final fun onProcessPayloadConfirmed3(
		activity: JusPayPaymentActivity,
		processPayload: JSONObject,
		dialog: Dialog,
		view: View,
	) {
		activity.doPaymentWithoutOffer(processPayload)
		dialog.dismiss()
	}

	/**
	 * Cancel button of the pay later dialog on the valid-draft path.
	 */
	public final fun onDialogDismissed3(dialog: Dialog, view: View) {
		dialog.dismiss()
	}

	/**
	 * Confirm button of the pay later dialog after the draft has expired.
	 */
	public final fun onProcessPayloadConfirmed4(
		activity: JusPayPaymentActivity,
		processPayload: JSONObject,
		dialog: Dialog,
		view: View,
	) {
		activity.doPaymentWithoutOffer(processPayload)
		dialog.dismiss()
	}

	/**
	 * Cancel button of the expired-draft pay later dialog.
	 */
	public final fun onDialogDismissed4(dialog: Dialog, view: View) {
		dialog.dismiss()
	}

	/**
	 * Confirm button of the UPI app dialog while the draft is valid.
	 */
	public final fun onProcessPayloadConfirmed5(
		activity: JusPayPaymentActivity,
		processPayload: JSONObject,
		dialog: Dialog,
		view: View,
	) {
		activity.doPaymentWithoutOffer(processPayload)
		dialog.dismiss()
	}

	/**
	 * Cancel button of the UPI app dialog on the valid-draft path.
	 */
	public final fun onDialogDismissed5(dialog: Dialog, view: View) {
		dialog.dismiss()
	}

	/**
	 * Confirm button of the UPI app dialog after the draft has expired.
	 */
	public final fun onProcessPayloadConfirmed6(
		activity: JusPayPaymentActivity,
		processPayload: JSONObject,
		dialog: Dialog,
		view: View,
	) {
		activity.doPaymentWithoutOffer(processPayload)
		dialog.dismiss()
	}

	/**
	 * Opens the net banking screen with the current draft order, the icon map, the bank list and
	 * the launching intent's extras. When the launching intent has no extras bundle, nothing
	 * starts.
	 */
	public final fun onNetBankingClicked(
		activity: JusPayPaymentActivity,
		iconUrlMap: HashMap<String, String>,
		netBankingList: ArrayList<JusNetBank>,
		view: View,
	) {
		val bundle: Bundle? = activity.getIntent().getExtras()
		val intent: Intent = Intent(activity, JusPayNetBankingActivity::class.java)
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

	/**
	 * Cancel button of the expired-draft UPI app dialog.
	 */
	public final fun onDialogDismissed6(dialog: Dialog, view: View) {
		dialog.dismiss()
	}

	/**
	 * Confirm button of the saved VPA dialog while the draft is valid.
	 */
	public final fun onProcessPayloadRetryClicked(
		activity: JusPayPaymentActivity,
		processPayload: JSONObject,
		dialog: Dialog,
		view: View,
	) {
		activity.doPaymentWithoutOffer(processPayload)
		dialog.dismiss()
	}

	/**
	 * Cancel button of the saved VPA dialog on the valid-draft path.
	 */
	public final fun onDialogDismissed7(dialog: Dialog, view: View) {
		dialog.dismiss()
	}

	/**
	 * Confirm button of the saved VPA dialog after the draft has expired.
	 */
	public final fun onProcessPayloadDirectClicked(
		activity: JusPayPaymentActivity,
		processPayload: JSONObject,
		dialog: Dialog,
		view: View,
	) {
		activity.doPaymentWithoutOffer(processPayload)
		dialog.dismiss()
	}

	/**
	 * Cancel button of the expired-draft saved VPA dialog.
	 */
	public final fun onDialogDismissed8(dialog: Dialog, view: View) {
		dialog.dismiss()
	}

	/**
	 * Confirm button of the wallet dialog while the draft is valid.
	 */
	public final fun onProcessPayloadConfirmed7(
		activity: JusPayPaymentActivity,
		processPayload: JSONObject,
		dialog: Dialog,
		view: View,
	) {
		activity.doPaymentWithoutOffer(processPayload)
		dialog.dismiss()
	}

	/**
	 * Cancel button of the wallet dialog on the valid-draft path.
	 */
	public final fun onDialogDismissed9(dialog: Dialog, view: View) {
		dialog.dismiss()
	}

	/**
	 * Confirm button of the wallet dialog after the draft has expired.
	 */
	public final fun onProcessPayloadConfirmed8(
		activity: JusPayPaymentActivity,
		processPayload: JSONObject,
		dialog: Dialog,
		view: View,
	) {
		activity.doPaymentWithoutOffer(processPayload)
		dialog.dismiss()
	}

	/**
	 * Observer target set up by processCardPayment. Null is the reset value and is skipped. True
	 * or false is passed to payWithCard as the fallback flag with an empty offer id, so an
	 * OTP-eligible card gets the OTP fields added to its payload.
	 */
	public final fun onCardEligibilityChanged(
		activity: JusPayPaymentActivity,
		jusCard: JusPayCard,
		eligible: Boolean?,
	) {
		println("Card Eligibility: " + eligible)
		if (eligible != null) {
			println("Card Eligibility 1: " + eligible)
			activity.payWithCard(jusCard, "", eligible)
		}
		println("Card: " + jusCard)
	}

	/**
	 * Cancel button of the expired-draft wallet dialog.
	 */
	public final fun onDialogDismissed10(dialog: Dialog, view: View) {
		dialog.dismiss()
	}

	/**
	 * Requests the analytics app instance id asynchronously. Only a successful lookup continues
	 * the flow, by way of resultLiveData, into the draft order request.
	 */
	public fun fetchAppInstanceId(activity: JusPayPaymentActivity) {
		Firebase.analytics.appInstanceId.addOnSuccessListener { appInstanceId: String? -> onAppInstanceIdReceived(activity, appInstanceId) }
	}

	fun setExtraParams(map: HashMap<String, String>) {
		params = map
	}

	/**
	 * Returns an empty map until the icon JSON has arrived, so icon lookups made earlier get null.
	 */
	fun getAppIconUrls(): HashMap<String, String> = params ?: HashMap()

	// The app instance id is this device's client: kept here and in the session (Analytics.getClient)
	fun setClientId(clientId: String) {
		appInstanceId = clientId
		// The id is saved under the key client in the session preferences. apply writes the
		// preference in the background, but the in-memory value is updated at once.
		getSharedPreferences(SessionStore.prefsName(), MODE_PRIVATE).edit().putString("client", clientId).apply()
	}

	// The view model's parse methods are compiled suspend functions; they finish without suspending.
	suspend fun paymentMethodsCoroutine(activity: JusPayPaymentActivity, data: JSONObject) =
		suspendCoroutineUninterceptedOrReturn<Unit> { activity.juspayViewModel.parsePaymentMethods(data.toString(), it) }

	/**
	 * Works like paymentMethodsCoroutine, except that it passes only the process_result payload
	 * object, not the whole event serialized to text.
	 */
	suspend fun upiAppsCoroutine(activity: JusPayPaymentActivity, payload: JSONObject) =
		suspendCoroutineUninterceptedOrReturn<Unit> { activity.juspayViewModel.parseUpiApps(payload, it) }

	/**
	 * Availability per wallet name. Each isDeviceReady event overwrites the entry for the same
	 * name.
	 */
	val walletStatus = HashMap<String, Boolean>()

	/**
	 * The wallet name is required (!!) because it is the map key.
	 */
	fun updateWalletStatus(wallet: JusWallet, isAvailable: Boolean) {
		walletStatus[wallet.walletName!!] = isAvailable
	}

	/**
	 * Called on a plain background thread from onCreate. It only stores the device id, which
	 * buildDraftOrder later sends as aa_id.
	 */
	fun initInBackground(activity: JusPayPaymentActivity) {
		activity.aaId = Analytics.getDeviceId()
	}

	// COD and free orders: the server places the order, then its thank-you page shows
	fun placeOrder(order: DraftOrder) {
		// Each call creates a new repository request and observes it against this activity's
		// lifecycle. A success reply opens the status screen with a payload that holds only
		// order_id. A failed reply shows its message, and any other status or a null reply is
		// ignored.
		PlaceOrderRepository().request(order).observe(this) { reply: SugarResponse? ->
			if (reply?.statusId == Constants.ResponseStatus.SUCCESS) navigateToStatus(JSONObject().put("order_id", (reply as PlacedOrderResponse).resbody?.order_id))
			else if (reply?.statusId == Constants.ResponseStatus.FAILED) LongMessageToast(this).showMessage(reply.message)
		}
	}

	/**
	 * setValue needs the main thread. Task success listeners that are added without an executor
	 * run there, which is how fetchAppInstanceId registers this one.
	 */
	public final fun onAppInstanceIdReceived(activity: JusPayPaymentActivity, appInstanceId: String?) {
		"user_pseudo_id using appInstanceId is $appInstanceId"
		activity.resultLiveData.value = appInstanceId
	}


    // Shows the installed UPI apps and, when the cart carries an offer, the preferred payment option.
    fun onUpiAppsLoaded(list: ArrayList<JusUPI>?) {
        val juspaymentsUpiprogress =
            findViewById<CircularProgressIndicator>(R.id.juspayments_upiprogress)
        // The progress indicator is hidden whatever the result, so an empty app list ends with the
        // UPI section hidden rather than spinning.
        juspaymentsUpiprogress.visibility = View.GONE
        if (!list.isNullOrEmpty()) {
            println("JusPayDuoMediatorLiveData UPI: $list")
            showUpiApps(list, getAppIconUrls())
        } else {
            val juspayments_upiAppsLayout =
                findViewById<RelativeLayout>(R.id.juspayments_upiAppsLayout)
            juspayments_upiAppsLayout.visibility = View.GONE
        }

        val juspayments_preferredLayout =
            findViewById<LinearLayout>(R.id.juspayments_preferredlayout)
        // The preferred payment row appears only when the cart's offers flag is true. A false or
        // null flag falls to the last branch and hides the row.
        if (cart?.payment_mode?.razorpay_offers == true) {
            juspayments_preferredLayout.visibility = View.VISIBLE
            // A card offer builds its own card form inside the preferred row. It uses its own
            // validation and pays through payWithCard directly, without the eligibility check that
            // the main card form runs.
            if (cart?.payment_mode?.data?.paymentMode?.contains("card", ignoreCase = true) == true) {
                // Inflated with a null parent, so the layout params come from the addView call
                // below.
                val view: View = layoutInflater.inflate(R.layout.adapter_juspay_card, null)
                val cardInput: DebitCreditV2 = view.findViewById(R.id.etCardNo)
                val adapterJuspaymentsExpiry: ExpiryDateEditText =
                    view.findViewById(R.id.adapter_juspayments_expiry)
                val adapterJuspaymentsCvv: EditText =
                    view.findViewById(R.id.adapter_juspayments_cvv)
                val etCardName: TextInputEditText = view.findViewById(R.id.etCardName)
                val juspaymentsPreferredButton: AppCompatButton =
                    view.findViewById(R.id.juspayments_preferred_button)
                val tilCardNo: TextInputLayout = view.findViewById(R.id.tilCardNo)
                val tilExpiry: TextInputLayout = view.findViewById(R.id.tilExpiry)
                val tilCvv: TextInputLayout = view.findViewById(R.id.tilCvv)
                val adapter_juspayments_card_card: ConstraintLayout =
                    view.findViewById(R.id.adapter_juspayments_card)
                val adapter_juspayments_card_expandable_layout: ExpandableLayout =
                    view.findViewById(R.id.adapter_juspayments_card_expandable_layout)
                val adapter_juspayments_card_arrow: ImageView =
                    view.findViewById(R.id.adapter_juspayments_card_arrow)
                val layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                findViewById<RelativeLayout>(R.id.juspayments_preferred)
                    .setPadding(0, 0, 0, 0)
                findViewById<RelativeLayout>(R.id.juspayments_preferred).addView(view, layoutParams)
                // The header toggles the expandable form. Its arrow turns pink when open and black
                // when closed, matching the main sections.
                adapter_juspayments_card_card.setOnClickListener {
                    if (adapter_juspayments_card_expandable_layout.isExpanded()) {
                        adapter_juspayments_card_expandable_layout.collapse()
                        adapter_juspayments_card_arrow.setImageDrawable(
                            getDrawable(
                                R.drawable.ic_right_arrow_black
                            )
                        )
                    } else {
                        adapter_juspayments_card_expandable_layout.expand()
                        adapter_juspayments_card_arrow.setImageDrawable(
                            getDrawable(
                                R.drawable.ic_right_arrow_pink
                            )
                        )
                    }
                }
                cardInput.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?, start: Int,
                        count: Int, after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?, start: Int,
                        before: Int, count: Int
                    ) {
                    }

                    // The pay button turns black once the field holds more than 12 characters,
                    // separators included, and grey otherwise. A card type containing AMEX allows
                    // a 4-digit CVV, and every other type allows 3.
                    override fun afterTextChanged(editable: Editable) {
                        if (cardInput.text != null) {
                            if (cardInput.text!!.length > 12) {
                                juspaymentsPreferredButton.setTextColor(Color.parseColor("#FFFFFF"))
                                juspaymentsPreferredButton.setBackgroundDrawable(
                                    getDrawable(R.drawable.drawable_rounded_corner_black_background_add_to_cart)
                                )
                            } else {
                                juspaymentsPreferredButton.setTextColor(Color.parseColor("#000000"))
                                juspaymentsPreferredButton.setBackgroundDrawable(
                                    getDrawable(R.drawable.drawable_rounded_corner_grey)
                                )
                            }
                        } else {
                            juspaymentsPreferredButton.setTextColor(Color.parseColor("#000000"))
                            juspaymentsPreferredButton.setBackgroundDrawable(
                                getDrawable(R.drawable.drawable_rounded_corner_grey)
                            )
                        }
                        println(
                            getBaseUrl() + " CardType : " + cardInput.cardType
                        )
                        if (cardInput.cardType.toString()!!.contains("AMEX")) {
                            adapterJuspaymentsCvv.filters = arrayOf(
                                InputFilter.LengthFilter(4)
                            )
                        } else {
                            adapterJuspaymentsCvv.filters = arrayOf(
                                InputFilter.LengthFilter(3)
                            )
                        }
                    }
                })
                // Validation order: a non-empty number, a known card type with more than 12 digits
                // after removing spaces, a CVV longer than 2, a month from 1 to 12, then an expiry
                // that is not in the past. The first check that fails sets its error, and an empty
                // number does nothing at all.
                juspaymentsPreferredButton.setOnClickListener {
                    val length = ("" + cardInput.text).length
                    if (length > 0) {
                        val textWithoutSpaces =
                            ("" + cardInput.text).trim().replace(" ", "")

                        if (!cardInput.cardType.toString()!!
                                .contains("UNKNOWN") && cardInput.text != null && textWithoutSpaces.length > 12
                        ) {
                            if (adapterJuspaymentsCvv.text.trim().length > 0 &&
                                adapterJuspaymentsCvv.text.length > 2
                            ) {
                                // Integer.parseInt throws NumberFormatException when the expiry
                                // field holds no numeric month or year, and nothing catches it
                                // here.
                                val expiryMonth =
                                    Integer.parseInt(adapterJuspaymentsExpiry.enteredExpiryMonth)
                                val currentMonth = Integer.parseInt(
                                    SimpleDateFormat(
                                        "MM",
                                        Locale.ENGLISH
                                    ).format(Date())
                                )
                                val expiryYear =
                                    Integer.parseInt(adapterJuspaymentsExpiry.enteredExpiryYear)
                                val currentYear = Integer.parseInt(
                                    SimpleDateFormat(
                                        "yy",
                                        Locale.ENGLISH
                                    ).format(Date())
                                )
                                println(
                                    "JusPaymentsEditExpiry $expiryMonth>$currentMonth && $expiryYear>$currentYear"
                                )
                                // Months outside 1 to 12 are rejected here. The year is then
                                // compared as two digits against the current "yy": any later year
                                // passes whatever the month.
                                if (Integer.parseInt(adapterJuspaymentsExpiry.enteredExpiryMonth) in 1..12) {
                                    // Example with a current yy of 30: an entered year of 31
                                    // passes whatever the month, 29 fails as an invalid expiry,
                                    // and 30 goes to the month check below.
                                    if (Integer.parseInt(adapterJuspaymentsExpiry.enteredExpiryYear) > Integer.parseInt(
                                            SimpleDateFormat(
                                                "yy",
                                                Locale.ENGLISH
                                            ).format(Date())
                                        )
                                    ) {
                                        // The card pays with the cart's offer id, which must be
                                        // non-null. The fallback flag is false, so no OTP fields
                                        // are added.
                                        payWithCard(
                                            JusPayCard(
                                                cardInput.textWithoutSeparator,
                                                adapterJuspaymentsExpiry.enteredExpiryMonth,
                                                adapterJuspaymentsExpiry.enteredExpiryYear!!,
                                                adapterJuspaymentsCvv.text.trim().toString(),
                                                etCardName.text?.trim().toString(),
                                                cardInput.cardType.toString(),
                                                "Card"
                                            ),
                                            cart?.payment_mode?.data?.offerId!!, false
                                        )
                                    } else if (Integer.parseInt(adapterJuspaymentsExpiry.enteredExpiryYear) == Integer.parseInt(
                                            SimpleDateFormat(
                                                "yy",
                                                Locale.ENGLISH
                                            ).format(Date())
                                        )
                                    ) {
                                        // In the current year the month must be strictly later.
                                        // With a current MM of 06, an entered month of 06 fails
                                        // and 07 passes.
                                        if (Integer.parseInt(adapterJuspaymentsExpiry.enteredExpiryMonth) > Integer.parseInt(
                                                SimpleDateFormat(
                                                    "MM",
                                                    Locale.ENGLISH
                                                ).format(Date())
                                            )
                                        ) {
                                            payWithCard(
                                                JusPayCard(
                                                    cardInput.textWithoutSeparator,
                                                    adapterJuspaymentsExpiry.enteredExpiryMonth,
                                                    adapterJuspaymentsExpiry.enteredExpiryYear!!,
                                                    adapterJuspaymentsCvv.text.trim().toString(),
                                                    etCardName.text?.trim().toString(),
                                                    cardInput.cardType.toString(),
                                                    "Card"
                                                ),
                                                cart?.payment_mode?.data?.offerId!!, false
                                            )
                                        } else {
                                            tilExpiry.error = "Please enter valid expiry"
                                        }
                                    } else {
                                        tilExpiry.error = "Please enter valid expiry"
                                    }
                                } else {
                                    tilExpiry.error = "Please enter valid month"
                                }
                            } else {
                                tilCvv.error = "Please enter correct cvv"
                            }
                        } else {
                            tilCardNo.error = "Please enter valid card number"
                        }
                    }
                }
            } else {
                // Any offer mode other than card shows a single row: the method name with its
                // icon.
                val view: View = layoutInflater.inflate(R.layout.layout_vpa_items, null)
                val adapterJuspaymentsUpiImg: ImageView =
                    view.findViewById(R.id.image_view)
                val adapterJuspaymentsUpiName: TextView =
                    view.findViewById(R.id.text_view)
                val divider: View = view.findViewById(R.id.divider)
                view.setPadding(15, 10, 5, 10)
                divider.visibility = View.GONE
                val layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                findViewById<RelativeLayout>(R.id.juspayments_preferred).addView(view, layoutParams)
                adapterJuspaymentsUpiName.text =
                    cart?.payment_mode?.data?.paymentName
                // For a UPI offer, an installed app qualifies when its name contains the offer's
                // subPaymentMode, ignoring case, and the first match is the one used. The list
                // must be non-null here, so this path expects UPI apps to have been loaded.
                if (cart?.payment_mode?.data?.paymentMode?.contains("upi", ignoreCase = true) == true) {
                    val filteredList: MutableList<JusUPI> = ArrayList()
                    for (upiApp in list!!) {
                        val canAdd = upiApp.appName?.contains(
                            cart?.payment_mode?.data?.subPaymentMode!!,
                            ignoreCase = true
                        ) == true
                        if (canAdd) {
                            filteredList.add(upiApp)
                        }
                    }
                    if (filteredList.size > 0) {
                        Glide.with(this@JusPayPaymentActivity)
                            .load(getAppIconUrls()[JusPayHelper.appNameKey(
                                    filteredList[0].appName)
                            ])
                            .placeholder(R.drawable.ic_placeholder)
                            .into(adapterJuspaymentsUpiImg)
                        val juspaymentsPreferred =
                            findViewById<View>(R.id.juspayments_preferred)
                        juspaymentsPreferred.setOnClickListener {
                            val upi = filteredList[0]
                            payWithUpi(upi, cart?.payment_mode?.data?.offerId!!)
                        }
                    } else {
                        // When no installed app matches, the preferred row is hidden and an alert
                        // explains that the offer cannot apply. The cancel button is hidden, so OK
                        // is the only way to close it.
                        findViewById<View?>(R.id.juspayments_preferredlayout)
                            .setVisibility(View.GONE)
                        val dialog =
                            Dialog(this@JusPayPaymentActivity, R.style.CustomAlertDialog)
                        dialog.setContentView(R.layout.dialog_alert_juspay)
                        val dialog_juspay_alert_title: TextView =
                            dialog.findViewById(R.id.dialog_juspay_alert_title)
                        val dialog_juspay_alert_message: TextView =
                            dialog.findViewById(R.id.dialog_juspay_alert_message)
                        val dialog_juspay_alert_done: Button =
                            dialog.findViewById(R.id.dialog_juspay_alert_done)
                        val dialog_juspay_alert_cancel: Button =
                            dialog.findViewById(R.id.dialog_juspay_alert_cancel)
                        dialog_juspay_alert_title.setText("Alert!")
                        dialog_juspay_alert_message.setText("This offer won't be applicable, as you don't have this app installed.")
                        dialog_juspay_alert_done.setText("OK")
                        dialog_juspay_alert_done.setOnClickListener { dialog.dismiss() }
                        dialog_juspay_alert_cancel.setVisibility(View.GONE)
                        dialog_juspay_alert_cancel.setOnClickListener { dialog.dismiss() }
                        dialog.show()
                    }
                } else {
                    // Other offer modes look up the icon directly by subPaymentMode, without
                    // appNameKey. Tapping the row continues through onPaymentClicked.
                    Glide.with(this@JusPayPaymentActivity)
                        .load(getAppIconUrls()[cart?.payment_mode?.data?.subPaymentMode])
                        .placeholder(R.drawable.ic_placeholder)
                        .into(adapterJuspaymentsUpiImg)
                    val juspaymentsPreferred =
                        findViewById<View>(R.id.juspayments_preferred)
                    juspaymentsPreferred.setOnClickListener(View.OnClickListener {
                        onPaymentClicked(
                            it
                        )
                    })
                }
            }
        } else {
            // No offer on the cart, so there is no preferred row.
            findViewById<View?>(R.id.juspayments_preferredlayout)
                .setVisibility(View.GONE)
        }
    }



    /**
     * A null list is ignored. An empty list is still rendered, which hides the Manage label.
     */
    private fun onVpaListChanged(list: ArrayList<JusVPA>?) {
        list?.let { showVpaList(it) }
    }

    /**
     * An empty or null instance id does nothing, so the draft order is never requested and the
     * payment sections stay disabled.
     */
    private fun onMessageReceived(s: String?) {
        if (!s.isNullOrEmpty()) {
            setClientId(s)
            callDraftOrderAPI()
        }
    }

    // Continues the payment with the mode stored on the cart
    private fun onPaymentClicked(v: View) {
        // The mode names are matched ignoring case. Any mode other than these three does nothing,
        // because card and UPI offers are handled in onUpiAppsLoaded. Each branch requires a
        // non-null subPaymentMode and offer id.
        when {
            cart?.payment_mode?.data?.paymentMode.equals("netbanking", true) -> {
                val netBank = JusNetBank(null, cart?.payment_mode?.data?.subPaymentMode!!, "netBanking")
                payWithNetBanking(netBank, cart?.payment_mode?.data?.offerId!!)
            }

            cart?.payment_mode?.data?.paymentMode.equals("paylater", true) -> {
                val jusPayLater = JusPayLater(null, cart?.payment_mode?.data?.subPaymentMode!!, "payLater")
                onPayLaterSelected(jusPayLater, cart?.payment_mode?.data?.offerId!!)
            }

            cart?.payment_mode?.data?.paymentMode.equals("wallet", true) -> {
                val jusWallet = JusWallet(null, cart?.payment_mode?.data?.subPaymentMode!!, "wallet")
                onWalletSelected(jusWallet, cart?.payment_mode?.data?.offerId!!, false)
            }
        }
    }

    /**
     * Each flag set to true collapses its section with animation and shows a black arrow. A flag
     * set to false expands it with a pink arrow. All five sections are reapplied on every change.
     */
    private fun applyPaymentVisibility(payments: HideOtherPayments) {

        if (payments.hideVPA) {
            findViewById<ExpandableLayout>(R.id.juspayments_expandable_vpa).setExpanded(
                false,
                true
            )
            findViewById<ImageView>(R.id.juspayments_image_view_next_vpa).setImageDrawable(
                getDrawable(R.drawable.ic_right_arrow_black)
            )
        } else {
            findViewById<ExpandableLayout>(R.id.juspayments_expandable_vpa).setExpanded(
                true,
                true
            )
            findViewById<ImageView>(R.id.juspayments_image_view_next_vpa).setImageDrawable(
                getDrawable(R.drawable.ic_right_arrow_pink)
            )
        }

        if (payments.hideCard) {
            findViewById<ExpandableLayout>(R.id.juspayments_expandable_layout).setExpanded(
                false,
                true
            )
            findViewById<ImageView>(R.id.juspayments_image_view_next).setImageDrawable(
                getDrawable(R.drawable.ic_right_arrow_black)
            )
        } else {
            findViewById<ExpandableLayout>(R.id.juspayments_expandable_layout).setExpanded(
                true,
                true
            )
            findViewById<ImageView>(R.id.juspayments_image_view_next).setImageDrawable(
                getDrawable(R.drawable.ic_right_arrow_pink)
            )
        }

        if (payments.hideWallet) {
            findViewById<ExpandableLayout>(R.id.juspayments_walletExpand).setExpanded(
                false,
                true
            )
            findViewById<ImageView>(R.id.juspayments_walletArrowIV).setImageDrawable(
                getDrawable(R.drawable.ic_right_arrow_black)
            )
        } else {
            findViewById<ExpandableLayout>(R.id.juspayments_walletExpand).setExpanded(
                true,
                true
            )
            findViewById<ImageView>(R.id.juspayments_walletArrowIV).setImageDrawable(
                getDrawable(R.drawable.ic_right_arrow_pink)
            )
        }

        if (payments.hidePaylater) {
            findViewById<ExpandableLayout>(R.id.juspayments_paylaterExpand).setExpanded(
                false,
                true
            )
            findViewById<ImageView>(R.id.juspayments_paylaterArrowIV).setImageDrawable(
                getDrawable(R.drawable.ic_right_arrow_black)
            )
        } else {
            findViewById<ExpandableLayout>(R.id.juspayments_paylaterExpand).setExpanded(
                true,
                true
            )
            findViewById<ImageView>(R.id.juspayments_paylaterArrowIV).setImageDrawable(
                getDrawable(R.drawable.ic_right_arrow_pink)
            )
        }

        if (payments.hideCOD) {
            findViewById<ExpandableLayout>(R.id.juspayments_codExpand).setExpanded(
                false,
                true
            )
            findViewById<ImageView>(R.id.juspayments_codArrowIV).setImageDrawable(
                getDrawable(R.drawable.ic_right_arrow_black)
            )
        } else {
            findViewById<ExpandableLayout>(R.id.juspayments_codExpand).setExpanded(
                true,
                true
            )
            findViewById<ImageView>(R.id.juspayments_codArrowIV).setImageDrawable(
                getDrawable(R.drawable.ic_right_arrow_pink)
            )
        }
    }

    /**
     * Each toggle builds a new HideOtherPayments with only its own flag flipped from the current
     * value. The other flags take the constructor's defaults, so one toggle can change the other
     * sections' state too. The current flag is read with !!.
     */
    private fun toggleCard(v: View) {
        hideOtherPayments.value = HideOtherPayments().apply {
            hideCard = !hideOtherPayments.value?.hideCard!!
        }
    }

    private fun toggleVpa(v: View) {
        hideOtherPayments.value = HideOtherPayments().apply {
            hideVPA = !hideOtherPayments.value?.hideVPA!!
        }
    }

    private fun toggleWallet(v: View) {
        hideOtherPayments.value = HideOtherPayments().apply {
            hideWallet = !hideOtherPayments.value?.hideWallet!!
        }
    }

    /**
     * The UPI ID must be non-empty after trimming and contain @ before checkVpaId runs. Only the
     * empty case also shows a toast.
     */
    private fun onVpaSubmit(v: View) {
        if (findViewById<EditText>(R.id.juspayments_vpa_et).text.trim().isNotEmpty()) {
            if (findViewById<EditText>(R.id.juspayments_vpa_et).text.trim().contains("@")) {
                checkVpaId(findViewById<EditText>(R.id.juspayments_vpa_et).text.trim().toString())
            } else {
                findViewById<TextInputLayout>(R.id.juspayments_vpa_material_et).error =
                    "Please enter a valid UPI ID"
            }
        } else {
            findViewById<TextInputLayout>(R.id.juspayments_vpa_material_et).error =
                "Please enter a valid UPI ID"
            Toast.makeText(this, "Please enter a valid UPI ID", Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * Runs the same checks as the preferred card form but reads the main card section. A valid
     * card goes to processCardPayment, which runs the SDK eligibility check before any payment.
     */
    fun onSubmitCardClicked(view: View) {
        val simpleDateFormatMonth: SimpleDateFormat = SimpleDateFormat("MM", Locale.ENGLISH)
        val simpleDateFormatYear: SimpleDateFormat = SimpleDateFormat("yy", Locale.ENGLISH)

        val cardNumberLength: Int =
            findViewById<DebitCreditV2>(R.id.juspayments_editTextCardNumber).text.toString().length
        if (cardNumberLength > 0
        ) {
            val cardNO: String = findViewById<DebitCreditV2>(R.id.juspayments_editTextCardNumber).text.toString().trim()

            val removeSpaceCardNO = cardNO.replace(" ", "")

            if (!findViewById<DebitCreditV2>(R.id.juspayments_editTextCardNumber).cardType.toString()
                    .contains("UNKNOWN")
                && (findViewById<DebitCreditV2>(R.id.juspayments_editTextCardNumber).text != null) && removeSpaceCardNO.length > 12
            ) {
                if (findViewById<EditText>(R.id.juspayments_editTextCvv).text.trim().isNotEmpty()
                    && findViewById<EditText>(R.id.juspayments_editTextCvv).text.toString().length > 2
                ) {
                    println(message = "JusPaymentsEditExpiry " + findViewById<ExpiryDateEditText>(
                        R.id.juspayments_editTextExpiry
                    ).getEnteredExpiryMonth()
                        .toInt() + ">" + simpleDateFormatMonth.format(Date()).toInt() + " && " + findViewById<ExpiryDateEditText>(
                        R.id.juspayments_editTextExpiry
                    ).getEnteredExpiryYear()
                        .toInt() + ">" + SimpleDateFormat("YY").format(Date()).toInt())
                    // toInt() throws NumberFormatException if the entered month or year is not
                    // numeric. Months outside 1 to 12 are rejected.
                    if (findViewById<ExpiryDateEditText>(R.id.juspayments_editTextExpiry).getEnteredExpiryMonth()
                            .toInt() in 1..12
                    ) {
                        // A later two-digit year passes, the same year needs a later month, and an
                        // earlier year fails with the expiry error.
                        if (findViewById<ExpiryDateEditText>(R.id.juspayments_editTextExpiry).getEnteredExpiryYear()
                                .toInt() > simpleDateFormatYear.format(
                                Date()
                            ).toInt()
                        ) {
                            processCardPayment(
                                card = JusPayCard(
                                    findViewById<DebitCreditV2>(
                                       R.id.juspayments_editTextCardNumber
                                    ).getTextWithoutSeparator(),
                                    expiryMonth = findViewById<ExpiryDateEditText>(
                                       R.id.juspayments_editTextExpiry
                                    ).getEnteredExpiryMonth(),
                                    expiryYear = findViewById<ExpiryDateEditText>(
                                       R.id.juspayments_editTextExpiry
                                    ).getEnteredExpiryYear(),
                                    cvv = findViewById<EditText>(R.id.juspayments_editTextCvv).text.trim().toString(),
                                    name_on_card = findViewById<TextInputEditText>(
                                       R.id.juspayments_editTextCardHolderName
                                    ).text?.trim().toString(),
                                    nick_name = findViewById<DebitCreditV2>(
                                       R.id.juspayments_editTextCardNumber
                                    ).cardType.toString(),
                                    object_reference_id = "Card"

                                )
                            )
                        } else if ((findViewById<ExpiryDateEditText>(R.id.juspayments_editTextExpiry).getEnteredExpiryYear()
                                .toInt() == simpleDateFormatYear.format(
                                Date()
                            ).toInt())
                        ) {
                            if ((findViewById<ExpiryDateEditText>(R.id.juspayments_editTextExpiry).getEnteredExpiryMonth()
                                    .toInt() > simpleDateFormatMonth.format(
                                    Date()
                                ).toInt())
                            ) {
                                processCardPayment(
                                    card = JusPayCard(
                                        findViewById<DebitCreditV2>(
                                            R.id.juspayments_editTextCardNumber
                                        ).getTextWithoutSeparator(),
                                        expiryMonth = findViewById<ExpiryDateEditText>(
                                            R.id.juspayments_editTextExpiry
                                        ).getEnteredExpiryMonth(),
                                        expiryYear = findViewById<ExpiryDateEditText>(
                                            R.id.juspayments_editTextExpiry
                                        ).getEnteredExpiryYear(),
                                        cvv = findViewById<EditText>(R.id.juspayments_editTextCvv).text.trim().toString(),
                                        name_on_card = findViewById<TextInputEditText>(
                                            R.id.juspayments_editTextCardHolderName
                                        ).text?.trim().toString(),
                                        nick_name = findViewById<DebitCreditV2>(
                                            R.id.juspayments_editTextCardNumber
                                        ).cardType.toString(),
                                        object_reference_id = "Card"

                                    )
                                )
                            } else {
                                findViewById<TextInputLayout>(R.id.juspayments_textinput_expiry).error =
                                    "Please enter valid expiry"
                            }
                        } else {
                            findViewById<TextInputLayout>(R.id.juspayments_textinput_expiry).error =
                                "Please enter valid expiry"
                        }
                    } else {
                        findViewById<TextInputLayout>(R.id.juspayments_textinput_expiry).error =
                            "Please enter valid month"
                    }
                } else {
                    findViewById<TextInputLayout>(R.id.juspayments_textinput_cvv).error =
                        "Please enter correct cvv"
                }
            } else {
                findViewById<TextInputLayout>(R.id.juspayments_textinput_card_number).error =
                    "Please enter valid card number"
            }
        }
    }

    /**
     * Opening pay later builds a new object with only hidePaylater set. Every other flag takes its
     * constructor default.
     */
    fun togglePayLater(view: View) {
        val payLaterState = hideOtherPayments.value?.hidePaylater!!
        hideOtherPayments.value = HideOtherPayments(hidePaylater = !payLaterState)
    }

    /**
     * Same pattern as togglePayLater, but for the cash on delivery flag.
     */
    fun toggleCod(view: View) {
        val codState = hideOtherPayments.value?.hideCOD!!
        hideOtherPayments.value = HideOtherPayments(hideCOD = !codState)
    }

    /**
     * The offers flag must be non-null (!!). When it is true, a dialog asks for confirmation
     * first, because placing a COD order drops the offer. When it is false, the COD order starts
     * at once.
     */
    fun showOffersDialog(view: View) {
        if (cart?.payment_mode?.razorpay_offers!!) {
            // Ask for confirmation before placing a COD order when offers are present
            val dialog = Dialog(this, R.style.CustomAlertDialog)
            dialog.setContentView(R.layout.dialog_alert_juspay)
            val dialogTitle: TextView =
                dialog.findViewById<TextView>(R.id.dialog_juspay_alert_title)
            val dialogMessage: TextView =
                dialog.findViewById<TextView>(R.id.dialog_juspay_alert_message)
            val okButton = dialog.findViewById<AppCompatButton>(R.id.dialog_juspay_alert_done)
            val cancelButton = dialog.findViewById<AppCompatButton>(R.id.dialog_juspay_alert_cancel)
            dialogTitle.text = "Alert!"
            dialogMessage.text = alertMessage
            okButton.setOnClickListener { clickOkButton ->
                run {
                    initCODDraftOrderService()
                    dialog.dismiss()
                }
            }
            cancelButton.setOnClickListener { clickCancelButton -> run { dialog.dismiss() } }

            dialog.show()
        } else {
            // No Offers Available
            initCODDraftOrderService()
        }
    }

    /**
     * The raw icon JSON text goes to the view model. Its URL map LiveData then drives
     * onProcessResultReceived and the second element of the payment-state pair.
     */
    private fun postResult(result: String) {
        juspayViewModel.storeUrls(result)
    }

    /**
     * The VolleyError is not inspected, so every failure shows the same toast. The icon map then
     * stays empty.
     */
    private fun showErrorToast(error: VolleyError) {
        Toast.makeText(
            this@JusPayPaymentActivity, "Something doesn't feel Right :/, Try Again later",
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Wired to the amount label in onCreate. It only logs whether the draft has expired.
     */
    fun logDraftExpired(view: View) {
        println("JusPay HasExpired: ${isDraftOrderExpired()}")
    }

    /**
     * Requires a stored client id and launching extras (!!). The payload is written as text,
     * together with the current draft order, into the launching extras, which open the status
     * screen. Without a client id, only an error toast appears.
     */
    fun navigateToStatus(`object`: JSONObject) {
        if (Analytics.getClient() != null) {
            val bundle: Bundle = this.intent.extras!!
            bundle.putString(Constants.Bundle.payload, `object`.toString())
            val intent = Intent(this, JusPayStatusActivity::class.java)
            bundle.putParcelable("draftOrder", juspayViewModel.getDraftOrderLive().value)
            intent.putExtras(bundle)
            startActivity(intent)
        } else {
            Toast.makeText(this, "Oops! Something went wrong :(", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Function to check if draft order has expired
     * @return Boolean: True if date has expired
     */
    private fun isDraftOrderExpired(): Boolean {
        val currentDate = LocalDateTime.now()
        println("has Date Expired $currentDate && $draftExpiryTime: ${currentDate.compareTo(draftExpiryTime)}")
        println("hasDraftOrderExpired: ${if (currentDate.compareTo(draftExpiryTime) >= 1) "Yes" else "No"}")
        return currentDate.compareTo(draftExpiryTime) >= 1
    }

    /**
     * COD total: with the offers flag set, the COD total when a convenience fee applies, else the
     * amount without the coupon. Without the flag, the COD total when a fee applies, else the
     * invoice total. For example, offers on, no fee and removed_coupon_amt 499.0 sends 499.0.
     */
    private fun initCODDraftOrderService() {
        trackPaymentEvent(cart, "new", "cod")
        val totalTemp: String? =
            if (cart?.payment_mode?.razorpay_offers != null && cart?.payment_mode?.razorpay_offers!!) {
                if (cart?.invoice?.isConvenienceFee == true) cart?.invoice?.codTotal else cart?.payment_mode?.removed_coupon_amt
            } else {
                if (cart?.invoice?.isConvenienceFee == true) cart?.invoice?.codTotal else cart?.invoice?.total
            }

        // The comparison is on text, so only a total written as 0.0 takes the free-order path.
        if (totalTemp == "0.0") {
            initFreeDraftOrderService()
        } else {
            val userObject = AppUtils.getUserObj(this)
            // The payment type is a shared static in Constants, and this write changes it for
            // every later reader.
            Constants.PaymentType.paymentType = Constants.PaymentType.COD
            val shopId = AppUtils.getShopId(this)
            val order = DraftOrder(
                shop_id = shopId,
                customer_id = userObject?.customerId,
                type = Constants.PaymentType.paymentType,
                payment_gateway = Constants.PaymentType.paymentGateWay,
                total = totalTemp.toString(),
                offerId = "",
                phone = userObject?.phone,
                shipping_address = address,
                billing_address = address,
                unique_email_mobile_Id = appInstanceId
            )
            // The handler's execute calls placeOrder. A COD order is sent with an empty offer id.
            val httpHandler = object : SugarHttpHandler() { override fun execute() = placeOrder(order) }
            httpHandler.start()
        }
    }

    /**
     * A free order always uses the invoice total and keeps the cart's offer id, unlike COD.
     */
    private fun initFreeDraftOrderService() {
        val totalValue: String? = cart?.invoice?.total
        val userObject = AppUtils.getUserObj(this)
        Constants.PaymentType.paymentType = Constants.PaymentType.FREE
        val shopId = AppUtils.getShopId(this)

        val draftOrder = DraftOrder(
            shop_id = shopId,
            customer_id = userObject?.customerId,
            type = Constants.PaymentType.FREE,
            total = totalValue.toString(),
            offerId = cart?.payment_mode?.data?.offerId,
            phone = userObject?.phone,
            shipping_address = address,
            billing_address = address,
            unique_email_mobile_Id = appInstanceId
        )

        println("initFreeDraftOrderService: $draftOrder")
        val httpHandler = object : SugarHttpHandler() { override fun execute() = placeOrder(draftOrder) }
        httpHandler.start()
    }


    /**
     * Called when the SDK reports CHARGED. It sends customer, SDK order id, receipt, device id and
     * app instance id, taking the order id and receipt from the current draft, for a server-side
     * check.
     */
    fun verifyPaymentSignature() {
        val device = Analytics.getDeviceId()
        val customerIdM = Analytics.getCustomerId()
        val jusOrderId = getJuspayViewModel().getDraftOrderLive()
            .value?.resbody?.juspay_order_id
        val receipt = getJuspayViewModel().getDraftOrderLive()
            .value?.resbody?.receipt

        val resbody = JustPayVerifySignatureResbody(
            customerIdM,
            jusOrderId,
            receipt,
            device,
            appInstanceId
        )

        val httpHandler = VerifySignatureHandler(this, resbody)
        httpHandler.start()
    }

    /**
     * The trackers receive the method type, the event name, the invoice subtotal and the discount
     * code. A missing discount code becomes the text null through toString.
     */
    fun trackPaymentEvent(cart: Cart?, name: String, type: String) {
        val selectedAmount = cart?.invoice?.total?.toDoubleValue()
        val productVal = cart?.products?.size?.toInt()
        val totalMrp = cart?.invoice?.subtotal?.toDoubleValue()
        val couponC = cart?.invoice?.discount_code.toString()
        val couponDis = cart?.invoice?.discount_price?.toDoubleValue()

        AnalyticsTracker.track(
            this, type, name, totalMrp, couponC
        )

        EventLogger.log(this, type, name, totalMrp, couponC)
    }


    /**
     * Hands the VPA to a background request handler.
     */
    fun saveVpaId(justPayVpa: JustPayVpa) {
        val httpHandler = SaveVpaIdHandler(this, justPayVpa)
        httpHandler.start()
    }

    /**
     * A non-empty offer id builds the offer payload, and an empty one builds the plain card
     * payload. Fallback adds the draft total as amount and authType OTP to the inner payload.
     * Guests and users without a customer id get no payment and no message.
     */
    fun payWithCard(jusCard: JusPayCard, offerId: String, fallback: Boolean) {
        var jsonP = JSONObject()
        jsonP = if (offerId.isNotEmpty()) {
            JusPayHelper.getCardOfferPayload(
                getJuspayViewModel().getDraftOrderLive().value, jusCard, offerId
            )
        } else {
            JusPayHelper.getCardPayload(getJuspayViewModel().getDraftOrderLive().value, jusCard)
        }
        println("JusCard fallback: $fallback")

        if (fallback) {
            val payload2 = jsonP["payload"] as JSONObject
            payload2.put(
                "amount",
                getJuspayViewModel().getDraftOrderLive().value?.resbody?.invoice!!.total
            )
            payload2.put("authType", "OTP")
            jsonP.put("payload", payload2)
        }

        if (!guestAvailable) {
            if (Analytics.getCustomerId() != null) {
                trackPaymentEvent(cart, "new", "card")
                // The card's last-payment details are saved before any dialog or navigation, so
                // they are saved even when the user then cancels.
                val lastDetails = JusPayHelper.getCardLastPaymentDetails(jusCard)
                saveLastPayment(lastDetails)
                if (isDraftOrderExpired()) {
                    // The offer warning appears only when the cart has offers but this payment
                    // carries no offer id. Its button shows the amount without the coupon.
                    if (cart?.payment_mode?.razorpay_offers!! && offerId.isEmpty()) {
                        val dialog = Dialog(this, R.style.CustomAlertDialog)
                        dialog.setContentView(R.layout.dialog_alert_juspay)
                        val title: TextView = dialog.findViewById(R.id.dialog_juspay_alert_title)
                        val message: TextView =
                            dialog.findViewById(R.id.dialog_juspay_alert_message)
                        val btnDone: AppCompatButton =
                            dialog.findViewById(R.id.dialog_juspay_alert_done)
                        val btnCancel: AppCompatButton =
                            dialog.findViewById(R.id.dialog_juspay_alert_cancel)

                        title.text = "Alert!"
                        message.text = alertMessage
                        btnDone.text = "Pay ₹" + cart?.payment_mode?.removed_coupon_amt
                        btnDone.setOnClickListener {
                            onProcessPayloadConfirmed2(this, jsonP, dialog, it)
                        }
                        btnCancel.setOnClickListener { onDialogDismissed2(dialog, it) }
                        dialog.show()
                    } else {
                        doPaymentOnExpiry(jsonP)
                    }
                } else {
                    if (cart?.payment_mode?.razorpay_offers!! && offerId.isEmpty()) {
                        val dialog = Dialog(this, R.style.CustomAlertDialog)
                        dialog.setContentView(R.layout.dialog_alert_juspay)
                        val title: TextView = dialog.findViewById(R.id.dialog_juspay_alert_title)
                        val message: TextView =
                            dialog.findViewById(R.id.dialog_juspay_alert_message)
                        val btnDone: AppCompatButton =
                            dialog.findViewById(R.id.dialog_juspay_alert_done)
                        val btnCancel: AppCompatButton =
                            dialog.findViewById(R.id.dialog_juspay_alert_cancel)

                        title.text = "Alert!"
                        message.text = alertMessage
                        btnDone.text = "Pay ₹" + cart?.payment_mode?.removed_coupon_amt
                        btnDone.setOnClickListener {
                            onProcessPayloadConfirmed1(this, jsonP, dialog, it)
                        }
                        btnCancel.setOnClickListener { onDialogDismissed1(dialog, it) }
                        dialog.show()
                    } else {
                        navigateToStatus(jsonP)
                    }
                }
            }
        }
    }

    /**
     * The status text is matched against JusPayHelper.Status constant names. Only CHARGED triggers
     * the signature check. Unknown statuses fall through to the failure toast.
     */
    fun handlePaymentStatus(action: String, event: JSONObject) {
        println("JusPay Status: $action")
        if (event.has("error")) {
            println("JusPay Response: $event")
            println("JusPay Error: ${event["error"]}")
        }
        when (action) {
            JusPayHelper.Status.CHARGED.name -> {
                // Success
                verifyPaymentSignature()
                val toast1 = LongMessageToast(this)
                toast1.showMessage("Transaction Successful")
            }

            JusPayHelper.Status.PENDING_VBV.name
            -> {
                // Pending
                println("Yes, Called!")
                val toast1 = LongMessageToast(this)
                toast1.showMessage("In Progress")
            }

            JusPayHelper.Status.VBV_SUCCESSFUL.name
            -> {
                val toast1 = LongMessageToast(this)
                toast1.showMessage("In Progress")
            }

            JusPayHelper.Status.AUTHENTICATION_FAILED.name
            -> {
                val toast1 = LongMessageToast(this)
                toast1.showMessage("Please input correct details")
            }

            JusPayHelper.Status.AUTHORIZATION_FAILED.name
            -> {
                val toast1 = LongMessageToast(this)
                toast1.showMessage("Payment Declined. Please retry using an alternative payment mode")
            }

            JusPayHelper.Status.JUSPAY_DECLINED.name
            -> {
                val toast1 = LongMessageToast(this)
                toast1.showMessage("Please use another payment method")
            }

            JusPayHelper.Status.AUTHORIZING.name
            -> {
                val toast1 = LongMessageToast(this)
                toast1.showMessage("In Progress")
            }

            JusPayHelper.Status.STARTED.name
            -> {
                val toast1 = LongMessageToast(this)
                toast1.showMessage("In Progress")
            }

            JusPayHelper.Status.AUTO_REFUNDED.name
            -> {
                val toast1 = LongMessageToast(this)
                toast1.showMessage("Refund Initiated")
            }

            else -> {
                val toast1 = LongMessageToast(this)
                toast1.showMessage("Transaction Failed, Please try again")
            }
        }
    }

    /**
     * No offer dialog is shown on this path. The draft's expiry alone chooses between the status
     * screen and the expiry handler, and the bank is saved as the last payment afterwards.
     */
    fun payWithNetBanking(jusNetBank: JusNetBank, offerId: String) {
        val jsonP = JusPayHelper.getNetBankingPayload(
                getJuspayViewModel().getDraftOrderLive().value,
                jusNetBank
            )
        if (!guestAvailable) {
            if (Analytics.getCustomerId() != null) {

                when (isDraftOrderExpired()) {
                    true -> {
                        doPaymentOnExpiry(jsonP)
                    }

                    false -> {
                        navigateToStatus(jsonP)
                    }
                }

                val lastDetails = LastPaymentDetails(
                    Analytics.getCustomerId()?.toLong(),
                    "NET BANKING",
                    ChildrensForMethods(
                        payKey = jusNetBank.payKey,
                        bankName = jusNetBank.bankName
                    )
                )
                saveLastPayment(lastDetails)
            }
        }
    }

    // COD needs a COD pincode, a cart total within the COD threshold and COD enabled for the cart
    fun isCodAvailable(
        pinCodeVerifyRespone: PincodeVerifyResponse?,
        cart: Cart?
    ): Boolean {
        val pincode = pinCodeVerifyRespone?.resbody?.pincode_cod == 1
        val numberREquired = cart?.cartAmountThreshold?.cod
        // Example: a threshold of 5000 and a total of 4999.5 enable COD, while 5000.01 does not. A
        // blank or missing threshold disables it. All three conditions, COD pincode equal to 1,
        // threshold and COD option true, must hold.
        val enable =
            if (cart != null && numberREquired?.trim()?.isNotEmpty() == true) {
                val codNumber = cart.cartAmountThreshold?.cod?.trim()?.toDouble()
                if (codNumber != null) {
                    (cart.invoice?.total?.trim()?.toDouble() as Double) <= codNumber
                } else {
                    false
                }
            } else {
                false
            }
        val codMode = if (cart?.paymentOption?.cod != null) {
            cart.paymentOption?.cod == true
        } else {
            false
        }

        return pincode && enable && codMode
    }

    /**
     * Sent by a background handler. The shown code does not wait for its result.
     */
    fun saveLastPayment(details: LastPaymentDetails) {
        println("JusPayTest LastPayment: $details")
        val sugarHttpHandler = AddLastPaymentHandler(this, details)
        sugarHttpHandler.start()
    }

    /**
     * Only shows the net banking entry and stores the click. The bank list itself is handed to the
     * net banking screen when the entry is tapped.
     */
    fun showNetBankingOptions(
        netBanks: ArrayList<JusNetBank>, params: HashMap<String, String>
    ) {
        val netbanking = R.id.juspayments_netbanking
        findViewById<LinearLayout>(netbanking).visibility = View.VISIBLE
        println("NetBanking : " + netBanks.size)
        findViewById<LinearLayout>(netbanking).setOnClickListener {
            onNetBankingClicked(this, params, netBanks, it)
        }
    }

    /**
     * The list is rebuilt in itemIds order, keeping the first case-insensitive name match for each
     * provider. Given entries X, B, A where A and B are listed in that order, the result is A, B
     * and X is dropped.
     */
    fun showPayLaterOptions(
        payLaters: ArrayList<JusPayLater>, params: HashMap<String, String>
    ) {
        val list: ArrayList<JusPayLater> = arrayListOf()
        var payL: JusPayLater?

        itemIds.forEach { app ->
            payL = payLaters.find { pl ->
                pl.appName!!.equals(
                    app, true
                )
            }
            if (payL != null) {
                val add = payL
                println("AddToBeAdded in PayLater: $add")
                list.add(add!!)
            }
        }

        findViewById<LinearLayout>(R.id.juspayments_paylaterLayout).visibility =
            View.VISIBLE
        findViewById<RecyclerView>(R.id.juspayments_paylaterRV).layoutManager =
            LinearLayoutManager(
                this, LinearLayoutManager.HORIZONTAL, false
            )
        findViewById<RecyclerView>(R.id.juspayments_paylaterRV).adapter = PayLaterAdapter(
            this, list, params, this
        )
    }

    /**
     * Filters and orders the available apps in the same way by upiAppNames. Every app name must be
     * non-null.
     */
    fun showUpiApps(upiApps: ArrayList<JusUPI>, params: HashMap<String, String>) {
        val list: ArrayList<JusUPI> = arrayListOf()
        var upi: JusUPI?
        upiAppNames.forEach { app ->
            upi = upiApps.find { up ->
                up.appName!!.equals(
                    app,
                    true
                )
            }
            if (upi != null) list.add(upi!!)
        }
        findViewById<RecyclerView>(R.id.juspayments_upiAppsRV).layoutManager = LinearLayoutManager(
            this, LinearLayoutManager.HORIZONTAL, false
        )
        findViewById<RecyclerView>(R.id.juspayments_upiAppsRV).adapter = UpiAppsAdapter(
            this, list, params, this
        )
    }

    /**
     * Three or more saved VPAs hide the add-new row, so two saved VPAs still allow a third. An
     * empty list hides Manage and resets its label, so a later list opens in normal mode.
     */
    fun showVpaList(vpa: ArrayList<JusVPA>) {
        if (vpa.size >= 3) {
            findViewById<ConstraintLayout>(R.id.juspayments_card_add_new_vpa).visibility = View.GONE
        } else {
            findViewById<ConstraintLayout>(R.id.juspayments_card_add_new_vpa).visibility =
                View.VISIBLE
        }

        if (!vpa.isNullOrEmpty()) {
            findViewById<TextView>(R.id.juspayments_vpa_manage).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.juspayments_vpa_manage).text = "Manage"
            findViewById<TextView>(R.id.juspayments_vpa_manage).visibility = View.GONE
        }
        findViewById<RecyclerView>(R.id.juspayments_vpalistRV).layoutManager = LinearLayoutManager(
            this, LinearLayoutManager.VERTICAL, false
        )
        findViewById<RecyclerView>(R.id.juspayments_vpalistRV).adapter = VpaListAdapter(
            this, vpa, this, isVpaManageVisible
        )
    }

    /**
     * Wallet names must be non-null. The three providers that onPaymentMethodsReceived moves into
     * pay later are filtered out here, so they do not appear twice.
     */
    private fun showWallets(wallets: ArrayList<JusWallet>, walletApps: HashMap<String, String>?) {
        val wallets1 = arrayListOf<JusWallet>()
        // SIMPL, LAZYPAY and ZEST are not shown among the wallets
        wallets.forEach {
            if(!it.walletName!!.equals("SIMPL", true) && !it.walletName.equals("LAZYPAY", true) && !it.walletName.equals("ZEST",true)){
                wallets1.add(it)
            }
        }
        findViewById<LinearLayout>(R.id.juspayments_walletLayout).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.juspayments_walletsRV).layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.juspayments_walletsRV).adapter =
            WalletAdapter(this, wallets1, walletApps, this)
    }

    /**
     * A null message shows nothing. The OK button opens the activity named by the matching
     * Constants.Activity entry.
     */
    private fun showErrorDialog(message: String?) {
        if(message != null) {
            SugarSingleButtonDialogFragment.show(this, message)
            SugarSingleButtonDialogFragment.setButton(object :
                    SugarSingleButtonDialogFragment.ButtonListener {
                    override fun onClick(view: View) {
                        Navigator.openActivity(
                            this@JusPayPaymentActivity,
                            Constants.Activity.razorPayActivity
                        )
                    }

                }, resources.getString(R.string.title_ok))
        }
    }

    /**
     * A positive invoice total starts the draft order request, and a total of zero goes to the
     * free order. A null total shows an error and closes the screen. The cart itself must be
     * non-null.
     */
    private fun callDraftOrderAPI(){
        println("DraftOrder: " + (cart!!.invoice?.total != null) + " && " + (cart!!.invoice?.total!!.toDouble() == 0.0))

        if (cart!!.invoice?.total != null && (cart!!.invoice?.total!!.toDouble()>0.0)) {
            DraftOrderHttpHandler(this).start()
        } else if (cart!!.invoice?.total != null && (cart!!.invoice?.total!!.toDouble() == 0.0)) {
            initFreeDraftOrderService()
        } else {
            LongMessageToast(this).showMessage("Oops! Something went wrong")
            finish()
        }

    }

    /**
     * Sends the eligibility payload first. The value is reset to null and old observers are
     * removed before observing, so only this card reacts to the answer. The reset null reaches the
     * new observer first and is skipped.
     */
    private fun processCardPayment(card: JusPayCard) {
        println("Eligibility Payload: " + JusPayHelper.buildEligibilityPayload(juspayViewModel.getDraftOrderLive().value , card))

        hyperInstance.process(JusPayHelper.buildEligibilityPayload(juspayViewModel.getDraftOrderLive().value , card))

        val activity = this
        cardEligibility.value = null
        cardEligibility.removeObservers(this)
        cardEligibility.observe(this) { eligible ->
            activity.onCardEligibilityChanged(activity, card, eligible)
        }
    }

    /**
     * Logs only the lists that are non-empty.
     */
    private fun logPaymentMethods(methods: JusPaymentsMethodListsData) {
        methods.upiAppsList?.takeIf { it.isNotEmpty() }?.let {
            println("UPI: ${it.size}")
        }
        methods.payLaterList?.takeIf { it.isNotEmpty() }?.let {
            println("PayLater: ${it.size}")
        }
        methods.netBankingList?.takeIf { it.isNotEmpty() }?.let {
            println("NetBanking: ${it.size}")
        }
        methods.walletsList?.takeIf { it.isNotEmpty() }?.let {
            println("Wallet: ${it.size}")
        }
    }

    /**
     * Stores whether COD is offered after a failed payment, and the COD message. A missing key
     * yields remote config's default value.
     */
    override fun onSuccess(firebaseRemoteConfig: FirebaseRemoteConfig) {
        JusPayHelper.PaymentConfig.setCodOnPayFail(
            firebaseRemoteConfig.getValue(
                Constants.FirebaseRemoteConfig.COD_ON_PAY_FAIL
            ).asBoolean()
        )
        codMessage.value = firebaseRemoteConfig.getString(
            Constants.FirebaseRemoteConfig.COD_MSG
        )
    }

    /**
     * Checks the entered VPA through a background request handler. What happens next depends on
     * that handler's response.
     */
    fun checkVpaId(vpa: String) {
        println("VPA: $vpa")
        VpaCheckHttpHandler(
            this,
            vpa
        ).start()
    }

    /**
     * The request carries the VPA's id, the customer id and the VPA text.
     */
    private fun deleteVPAfromDB(vpa: JusVPA) {
        val payload = DeleteVpa(vpa.id, Analytics.getCustomerId(), vpa.vpa)
        DeleteVpaHttpHandler(this, payload).start()
    }

    /**
     * Same flow as payWithCard: pick the payload by offer id, record the choice, then an offer
     * dialog, the status screen or the expiry handler. The last payment is saved after that
     * decision, with the icon URL looked up through appNameKey.
     */
    override fun payWithUpi(jusUPI: JusUPI, offerId: String) {

        var payload = JSONObject()

        if (offerId.isNotEmpty()) {

            payload = JusPayHelper.buildUpiPayloadWithOffer(
                juspayViewModel.getDraftOrderLive().value,
                jusUPI,
                offerId
            )

        } else {

            payload = JusPayHelper.buildUpiPayload(juspayViewModel.getDraftOrderLive().value, jusUPI)

        }

        if (!guestAvailable) {
            if (Analytics.getCustomerId() != null) {
                trackPaymentEvent(cart, "new", "upi")
                // The chosen app is stored in JusPayHelper before any dialog, so it stays recorded
                // even if the dialog is cancelled.
                JusPayHelper.setSelectedPayment(jusUPI)
                if (JusPayHelper.selectedPayment() is JusUPI) {
                    println("JusPayPaymentActivity : JusUPI")
                }
                if (!isDraftOrderExpired()) {
                    if(cart?.payment_mode?.razorpay_offers!! && offerId.isEmpty()){
                        val promoDialog = Dialog(this, R.style.CustomAlertDialog)
                        promoDialog.setContentView(R.layout.dialog_alert_juspay)
                        val promoAlert =
                            promoDialog.findViewById<TextView>(R.id.dialog_juspay_alert_title)
                        val promoMessage =
                            promoDialog.findViewById<TextView>(R.id.dialog_juspay_alert_message)
                        val promoDone =
                            promoDialog.findViewById<AppCompatButton>(R.id.dialog_juspay_alert_done)
                        val promoCancel =
                            promoDialog.findViewById<AppCompatButton>(R.id.dialog_juspay_alert_cancel)
                        promoAlert.text = "Alert!"
                        promoMessage.text = alertMessage
                        promoDone.text =
                            "Pay ₹" + cart!!.payment_mode?.removed_coupon_amt
                        val activity = this
                        promoDone.setOnClickListener {
                            activity.onProcessPayloadConfirmed5(activity, payload, promoDialog, it)
                        }
                        promoCancel.setOnClickListener {
                            activity.onDialogDismissed5(promoDialog, it)
                        }
                        promoDialog.show()
                    }else{
                        navigateToStatus(payload)
                    }
                } else {
                    if(cart?.payment_mode?.razorpay_offers!! && offerId.isEmpty()){
                        val promoDialog = Dialog(this, R.style.CustomAlertDialog)
                        promoDialog.setContentView(R.layout.dialog_alert_juspay)
                        val promoAlert =
                            promoDialog.findViewById<TextView>(R.id.dialog_juspay_alert_title)
                        val promoMessage =
                            promoDialog.findViewById<TextView>(R.id.dialog_juspay_alert_message)
                        val promoDone =
                            promoDialog.findViewById<AppCompatButton>(R.id.dialog_juspay_alert_done)
                        val promoCancel =
                            promoDialog.findViewById<AppCompatButton>(R.id.dialog_juspay_alert_cancel)
                        promoAlert.text = "Alert!"
                        promoMessage.text = alertMessage
                        promoDone.text =
                            "Pay ₹" + cart!!.payment_mode?.removed_coupon_amt
                        val activity = this
                        promoDone.setOnClickListener {
                            activity.onProcessPayloadConfirmed6(activity, payload, promoDialog, it)
                        }
                        promoCancel.setOnClickListener {
                            activity.onDialogDismissed6(promoDialog, it)
                        }
                        promoDialog.show()
                    }else{
                        doPaymentOnExpiry(payload)
                    }
                }
                val paymentDetails = ChildrensForMethods(
                    jusUPI.packageName,
                    juspayViewModel.getUrlsLive().value?.get(JusPayHelper.appNameKey(jusUPI.appName)),
                    jusUPI.appName
                )
                val lastPaymentDetails =
                    LastPaymentDetails(Analytics.getCustomerId()?.toLong(), "UPI", paymentDetails)
                saveLastPayment(lastPaymentDetails)
            }
        }
    }

    /**
     * Hands the payload to a background handler used whenever the draft order has expired.
     */
    private fun doPaymentOnExpiry(payload: JSONObject) {
        PaymentOnExpiryHttpHandler(
            this,
            payload
        ).start()
    }

    /**
     * The payload never carries an offer. The offer id only decides whether the warning dialog
     * appears. The last payment is saved as VPA, with the icon stored under the UPI key.
     */
    override fun payWithVpa(jusVPA: JusVPA, offerId: String) {
        val payload = JusPayHelper.buildVpaPayload(juspayViewModel.getDraftOrderLive().value, jusVPA)
        if (!guestAvailable) {
            if (Analytics.getCustomerId() != null) {
                trackPaymentEvent(cart, "saved", "upi")
                JusPayHelper.setSelectedPayment(jusVPA)
                if (!isDraftOrderExpired()) {
                    if(cart?.payment_mode?.razorpay_offers!! && offerId.isEmpty()){
                        val promoDialog = Dialog(this, R.style.CustomAlertDialog)
                        promoDialog.setContentView(R.layout.dialog_alert_juspay)
                        val promoAlert =
                            promoDialog.findViewById<TextView>(R.id.dialog_juspay_alert_title)
                        val promoMessage =
                            promoDialog.findViewById<TextView>(R.id.dialog_juspay_alert_message)
                        val promoDone =
                            promoDialog.findViewById<AppCompatButton>(R.id.dialog_juspay_alert_done)
                        val promoCancel =
                            promoDialog.findViewById<AppCompatButton>(R.id.dialog_juspay_alert_cancel)
                        promoAlert.text = "Alert!"
                        promoMessage.text = alertMessage
                        promoDone.text =
                            "Pay ₹" + cart!!.payment_mode?.removed_coupon_amt
                        val activity = this
                        promoDone.setOnClickListener {
                            activity.onProcessPayloadRetryClicked(activity, payload,promoDialog,it)
                        }
                        promoCancel.setOnClickListener {
                            activity.onDialogDismissed7(promoDialog, it)
                        }
                        promoDialog.show()
                    }else{
                        navigateToStatus(payload)
                    }
                } else {
                    if(cart?.payment_mode?.razorpay_offers!! && offerId.isEmpty()){
                        val promoDialog = Dialog(this, R.style.CustomAlertDialog)
                        promoDialog.setContentView(R.layout.dialog_alert_juspay)
                        val promoAlert =
                            promoDialog.findViewById<TextView>(R.id.dialog_juspay_alert_title)
                        val promoMessage =
                            promoDialog.findViewById<TextView>(R.id.dialog_juspay_alert_message)
                        val promoDone =
                            promoDialog.findViewById<AppCompatButton>(R.id.dialog_juspay_alert_done)
                        val promoCancel =
                            promoDialog.findViewById<AppCompatButton>(R.id.dialog_juspay_alert_cancel)
                        promoAlert.text = "Alert!"
                        promoMessage.text = alertMessage
                        promoDone.text =
                            "Pay ₹" + cart!!.payment_mode?.removed_coupon_amt
                        val activity = this
                        promoDone.setOnClickListener {
                            activity.onProcessPayloadDirectClicked(activity, payload,promoDialog,it)
                        }
                        promoCancel.setOnClickListener {
                            activity.onDialogDismissed8(promoDialog, it)
                        }
                        promoDialog.show()
                    }else{
                        doPaymentOnExpiry(payload)
                    }
                }
                val paymentDetails = ChildrensForMethods(
                    upi = jusVPA.vpa,
                    package_name = juspayViewModel.getUrlsLive().value?.get("UPI"),
                    method = "UPI"
                )
                val lastPaymentDetails =
                    LastPaymentDetails(Analytics.getCustomerId()?.toLong(), "VPA", paymentDetails)
                saveLastPayment(lastPaymentDetails)
            }
        }
    }

    /**
     * Used by every confirm button of the offer-not-applicable dialogs, whether or not the draft
     * has expired.
     */
    private fun doPaymentWithoutOffer(payload: JSONObject) {
        PaymentWithoutOfferHttpHandler(this, payload).start()
    }



    /**
     * Routes SDK events. Loader events are ignored, initiate_result is only logged, and each
     * process_result is dispatched on its action name. Exceptions are caught and printed, so a
     * malformed event cannot break the SDK callback.
     */
    fun createPaymentCallback(): HyperPaymentsCallback {
        return object : HyperPaymentsCallback {
            override fun onEvent(data: JSONObject?, handler: JuspayResponseHandler?) {
                try {
                    if (data == null) {
                        println("${getBaseUrl()} in callback : Data was null")
                        return
                    }
                    println("All Payloads: $data")
                    try {
                        // getString throws when the event key is missing, and the inner catch
                        // handles that case.
                        when (data.getString("event") ?: return) {
                            "show_loader", "hide_loader" -> {
                            }

                            "process_result" -> {
                                println("${getBaseUrl()} process result : ${data.get("payload")}")

                                val payload = data.get("payload") as JSONObject
                                // A payload with no action is ignored.
                                if (!payload.has("action")) return
                                val action = payload.get("action").toString()
                                if (action == JusPayActions.ProcessAction.getPaymentMethods.name) {
                                    // The parse runs in the activity's lifecycle scope, so a
                                    // result that arrives after destruction is not processed.
                                    lifecycleScope.launch {
                                        paymentMethodsCoroutine(this@JusPayPaymentActivity, data)
                                    }
                                } else if (action == JusPayActions.ProcessAction.upiTxn.name) {
                                    println("upiTxn: $payload")
                                    // UPI apps are parsed only when availableApps is present and
                                    // not empty text. A status in the same payload is handled too.
                                    if (payload.has("availableApps") && payload.get("availableApps")
                                            .toString().isNotEmpty()
                                    ) {
                                        lifecycleScope.launch {
                                            upiAppsCoroutine(this@JusPayPaymentActivity, payload)
                                        }
                                    }
                                    if (payload.has("status")) {
                                        handlePaymentStatus(
                                            payload.get("status").toString(),
                                            payload
                                        )
                                    }
                                } else if (action == JusPayActions.ProcessAction.cardTxn.name) {
                                    println("cardTxn: $payload")
                                    if (payload.has("status")) {
                                        handlePaymentStatus(
                                            payload.get("status").toString(),
                                            payload
                                        )
                                    }
                                } else if (action == JusPayActions.ProcessAction.nbTxn.name) {
                                    println("nbTxn: $payload")
                                    if (payload.has("status")) {
                                        handlePaymentStatus(
                                            payload.get("status").toString(),
                                            payload
                                        )
                                    }
                                } else if (action == JusPayActions.ProcessAction.consumerFinanceTxn.name) {
                                    println("consumerFinanceTxn: $payload")
                                    if (payload.has("status")) {
                                        handlePaymentStatus(
                                            payload.get("status").toString(),
                                            payload
                                        )
                                    }
                                } else if (action == JusPayActions.ProcessAction.createWallet.name) {
                                    println("createWallet: $payload")
                                } else if (action == JusPayActions.ProcessAction.refreshWalletBalances.name) {
                                    println("refreshWalletBalances: $payload")
                                } else if (action == JusPayActions.DeviceAction.isDeviceReady.name) {
                                    // A missing status counts as unavailable. The result is stored
                                    // under the wallet name built here.
                                    val deviceStatus =
                                        payload.has("status") && payload.getBoolean("status")
                                    updateWalletStatus(
                                        JusWallet("PAYTM", "PAYTM", "Wallet"),
                                        isAvailable = deviceStatus
                                    )
                                } else if (action == JusPayActions.ProcessAction.eligibility.name) {
                                    // Only the first card is read. The answer is set only when
                                    // checkType holds an otp object. Without one, cardEligibility
                                    // stays null and no card payment starts.
                                    if (payload.has("cards")) {
                                        val cards = payload.get("cards") as JSONArray
                                        val card = cards.get(0) as JSONObject
                                        val checkType = card.has("checkType") && (card["checkType"] as JSONObject).has(
                                            "otp"
                                        )
                                        println("Check Check: $checkType")
                                        if (checkType) {
                                            println("Is This Running?")
                                            cardEligibility.value =
                                                ((card["checkType"] as JSONObject)["otp"] as JSONObject).getBoolean("eligible")
                                        }
                                    }
                                }
                            }

                            "initiate_result" -> {
                                println("${getBaseUrl()} initiate result : ${data.get("payload")}")
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        println("Error in JusPayPaymentActivity: $Unit")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            /**
             * Returning null supplies no custom merchant view to the SDK.
             */
            override fun getMerchantView(
                group: ViewGroup?,
                type: MerchantViewType?
            ): View? {
                return null
            }

            override fun onStartWaitingDialogCreated(view: View?) {
            }

            override fun createJuspaySafeWebViewClient(): WebViewClient? {
                return null
            }
        }
    }

    /**
     * Missing extras leave the fields null or false, since getBoolean defaults to false. Both
     * guest flags come from here.
     */
    fun loadIntentExtras() {
        intent?.extras?.let {
            val bundle = Constants.Bundle
            address = it.getParcelable(bundle.selectAddress)
            cart = it.getParcelable(bundle.cart)
            pincodeResponse = it.getParcelable(bundle.PIN_CODE_RESPONSE)
            isGuest = it.getBoolean(bundle.Is_Preferred)
            guestAvailable = it.getBoolean("GUEST_AVAILABLE")
            guestUserDetails = it.getParcelable(bundle.DRAFT_TOKEN)
        }
    }

    /**
     * Starts the estimated-delivery request for the pincode in the background.
     */
    fun getEstimatedDelivery(pincode: String) {
        estimatedDeliveryRequest(pincode, this).start()
    }

    /**
     * The SDK gets the back press first. The screen closes only when handleBackPress returns
     * false.
     */
    override fun onBackPressed() {
        val backPress = hyperInstance.handleBackPress()
        if (!backPress) {
            super.onBackPressed()
        }
    }


    /**
     * Order matters: the SDK holder must exist before its callback is set, intent extras must load
     * before the address, cart and COD views, and the draft-order observers are registered before
     * any draft can arrive.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_juspay_payment)


        val myToolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(myToolbar)
        // action bar display options
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        myToolbar.setTitle("Payment Methods")

        // Stores the device id off the main thread. Nothing here waits for it.
        Thread{
            initInBackground(this)
        }.start()

        hyperInstance = HyperServiceHolder(this)

        // init payment service on activity creation
        if(!hyperInstance.isInitiated){
            if (Analytics.getCartDetails() != null) {
                hyperInstance.initiate(JusPayHelper.getHyperServiceParams(Analytics.getCartDetails()!!))
            }
        }
        // responses from the payment SDK are delivered to this callback
        hyperInstance.setCallback(createPaymentCallback())

        requestQueue =  Volley.newRequestQueue(this)

        merchant_order_id = AppUtils.generateRandomNumber(this).toString()
        userObject = AppUtils.getUserObj(this)

        loadIntentExtras()

        findViewById<TextView>(R.id.textview_deliveringTo_name).setText(address?.name)
        findViewById<TextView>(R.id.textview_address).setText(address?.address1+" "+address?.address2)
        // Delivery is estimated only when the address has a zip.
        address?.zip?.let { getEstimatedDelivery(it) }
        findViewById<TextView>(R.id.button_change).setVisibility(View.GONE)

        cart?.let {
            if(it.invoice?.isConvenienceFee == true){
                val convFeeTxt = it.invoice?.convenienceFee?.toDouble()
                if (convFeeTxt != null) {
                    val rupee_symbol = getString(R.string.rupee_symbol)
                    // Math.rint rounds halves to the even value, so a fee of 48.5 shows 48 and
                    // 49.5 shows 50. The fee note and warning appear only when the rounded fee is
                    // above 0.
                    val convFee = Math.rint(it.invoice?.convenienceFee!!.toDouble()).toInt()
                    findViewById<TextView>(R.id.juspayments_codMsg).setText(rupee_symbol+ "${convFee} added as convenience fee")
                    if(convFee > 0){
                        findViewById<TextView>(R.id.juspayments_codMsg).setVisibility(View.VISIBLE)
                        findViewById<TextView>(R.id.juspayments_codWarning).setVisibility(View.VISIBLE)
                        findViewById<ImageView>(R.id.juspayments_codWarningImg).setVisibility(View.VISIBLE)
                    }
                }
            }
            findViewById<TextView>(R.id.juspayments_amtTV).setText(getString(R.string.rupee_symbol)+it.invoice?.total)
            val updatedWarningText = "Use online payment to avoid convenience fee"
            findViewById<TextView>(R.id.juspayments_codWarning).setText(updatedWarningText)
            // The COD button shows the COD total when a convenience fee applies. Otherwise it
            // shows the amount without the coupon when the cart has offers, or the invoice total.
            // Both payment_mode and its offers flag must be non-null.
            if(it.payment_mode!!.razorpay_offers!!){
                if(it.invoice?.isConvenienceFee == true){
                    findViewById<AppCompatButton>(R.id.juspayments_codBtn).setText("Pay ₹"+ it.invoice?.codTotal+" By Cash")
                }else {
                    findViewById<AppCompatButton>(R.id.juspayments_codBtn).setText("Pay ₹"+ it.payment_mode?.removed_coupon_amt+" By Cash")
                }
            }else{
                if(it.invoice?.isConvenienceFee == true){
                    findViewById<AppCompatButton>(R.id.juspayments_codBtn).setText("Pay ₹"+ it.invoice?.codTotal+" By Cash")
                }else {
                    findViewById<AppCompatButton>(R.id.juspayments_codBtn).setText("Pay ₹"+ it.invoice?.total+" By Cash")
                }
            }
        }
        // COD is shown only when isCodAvailable passes for this pincode response and cart.
        if(isCodAvailable(pincodeResponse, cart)){
            findViewById<LinearLayout>(R.id.juspayments_codLayout).setVisibility(View.VISIBLE)
        }else{
            findViewById<LinearLayout>(R.id.juspayments_codLayout).setVisibility(View.GONE)
        }

        // The app instance id arriving here starts the draft order request through
        // onMessageReceived.
        resultLiveData.observe(this, Observer { s ->
            onMessageReceived(s)
        })
        fetchAppInstanceId(this)
        findViewById<TextView>(R.id.juspayments_amtLabel).setOnClickListener { logDraftExpired(it) }

        // flags shared with the observers below
        val isSavedVPACalled = Ref.BooleanRef()

        juspayViewModel.getDraftOrderLive().observe(this) { draft ->
            onDraftOrderReceived(this, isSavedVPACalled, draft)
        }

        val isURLJSONRequested = Ref.BooleanRef()
        val isWalletCalled = Ref.BooleanRef()
        val isNetBankingCalled = Ref.BooleanRef()
        val isPayLaterCalled = Ref.BooleanRef()

        // Every emission of method lists or icon map comes here. The flags above keep each section
        // from being rendered twice.
        juspayViewModel.getPaymentState().observe(this, { result ->
            onPaymentMethodsReceived(isURLJSONRequested, this, isWalletCalled, isNetBankingCalled, isPayLaterCalled, result)
        })

        juspayViewModel.getUrlsLive().observe(this, Observer { map ->
            onProcessResultReceived(this, map)
        })

        juspayViewModel.getMethodListsLive().observe(this, Observer { data ->
            onPaymentMethodsLoaded(data)
        })

        juspayViewModel.getUpiAppsLive().observe(this, Observer { upiApps ->
            onUpiAppsLoaded(upiApps)
        })

        juspayViewModel.getVpaLive().observe(this, Observer { vpaList ->
            onVpaListChanged(vpaList)
        })

        hideOtherPayments.observe(this, Observer { hideOtherPayments ->
            applyPaymentVisibility(hideOtherPayments)
        })

        // The wallet header and the add-VPA row toggle their sections through hideOtherPayments.
        findViewById<LinearLayout>(R.id.juspayments_wallet).setOnClickListener { toggleWallet(it) }
        findViewById<ConstraintLayout>(R.id.juspayments_card_add_new_vpa).setOnClickListener { toggleVpa(it) }
        // The UPI pay button is enabled only while the field has text.
        findViewById<EditText>(R.id.juspayments_vpa_et).textChangedListener {
            afterTextChanged { editable ->
                findViewById<AppCompatButton>(R.id.juspayments_vpa_payBtn).isEnabled = !editable.isNullOrEmpty()
            }
        }
        findViewById<AppCompatButton>(R.id.juspayments_vpa_payBtn).setOnClickListener { onVpaSubmit(it) }

        findViewById<ConstraintLayout>(R.id.juspayments_card).setOnClickListener { toggleCard(it)}
        // Both sections start disabled and are enabled in onDraftOrderReceived, so card and
        // new-VPA entry wait for a valid draft.
        findViewById<ConstraintLayout>(R.id.juspayments_card_add_new_vpa).setEnabled(false)
        findViewById<ConstraintLayout>(R.id.juspayments_card).setEnabled(false)

        // Same button colouring and CVV length rule as the preferred card form. This listener acts
        // in onTextChanged and counts characters with separators.
        findViewById<DebitCreditV2>(R.id.juspayments_editTextCardNumber).addTextChangedListener (object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                if (s != null && s.length > 12) {
                    findViewById<AppCompatButton>(R.id.juspayments_button_continue).setTextColor(Color.parseColor("#FFFFFF"))
                    findViewById<AppCompatButton>(R.id.juspayments_button_continue).setBackgroundDrawable(getDrawable(R.drawable.drawable_rounded_corner_black_background_add_to_cart));
                }else{
                    findViewById<AppCompatButton>(R.id.juspayments_button_continue).setTextColor(Color.parseColor("#9F9F9F"))
                    findViewById<AppCompatButton>(R.id.juspayments_button_continue).setBackgroundDrawable(getDrawable(R.drawable.drawable_rounded_corner_grey));
                }

                System.out.println(baseUrl+" CardType : " + findViewById<DebitCreditV2>(R.id.juspayments_editTextCardNumber).cardType)
                if(findViewById<DebitCreditV2>(R.id.juspayments_editTextCardNumber).cardType.toString().contains("AMEX")){
                    findViewById<EditText>(R.id.juspayments_editTextCvv).setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(4)))
                }else{
                    findViewById<EditText>(R.id.juspayments_editTextCvv).setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(3)))
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })

        findViewById<AppCompatButton>(R.id.juspayments_button_continue).setOnClickListener { onSubmitCardClicked(it) }
        findViewById<LinearLayout>(R.id.juspayments_paylater).setOnClickListener {   togglePayLater(it) }
        findViewById<LinearLayout>(R.id.juspayments_codLayout).setOnClickListener {   toggleCod(it) }
        findViewById<AppCompatButton>(R.id.juspayments_codBtn).setOnClickListener {  showOffersDialog(it) }
        findViewById<TextView>(R.id.juspayments_vpa_manage).setOnClickListener {  onVpaManageClicked(this,it) }
    }



    /**
     * When the icon map is already loaded, for example when the user returns from another screen,
     * the lists are re-rendered from the view model's current values, bypassing the one-time
     * flags.
     */
    override fun onStart() {
        super.onStart()
        WebEngage.get().analytics().screenNavigated("Payment Screen");
        if (!juspayViewModel.getUrlsLive().value.isNullOrEmpty()){
            if (juspayViewModel.getUpiAppsLive().value != null){
                showUpiApps(juspayViewModel.getUpiAppsLive().value as ArrayList<JusUPI>,juspayViewModel.getUrlsLive().value!!)
            }
            if (!juspayViewModel.getVpaLive().value.isNullOrEmpty()){
                showVpaList(juspayViewModel.getVpaLive().value as ArrayList<JusVPA>)
            }
            if (!juspayViewModel.getMethodListsLive().value?.walletsList.isNullOrEmpty()){
                showWallets(juspayViewModel.getMethodListsLive().value?.walletsList as ArrayList<JusWallet>,juspayViewModel.getUrlsLive().value!!)
            }
            if (!juspayViewModel.getMethodListsLive().value?.payLaterList.isNullOrEmpty()){
                showPayLaterOptions(juspayViewModel.getMethodListsLive().value?.payLaterList as ArrayList<JusPayLater>,juspayViewModel.getUrlsLive().value!!)
            }
        }
    }

    /**
     * The JusPayHelper connection is closed whenever this activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        JusPayHelper.Connection.disconnect()
    }

    /**
     * The toolbar's up arrow follows the same back handling, so the SDK can consume it.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    // on back button pressed on toolbar
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return false
    }

    /**
     * Only logs. The COD flag and message keep their earlier values.
     */
    override fun onFailure() {
       System.out.println("JusPaymentActivity Remote Config Update Failed!")
    }



    /**
     * Sends JusPayHelper's process payload to the SDK. Results arrive through
     * createPaymentCallback.
     */
    override fun startPayment() {
        hyperInstance.process(JusPayHelper.buildProcessPayload())
    }

    /**
     * Returns null when the customer id, user object, access token, address, cart or customer is
     * missing. Otherwise it uses the invoice total and sends the cart's offer id as the coupon
     * code.
     */
    fun buildDraftOrder(): DraftOrder? {
        val customerId = Analytics.getCustomerId()
        if (customerId == null || userObject == null) return null
        if (userObject!!.getAccessToken() == null || address == null || cart == null) return null
        if (userObject?.getCustomer() == null) return null

        return DraftOrder(
            amount = cart!!.invoice?.total,
            order_type = Constants.PaymentType.paymentGateWay,
            order_entity = Constants.PaymentGateWay.justPay,
            total = cart!!.invoice?.total,
            razorpay_coupon_code = cart!!.payment_mode?.data?.offerId,
            customer = userObject!!.getCustomer(),
            billing_address = address,
            shipping_address = address,
            aa_id = aaId,
            app_instance_id = appInstanceId,
            email = userObject!!.getEmail(),
            phone = userObject!!.getPhone(),
            callback_type = "webhook"
        )
    }

    /**
     * The adapter's selection callback deletes the chosen VPA on the server.
     */
    override fun onVpaSelected(jusVPA: JusVPA) {
        deleteVPAfromDB(jusVPA)
    }

    /**
     * Same checks as buildDraftOrder. Amount and total come from the amount without the coupon,
     * and the coupon code is empty.
     */
    fun buildFallbackDraftOrder(): DraftOrder? {
        val customerId = Analytics.getCustomerId()
        if (customerId == null || userObject == null) return null
        if (userObject!!.getAccessToken() == null || address == null || cart == null) return null
        if (userObject?.getCustomer() == null) return null

        return DraftOrder(
            amount = cart!!.payment_mode?.removed_coupon_amt,
            order_type = Constants.PaymentType.paymentGateWay,
            order_entity = Constants.PaymentGateWay.justPay,
            total = cart!!.payment_mode?.removed_coupon_amt,
            razorpay_coupon_code = "",
            customer = userObject!!.getCustomer(),
            billing_address = address,
            shipping_address = address,
            aa_id = aaId,
            app_instance_id = appInstanceId,
            email = userObject!!.getEmail(),
            phone = userObject!!.getPhone(),
            callback_type = "webhook"
        )
    }

    @JvmName("juspayViewModelOf") // the lazy property keeps its getter name
    fun getJuspayViewModel(): PaymentViewModel {
        return juspayViewModel
    }

    fun getPaymentViewModel(): CartMainViewModel {
        return cartMainViewModel
    }


    fun getConfigViewModel(): CvvInputViewModel {
        return cvvInputViewModel
    }


    /**
     * The offer id chooses between the offer and plain pay later payloads. A pay later entry typed
     * as wallet, such as one merged in from the wallet list, is replaced by a wallet payload
     * without an offer. The rest follows payWithUpi.
     */
    override fun onPayLaterSelected(jusPayLater: JusPayLater, offerId: String) {
        var postData = JSONObject()
        if (offerId.length>0) {
          postData = JusPayHelper.buildPayLaterOfferPayload(
                juspayViewModel.getDraftOrderLive().value,
                jusPayLater, offerId
            )
        } else {
            postData =
                JusPayHelper.buildPayLaterPayload(
                    juspayViewModel.getDraftOrderLive().value,
                    jusPayLater,
                )
        }
        if (jusPayLater.payType != null && jusPayLater.payType.equals("wallet", ignoreCase = true)) {
            val wallet = JusWallet(
                walletName = jusPayLater.appName,
                payKey = jusPayLater.payKey,
                payType = jusPayLater.payType
            )
            postData =JusPayHelper.buildWalletPayload(
                juspayViewModel.getDraftOrderLive().value,
                wallet
            )
        }

        if (!guestAvailable && Analytics.getCustomerId() != null) {
            trackPaymentEvent(cart, "new", "paylater")
            JusPayHelper.selectPayLater(jusPayLater)

            if (!isDraftOrderExpired()) {
                if (cart?.payment_mode?.razorpay_offers!! && offerId.length == 0) {
                    val dialog = Dialog(this, R.style.CustomAlertDialog)
                    dialog.setContentView(R.layout.dialog_alert_juspay)

                    val title = dialog.findViewById<TextView>(R.id.dialog_juspay_alert_title)
                    val message = dialog.findViewById<TextView>(R.id.dialog_juspay_alert_message)
                    val ok = dialog.findViewById<AppCompatButton>(R.id.dialog_juspay_alert_done)
                    val cancel = dialog.findViewById<AppCompatButton>(R.id.dialog_juspay_alert_cancel)
                    title.text = "Alert!"
                    message.text = alertMessage
                    ok.text = "Pay ₹${cart!!.payment_mode?.removed_coupon_amt}"

                    ok.setOnClickListener {
                        onProcessPayloadConfirmed3(this@JusPayPaymentActivity, postData, dialog, it)
                    }
                    cancel.setOnClickListener {
                        onDialogDismissed3(dialog, it)
                    }
                    dialog.show()
                } else {
                    navigateToStatus(postData)
                }
            } else {
                if (cart?.payment_mode?.razorpay_offers!! && offerId.length == 0) {
                    val dialog = Dialog(this, R.style.CustomAlertDialog)
                    dialog.setContentView(R.layout.dialog_alert_juspay)

                    val title = dialog.findViewById<TextView>(R.id.dialog_juspay_alert_title)
                    val message = dialog.findViewById<TextView>(R.id.dialog_juspay_alert_message)
                    val ok = dialog.findViewById<AppCompatButton>(R.id.dialog_juspay_alert_done)
                    val cancel = dialog.findViewById<AppCompatButton>(R.id.dialog_juspay_alert_cancel)
                    title.text = "Alert!"
                    ok.text = "Pay ₹${cart?.payment_mode?.removed_coupon_amt}"
                    message.text = alertMessage
                    ok.text = "Pay ₹${cart!!.payment_mode?.removed_coupon_amt}"

                    ok.setOnClickListener {
                        onProcessPayloadConfirmed4(this@JusPayPaymentActivity, postData, dialog, it)
                    }
                    cancel.setOnClickListener {
                        onDialogDismissed4(dialog, it)
                    }
                    dialog.show()
                } else {
                    doPaymentOnExpiry(postData)
                }
            }

            // A customer id that is not numeric makes toLong throw.
            val mCustomerId = Analytics.getCustomerId()
            val customerId =
                if (mCustomerId != null) mCustomerId!!.toLong() else null
            val childrensForMethods = ChildrensForMethods(
                payKey = jusPayLater.payKey,
                appName = jusPayLater.appName
            )
            val lastPaymentDetails = LastPaymentDetails(
                customerId = customerId,
                paymentMethodType = "PAY_LATER",
                childrens = childrensForMethods
            )
            saveLastPayment(lastPaymentDetails)
        }
    }


    fun getRequestQueue(): RequestQueue {
        return requestQueue
    }


    /**
     * For a wallet other than the one named in the first check, the offer id chooses the payload.
     * For that wallet, isPaytm selects its own payload and otherwise the offer payload is used.
     * Guests get nothing, and the last payment is saved as WALLET.
     */
    override fun onWalletSelected(jusWallet: JusWallet, offerId: String, isPaytm: Boolean) {
        var result: JSONObject

        if (!jusWallet.walletName!!.equals("paytm",ignoreCase = true))
            if (offerId.length>0)
                result =    JusPayHelper.buildWalletOfferPayload(
                    juspayViewModel.getDraftOrderLive().value,
                    jusWallet,
                    offerId
                )
            else
                result = JusPayHelper.buildWalletPayload(
                    juspayViewModel.getDraftOrderLive().value,
                    jusWallet
                )
        else
            if (isPaytm)
                result =    JusPayHelper.buildPaytmPayload(
                    juspayViewModel.getDraftOrderLive().value,
                )
            else
                result = JusPayHelper.buildWalletOfferPayload(
                    juspayViewModel.getDraftOrderLive().value,
                    jusWallet,
                    if(offerId.length>0) offerId else ""
                )
        if (!guestAvailable && (Analytics.getCustomerId() != null)) {
            JusPayHelper.selectWallet(jusWallet)

            if (!isDraftOrderExpired()) {
                if (cart?.payment_mode?.razorpay_offers!! && offerId.length == 0) {
                    val dialog = Dialog(this, R.style.CustomAlertDialog)
                    dialog.setContentView(R.layout.dialog_alert_juspay)

                    val title = dialog.findViewById<TextView>(R.id.dialog_juspay_alert_title)
                    val message = dialog.findViewById<TextView>(R.id.dialog_juspay_alert_message)
                    val ok = dialog.findViewById<AppCompatButton>(R.id.dialog_juspay_alert_done)
                    val cancel = dialog.findViewById<AppCompatButton>(R.id.dialog_juspay_alert_cancel)
                    title.text = "Alert!"
                    message.text = alertMessage
                    ok.text = "Pay ₹${cart?.payment_mode?.removed_coupon_amt}"

                    ok.setOnClickListener {
                        onProcessPayloadConfirmed7(this@JusPayPaymentActivity, result, dialog, it)
                    }
                    cancel.setOnClickListener {
                        onDialogDismissed9(dialog, it)
                    }
                    dialog.show()
                } else {
                    navigateToStatus(result)
                }
            } else {
                if (cart?.payment_mode?.razorpay_offers!! && offerId.length == 0) {
                    val dialog = Dialog(this, R.style.CustomAlertDialog)
                    dialog.setContentView(R.layout.dialog_alert_juspay)

                    val title = dialog.findViewById<TextView>(R.id.dialog_juspay_alert_title)
                    val message = dialog.findViewById<TextView>(R.id.dialog_juspay_alert_message)
                    val ok = dialog.findViewById<AppCompatButton>(R.id.dialog_juspay_alert_done)
                    val cancel = dialog.findViewById<AppCompatButton>(R.id.dialog_juspay_alert_cancel)
                    title.text = "Alert!"
                    message.text = alertMessage
                    ok.text = "Pay ₹${cart?.payment_mode?.removed_coupon_amt}"

                    ok.setOnClickListener {
                        onProcessPayloadConfirmed8(this@JusPayPaymentActivity, result, dialog, it)
                    }
                    cancel.setOnClickListener {
                        onDialogDismissed10(dialog, it)
                    }
                    dialog.show()
                } else {
                    doPaymentOnExpiry(result)
                }
            }

            // Track what was actually used
            val mCustomerId = Analytics.getCustomerId()
            val customerId =
                if (mCustomerId != null) mCustomerId!!.toLong() else null
            val childrensForMethods = ChildrensForMethods(
                payKey = jusWallet.payKey,
                appName = jusWallet.walletName
            )
            val lastPaymentDetails = LastPaymentDetails(
                customerId = customerId,
                paymentMethodType = "WALLET",
                childrens = childrensForMethods
            )
            saveLastPayment(lastPaymentDetails)

        }
    }


    fun getBaseUrl():String{
        return baseUrl
    }

    /**
     * Both the response and the error listeners run on the main thread, as Volley delivers there
     * by default.
     */
    fun createVolleyRequest(): StringRequest {
        return StringRequest(
            Request.Method.GET,
            paymentMethodsUrl,
            { response -> postResult(response) },
            { error -> showErrorToast(error) }
        )
    }

    /**
     * Fetches the saved VPAs for this app id in the background. onDraftOrderReceived calls it at
     * most once.
     */
    fun getUserSavedJusPayVPA(appId: String) {
        val httpHandler = UserSavedVpaHttpHandler(
            context = this,
            appId = appId
        )
        httpHandler.start()
    }

    companion object {
        fun onPaymentMethodsLoaded(paymentMethods: JusPaymentsMethodListsData) {
        }
    }
}
