// Stand-in for Razorpay's custom-checkout SDK object com.razorpay.Razorpay (com.razorpay:customui; the
// served checkout 1.6.33 has no such class, and its payments need the gateway's servers and a device):
// the method list is asked of the shop server (setting shop.baseUrl, GET razorpay/methods) and comes
// back on the main thread; a payment is not completed (onPaymentError) unless a test sets paid.
package com.razorpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class Razorpay {
    /** Set only by a test's own call: the next payments succeed with this payment id. */
    public static String paid;

    private final Handler main = new Handler(Looper.getMainLooper());

    public Razorpay(Activity activity) {
    }

    /** Answers the gateway's method list as JSON text, or null when the server cannot be reached. */
    public void getPaymentMethods(final ValueCallback<String> callback) {
        new Thread(() -> {
            String text = null;
            try (InputStream in = new URL(System.getProperty("shop.baseUrl", "http://127.0.0.1:8080/") + "razorpay/methods").openStream()) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } catch (Exception ignored) {
            }
            final String result = text;
            main.post(() -> callback.onReceiveValue(result));
        }).start();
    }

    public void submit(JSONObject payload, final PaymentResultListener listener) {
        final String id = paid;
        main.post(() -> {
            if (id != null) {
                listener.onPaymentSuccess(id);
            } else {
                listener.onPaymentError(2, "Payment not completed");
            }
        });
    }
}
