// Stand-in for the card-number edit text library's EditCredit (mostafa.ma.saleh.gmail.com.editcredit):
// an EditText for a card number that tells the card's network from the digits typed.
package mostafa.ma.saleh.gmail.com.editcredit;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class EditCredit extends AppCompatEditText {

    /** Card networks told apart: AMEX (starts 34 or 37), and every other or not yet known. */
    public enum Card {
        AMEX,
        UNKNOWN
    }

    public EditCredit(Context context) {
        super(context);
    }

    public EditCredit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The network of the number typed so far, by its leading digits. */
    public Card getCardType() {
        CharSequence text = getText();
        String digits = text == null ? "" : text.toString().replaceAll("[^0-9]", "");
        if (digits.startsWith("34") || digits.startsWith("37")) {
            return Card.AMEX;
        }
        return Card.UNKNOWN;
    }
}
