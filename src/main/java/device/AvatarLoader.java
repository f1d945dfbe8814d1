/*
 * Loads a URL into an ImageView with Glide, bound to the view's lifecycle; loadImage shows the
 * given drawable resource both while loading and when the load fails.
 */
package device;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Glide image loading for avatars and covers.
 */
public final class AvatarLoader {
    private AvatarLoader() {
    }

    public static void loadAvatar(ImageView imageView, String url) {
        Glide.with(imageView).load(url).into(imageView);
    }

    public static void loadImage(ImageView imageView, String url, int placeholder) {
        Glide.with(imageView).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }
}
