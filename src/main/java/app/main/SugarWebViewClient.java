/*
 * Web view client that reports page start and finish to a WebViewCallbacks object and takes over
 * every link the page tries to open. A link to one fixed home address starts HomeScreenActivity
 * with a pager extra of 0. Every other address goes to Navigator.openUrl with the stored activity.
 */
package app.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.app.sugarcosmetics.constants.Constants;
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity;

import navigation.Navigator;

//
// Custom Web View client
//
public final class SugarWebViewClient extends WebViewClient {

    public interface WebViewCallbacks {
        void onPageStarted(WebView view, String url, Bitmap favicon);

        void onPageFinished(WebView view, String url);
    }

    public final WebViewCallbacks callbacks;
    public final String url;
    public final AppCompatActivity activity;

    public SugarWebViewClient(WebViewCallbacks sugarWebViewHandler, String url, AppCompatActivity context) {
        callbacks = sugarWebViewHandler;
        this.url = url;
        this.activity = context;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The framework handler runs first, then the callback; onPageStarted follows the same
        // order.
        super.onPageFinished(view, url);
        callbacks.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        callbacks.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        System.out.println("Url : "+ url);
        if (String.valueOf(url).equals("https://shop.example/")){
            System.out.println("Milaa kya?");
            Intent newIntent = new Intent( view == null ? null : view.getContext(), HomeScreenActivity.class);
            newIntent.putExtra(Constants.Viewpager.INSTANCE.getCurrentItem(), 0);
            // The activity is started only when both the view and its context are non-null.
            if (view != null) {
                Context context = view.getContext();
                if (context != null) {
                    context.startActivity(newIntent);
                }
            }
        } else {
            Navigator.INSTANCE.openUrl(activity, url, null);
        }


        return true;
    }
}
