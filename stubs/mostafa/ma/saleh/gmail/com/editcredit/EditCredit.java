// Stand-in for the card-number edit text library's EditCredit (mostafa.ma.saleh.gmail.com.editcredit):
// an EditText for a card number that tells the card's network from the digits typed.
package mostafa.ma.saleh.gmail.com.editcredit;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class EditCredit extends AppCompatEditText {

    /** Card networks told apart: AMEX (starts 34 or 37), VISA (4), MASTERCARD (51 to 55), and every other or not yet known. */
    public enum Card {
        AMEX,
        VISA,
        MASTERCARD,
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
        if (digits.startsWith("4")) {
            return Card.VISA;
        }
        if (digits.matches("5[1-5].*")) {
            return Card.MASTERCARD;
        }
        return Card.UNKNOWN;
    }
}
