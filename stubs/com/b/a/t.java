/*
 * Stand-in (stubs/): the image loader that the app's code calls by its shortened names, "t" and
 * "e". It hands the work to Picasso 2.5.2: t.a(context).a(url).a(imageView[, callback]).
 */
package com.b.a;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class t {
    private final Context context;
    private final String url;

    private t(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    /** The loader for this context. */
    public static t a(Context context) {
        return new t(context, null);
    }

    /** A request for the image at url (Picasso refuses an empty one with IllegalArgumentException). */
    public t a(String url) {
        return new t(context, url);
    }

    /** Loads the image into target. */
    public void a(ImageView target) {
        Picasso.with(context).load(url).into(target);
    }

    /** Loads the image into target, then calls callback.a() on success or callback.b() on error. */
    public void a(ImageView target, final e callback) {
        Picasso.with(context).load(url).into(target, new Callback() {
            @Override
            public void onSuccess() {
                callback.a();
            }

            @Override
            public void onError() {
                callback.b();
            }
        });
    }
}
