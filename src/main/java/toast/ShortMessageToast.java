package toast;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.sugarcosmetics.R;

/**
 * ShortMessageToast shows a message in the layout_toast_sugar layout
 * for a short duration.
 */
public final class ShortMessageToast extends Toast {

    /**
     * @param activity activity used to inflate the toast layout
     */
    public ShortMessageToast(AppCompatActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
    * Shows the given message with a short duration.
    *
    * @param string message to display.
    */
   public final void showMessage(String string) {
      try {
         // A new view is inflated on every call and replaces the previous one through setView.
         View view = activity.getLayoutInflater().inflate(
                 R.layout.layout_toast_sugar, null);

         TextView textView = (TextView)view.findViewById(R.id.textview_msg);
         textView.setText(string);
         super.setView(view);
         super.setDuration(Toast.LENGTH_SHORT);
         // Unlike LongMessageToast, there is no length check, so an empty message still shows an
         // empty toast.
         super.show();

      } catch (Exception ex) {
         // Failures while inflating or binding are only printed. The caller gets no signal, and
         // nothing is shown.
         ex.printStackTrace();
      }
   }

    /**
     * Activity used to inflate the toast layout.
     */
    public final AppCompatActivity activity;
}
