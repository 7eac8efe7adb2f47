package toast;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.sugarcosmetics.R;

/**
 * LongMessageV2Toast shows a message in the layout_toast_sugar_v2 layout
 * for a long duration. Empty messages are not shown.
 */
public final class LongMessageV2Toast extends Toast {

   /**
    * @param activity activity used to inflate the toast layout
    */
   public LongMessageV2Toast(AppCompatActivity activity) {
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
            // These are the same steps as LongMessageToast, but with layout_toast_sugar_v2. That
            // layout must contain textview_msg, or setText fails and the failure is only logged.
            View view = activity.getLayoutInflater().inflate(
                    R.layout.layout_toast_sugar_v2, null);

            TextView textView = (TextView)view.findViewById(R.id.textview_msg);
            textView.setText(string);
            super.setView(view);
            super.setDuration(Toast.LENGTH_LONG);
            // The view is already set when a null message throws here. An empty message skips
            // show.
            if(string.length() > 0) {
                  super.show();
            }

         } catch (Exception ex) {
            ex.printStackTrace();
         }
      }

   /**
    * Activity used to inflate the toast layout.
    */
   public final AppCompatActivity activity;
}
