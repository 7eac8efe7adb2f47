package imagebinding;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Binding adapter that loads an image URL into an image view. A null URL clears the view. */
public final class ImageBindingAdapter {

    private ImageBindingAdapter() {
    }

    public static void loadImage(ImageView view, String url) {
        Glide.with(view).load(url).into(view);
    }
}
