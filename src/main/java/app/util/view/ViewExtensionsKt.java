package app.util.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ViewExtensionsKt {

    /**
     * res is handed straight to setTextColor, so it must already be a color value.
     */
    public static final void setTextColorRes(TextView $this$textColorRes, int res){
        $this$textColorRes.setTextColor(res);
    }

    /**
     * res must be a drawable resource id.
     */
    public static final void setImage(ImageView $this$setImage, int res) {
        $this$setImage.setImageResource(res);
    }

    /**
     * Takes a color value, not a resource id.
     */
    public static final void setBackground(View $this$setBackground, int backgroundColor) {
        $this$setBackground.setBackgroundColor(backgroundColor);
    }
}
