// Stand-in for the Juspay payment SDK's HyperPaymentsCallback (in.juspay:hypersdk, not served):
// the merchant's listener for the SDK's events.
package in.juspay.hypersdk.ui;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import in.juspay.hypersdk.core.MerchantViewType;
import in.juspay.hypersdk.data.JuspayResponseHandler;

import org.json.JSONObject;

public interface HyperPaymentsCallback {
    void onEvent(JSONObject data, JuspayResponseHandler handler);

    View getMerchantView(ViewGroup parent, MerchantViewType type);

    void onStartWaitingDialogCreated(View view);

    WebViewClient createJuspaySafeWebViewClient();
}
