package app.referral

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.Analytics
import binding.ActivityUpiReferralBinding
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.referral.FetchReferralRequest
import com.app.sugarcosmetics.entity.referral.ReferralCode
import com.app.sugarcosmetics.entity.referral.ReferralCodeRequest
import com.app.sugarcosmetics.entity.referral.ReferralMappingRequest
import com.app.sugarcosmetics.entity.referral.ReferralRequest
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import session.TokenStore
import toast.LongMessageToast

/**
 * The referral screen (activity_upi_referral): the code the customer shares (a guest sees the
 * code for those not signed in), the people referred with the cashback each earned
 * (CreditRewardAdapter), a referral code to apply, and the UPI id the cashback is paid to
 * (UpiReferralDialogFragment).
 */
class ReferralActivity : AppCompatActivity() {

    val viewModel: ReferralViewModel by lazy { ViewModelProvider(this).get(ReferralViewModel::class.java) }
    lateinit var binding: ActivityUpiReferralBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_upi_referral)
        binding.recyclerviewCreditReward.layoutManager = LinearLayoutManager(this)
        binding.buttonApplyReferral.setOnClickListener {
            val code = binding.edittextReferralCode.text.toString().trim()
            send({ viewModel.getReferralMapping(ReferralMappingRequest(code, Analytics.getCustomerId())) }) {
                LongMessageToast(this).showMessage(it.message)
            }
        }
        binding.buttonAddUpi.setOnClickListener { UpiReferralDialogFragment().show(supportFragmentManager, UpiReferralDialogFragment.TAG) }
        load()
    }

    /** Shows the referral code and UPI id, and for a customer the referrals, as the server gives them. */
    fun load() {
        if (TokenStore.getAccessToken(this) == null) {
            send({ viewModel.getReferralCodeForNonLogin(ReferralRequest()) }) { showCode(it.resbody) }
            return
        }
        send({ viewModel.getReferralCode(ReferralCodeRequest()) }) { showCode(it.resbody) }
        send({ viewModel.fetchReferrals(FetchReferralRequest()) }) {
            binding.recyclerviewCreditReward.adapter = CreditRewardAdapter(it.resbody)
        }
    }

    private fun showCode(code: ReferralCode?) {
        binding.textviewReferralCode.text = code?.referral_code
        binding.textviewUpiId.text = code?.upi_id?.let { getString(R.string.title_upi_id, it) }
    }

    /** Sends a call (again after a renewed session); a success is handed on, a refusal shows the server's message. */
    fun <T : SugarResponse> send(call: () -> LiveData<T>, done: (T) -> Unit) {
        object : SugarHttpHandler(this) {
            override fun execute() {
                call().observe(this@ReferralActivity, object : SugarNonBlockingUiNetworkObserver<T, RefreshTokenMainRespone>(null, this@ReferralActivity, this) {
                    override fun responseIsOkWithSuccessFromSugarServer(response: T?) {
                        super.responseIsOkWithSuccessFromSugarServer(response)
                        response?.let(done)
                    }
                })
            }
        }.start()
    }
}
