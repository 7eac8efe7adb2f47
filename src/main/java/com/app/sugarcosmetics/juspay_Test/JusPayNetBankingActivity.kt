/*
 * Lists the net-banking banks passed in the intent. On a tap, it builds that bank's payment
 * payload from the draft order and opens the status screen with it.
 */
package com.app.sugarcosmetics.juspay_Test

import adapters.PaymentRowAdapter
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.payment.JusPayHelper
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.juspay.JusNetBank
import com.app.sugarcosmetics.entity.juspay.JusPayDraftOrderData

/** The banks of net banking; a tap pays the draft order through the chosen bank. */
class JusPayNetBankingActivity : AppCompatActivity() {

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_juspay_net_banking)
        val draft = intent.getParcelableExtra<JusPayDraftOrderData>("draftOrder")
        // An optional map from a bank's pay key to its icon url; if the map or the key is missing,
        // no icon is shown.
        val icons = intent.getSerializableExtra("iconUrlMap") as HashMap<String, String>?
        val banks = intent.getSerializableExtra("netbankinglist") as ArrayList<JusNetBank>
        val list = findViewById<RecyclerView>(R.id.juspay_netbanking_rv)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = object : PaymentRowAdapter<JusNetBank>(this, banks) {
            override fun name(item: JusNetBank) = item.bankName
            override fun iconUrl(item: JusNetBank) = icons?.get(item.payKey)
            override fun onChosen(item: JusNetBank) {
                // The incoming extras are forwarded with the payload added, so the status screen
                // also gets everything this screen received. The intent must carry extras.
                val extras = intent.extras!!
                extras.putString(Constants.Bundle.payload, JusPayHelper.getNetBankingPayload(draft, item).toString())
                startActivity(Intent(this@JusPayNetBankingActivity, JusPayStatusActivity::class.java).putExtras(extras))
            }
        }
    }
}
