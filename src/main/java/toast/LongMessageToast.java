package toast;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.sugarcosmetics.R;

/**
 * LongMessageToast shows a message in the layout_toast_sugar layout
 * for a long duration. Empty messages are not shown.
 */
public final class LongMessageToast extends Toast {

    /**
     * @param activity activity used to inflate the toast layout
     */
    public LongMessageToast(AppCompatActivity activity) {
      super(activity);
      this.activity = activity;
   }

   /**
    * Shows the given message with a long duration, if it is not empty.
    *
    * @param string message to display.
    */
   public final void showMessage(String string) {
      try {
         // Inflating with a null parent means the layout params of the root view in the XML are
         // not applied.
         View view = activity.getLayoutInflater().inflate(
                 R.layout.layout_toast_sugar, null);

         TextView textView = (TextView)view.findViewById(R.id.textview_msg);
         textView.setText(string);
         super.setView(view);
         super.setDuration(Toast.LENGTH_LONG);
         // The view and duration are set before this check, so an empty message only skips show. A
         // null message throws here, and the error is only logged.
         if(string.length() > 0) {
            super.show();
         }

      } catch (Exception ex) {
         // A missing textview_msg view ends up here as a NullPointerException, so the toast is
         // silently not shown.
         ex.printStackTrace();
      }
   }

    /**
     * Activity used to inflate the toast layout.
     */
    public final AppCompatActivity activity;
}
