/*
 * Counts down to a deadline once per second and writes the remaining time into a TextView as
 * zero-padded hours, minutes and seconds. When the count ends it sets the text to "Completed" and
 * hides the given container view. The adapter that creates it keeps a reference so it can cancel
 * the timer when the page goes away.
 */
package adapter.collection;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

public final class BannerCountdownTimer extends CountDownTimer {
    public final TextView textView;
    public final View timerContainer;

    @Override
    public void onFinish() {
        this.textView.setText("Completed");
        this.timerContainer.setVisibility(View.GONE);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Hours do not wrap at 24: 90,061,000 ms (25 h 1 m 1 s) shows as 25:01:01.
        long hoursUntilFinished = millisUntilFinished / 3600000L;
        // Minutes and seconds wrap at 60: 3,723,000 ms gives 1 hour, 62 % 60 = 2 minutes and 3,723
        // % 60 = 3 seconds, shown as 01:02:03.
        long minutesUntilFinished = millisUntilFinished / 60000L % 60L;
        long secondsUntilFinished = millisUntilFinished / 1000L % 60L;
        TextView view = this.textView;
        Object[] args = new Object[]{hoursUntilFinished};
        // "%02d" pads to at least two digits and does not cut longer values, so 125 hours shows as
        // 125.
        String formatted = String.format("%02d", Arrays.copyOf(args, args.length));
        String hours = formatted;
        args = new Object[]{minutesUntilFinished};
        formatted = String.format("%02d", Arrays.copyOf(args, args.length));
        String minutes = formatted;
        args = new Object[]{secondsUntilFinished};
        formatted = String.format("%02d", Arrays.copyOf(args, args.length));
        String seconds = formatted;
        view.setText(hours + ':' + minutes + ':' + seconds);
    }

    public BannerCountdownTimer(long millisInFuture, TextView
            textView, View timerContainer) {
        // The tick interval is fixed at 1000 ms. Android's CountDownTimer calls onFinish at once
        // when the start count is not positive, so an end time already past hides the row straight
        // away.
        super(millisInFuture, 1000L);
        this.textView = textView;
        this.timerContainer = timerContainer;
    }
}
