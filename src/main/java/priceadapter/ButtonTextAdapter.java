package priceadapter;

import android.widget.TextView;

import com.app.sugarcosmetics.R;

import java.util.Locale;

import pricing.PriceParser;

/**
 * Binding adapters of the product page's price, saving and stock texts. Every value may be null;
 * compareAtPrice is the text the server sends ("1299.00").
 */
public class ButtonTextAdapter {

    private ButtonTextAdapter() {
    }

    /** The selling price ("₹499"); empty when there is none. The compare-at price is not shown. */
    public static void setPriceText(TextView view, Double price, String compareAtPrice) {
        view.setText(price == null ? "" : view.getContext().getString(R.string.product_price, amount(price)));
    }

    /** What the price saves against the compare-at price; empty when there is no saving. */
    public static void setDiscountText(TextView view, Double price, String compareAtPrice) {
        Double compareAt = compareAtPrice == null ? null : PriceParser.INSTANCE.parse(compareAtPrice);
        if (price == null || compareAt == null || compareAt <= price) {
            view.setText("");
            return;
        }
        double saving = compareAt - price;
        long percent = Math.round(saving * 100 / compareAt);
        view.setText(view.getContext().getString(R.string.product_saving, amount(saving), percent));
    }

    /** In stock while the product has a price above zero, out of stock otherwise. */
    public static void setStockText(TextView view, Double price) {
        view.setText(price != null && price > 0 ? R.string.product_in_stock : R.string.product_out_of_stock);
    }

    /** Whole rupees without decimals ("499"), anything else with two ("499.50"). */
    private static String amount(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format(Locale.ROOT, "%.2f", value);
    }
}
