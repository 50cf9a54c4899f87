/*
 * An ImageView whose only setup is whether its bounds follow the drawable's aspect ratio.
 */
package it.nbf.applibrary;

import android.content.Context;
import android.widget.ImageView;

/**
 * Immagine di una pagina dello slideshow.
 */
public class SlideImageView extends ImageView {
    public SlideImageView(Context context, boolean adjustViewBounds) {
        super(context);
        setAdjustViewBounds(adjustViewBounds);
    }
}
