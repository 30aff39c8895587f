package com.jalmenex.zaranamho.zindgi_badal_dainy_waly;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;

public class GlideHelper {
    public static final String DRAWABLE_PREFIX = "drawable://";
    public static final String ASSET_PREFIX = "assets://";
    public static void loadImageWithGlide(Context context, ImageView imageView, String file) {
        // Null or one-character references load nothing and leave the view unchanged.
        if (file != null && file.length() > 1) {
            if (file.startsWith("http://") || file.startsWith("https://")) {
                Glide.with(context).load(file).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(imageView);
            } else if (file.startsWith(DRAWABLE_PREFIX)) {//is drawable image
                try {
                    // A non-numeric suffix throws NumberFormatException, which is caught here, so
                    // the view just stays unchanged.
                    int resourceId = Integer.parseInt(file.substring(DRAWABLE_PREFIX.length()));
                    Glide.with(context).load(resourceId).transition(DrawableTransitionOptions.withCrossFade())
                            .into(imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (file.startsWith(ASSET_PREFIX)) {//is asset image
                String fileUrl = file.substring(ASSET_PREFIX.length());
                Uri uri = Uri.parse("file:///android_asset/" + fileUrl);
                Glide.with(context).load(uri)
                        .signature(new ObjectKey(String.valueOf(System.currentTimeMillis())))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(imageView);
            } else {//is image from local storage
                File imageFile = new File(file);
                Glide.with(context).load(imageFile)
                        .transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
            }
        }
    }

    public static Object getGlideUri(String file) {
        if (file != null && file.length() > 1) {
            if (file.startsWith("http://") || file.startsWith("https://")) {
                return file;
            } else if (file.startsWith(DRAWABLE_PREFIX)) {//is drawable image
                // Unlike in the loader, a non-numeric suffix throws NumberFormatException to the
                // caller.
                return Integer.parseInt(file.substring(DRAWABLE_PREFIX.length()));
            } else if (file.startsWith(ASSET_PREFIX)) {//is asset image
                return Uri.parse("file:///android_asset/" + file.substring(ASSET_PREFIX.length()));
            } else {//is image from local storage
                return new File(file);
            }
        }
        // Null or too-short input comes back unchanged.
        return file;
    }
}
