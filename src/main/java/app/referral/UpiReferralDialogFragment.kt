package app.referral

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import binding.DialogFragmentUpiReferralBinding
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.referral.UpdateUpiRequest
import toast.LongMessageToast

/**
 * The UPI id dialog of the referral screen (dialog_fragment_upi_referral): a well-formed id
 * (name@bank) is saved on the server, and the screen shows it; another is refused in the field.
 */
class UpiReferralDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogFragmentUpiReferralBinding.inflate(inflater, container, false)
        val screen = requireActivity() as ReferralActivity
        binding.buttonSaveUpi.setOnClickListener {
            val upiId = binding.edittextUpiId.text.toString().trim()
            if (!UPI_ID.matches(upiId)) {
                binding.edittextUpiId.error = getString(R.string.error_upi_id)
                return@setOnClickListener
            }
            screen.send({ screen.viewModel.updateUpi(UpdateUpiRequest(upiId)) }) {
                LongMessageToast(screen).showMessage(it.message)
                dismiss()
                screen.load()
            }
        }
        return binding.root
    }

    companion object {
        const val TAG = "upi_referral"
        private val UPI_ID = Regex("[A-Za-z0-9.\\-_]{2,256}@[A-Za-z]{2,64}")
    }
}
