/*
 * Wraps one shared Picasso. Each constructor call builds it only if it does not exist yet, under a
 * class lock, so two threads cannot build two. DisplayImage turns each call into one Picasso
 * request bound to the given view.
 */
package com.talsarex.k2school.bal;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Shows a picture from a URL through Picasso. The placeholder stays in the view until the picture
 * arrives, and again when it cannot be loaded. One Picasso is built for the whole app, from the
 * first context given.
 */
public class Class_ImageLoader {
    private static Picasso picasso;

    /**
     * Only the first context is used. It is held in the static field for as long as the process
     * lives, and later contexts are ignored.
     */
    public Class_ImageLoader(Context context) {
        synchronized (Class_ImageLoader.class) {
            if (picasso == null)
                picasso = new Picasso.Builder(context).build();
        }
    }

    /**
     * fromInternet is true when the list itself has just come from the server: the picture is then
     * fetched again instead of being taken from the cache, as imageLoader.saveImage does when
     * asked to reload.
     */
    public void DisplayImage(String url, int placeholder, ImageView imageView, boolean fromInternet) {
        RequestCreator request = picasso.load(url).placeholder(placeholder).error(placeholder);
        if (fromInternet)
            request = request.memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE);
        // Picasso cancels any earlier request bound to the same view, so a recycled row shows only
        // its latest picture.
        request.into(imageView);
    }
}
