/*
 * Loads an image URL into an ImageView with Glide while a progress view is shown. When loading
 * ends, the progress view is hidden and the image is shown or hidden depending on the outcome.
 * Network loading goes through the OkHttp client from API.getTlsOkHttpClient, registered as
 * Glide's loader for GlideUrl on every call.
 */
package ru.priletec.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.InputStream;

import ru.priletec.api.retrofit.API;

import timber.log.Timber;

public class ImageUtils {

    public static void setImage(Context context, String url, final ImageView image,
                                final View progressView) {
        // With no URL, or a context that is not an Activity (for example the application context),
        // both views are hidden at once and no request is made. progressView and image must be
        // non-null on every path.
        if (TextUtils.isEmpty(url) || context == null || !(context instanceof Activity)) {
            progressView.clearAnimation();
            progressView.setVisibility(View.GONE);
            image.setVisibility(View.GONE);
            return;
        }
        image.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.VISIBLE);
        // Registering before the request makes this load, and later loads through the same Glide
        // instance, fetch with the given OkHttp client.
        Glide.get(context).register(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(API.getTlsOkHttpClient()));
        // dontAnimate drops the fade-in, and centerCrop fills the view bounds by cropping the
        // overflow.
        Glide
                .with(context)
                .load(url)
                .dontAnimate()
                .centerCrop()
                .listener(new RequestListener<String, GlideDrawable>() {
                    // On failure the image view is hidden instead of being left empty. Returning
                    // false lets Glide carry on with its own error handling for the target.
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                                               boolean isFirstResource) {
                        Timber.e(e);
                        progressView.clearAnimation();
                        progressView.setVisibility(View.GONE);
                        image.setVisibility(View.GONE);
                        return false;
                    }

                    // Returning false lets Glide put the drawable into the view itself.
                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model,
                                                   Target<GlideDrawable> target, boolean isFromMemoryCache,
                                                   boolean isFirstResource) {
                        progressView.clearAnimation();
                        progressView.setVisibility(View.GONE);
                        image.setVisibility(View.VISIBLE);
                        return false;
                    }
                })
                .into(image);
    }
}
