/*
 * Fades an ImageView from its current picture to a new bitmap over one second with a two-layer
 * TransitionDrawable. On the first call the old drawable, or a grey placeholder when it is not a
 * bitmap, becomes layer 0 and the view gets a new transition. Later calls reuse that transition
 * and shift its layer 1 down into layer 0, so each fade starts from the image shown last.
 */
package com.torrano.nanyou.ui.mine.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

public class ImageCrossFader {

    public static void crossFade(ImageView imageView, Bitmap bitmap) {
        Drawable formerDrawable = imageView.getDrawable();

        TransitionDrawable td = null;

        // A transition already on the view means its top layer is what the user currently sees.
        if (formerDrawable instanceof TransitionDrawable) {
            td = (TransitionDrawable) formerDrawable;
            formerDrawable = td.findDrawableByLayerId(td.getId(1));
        } else if (!(formerDrawable instanceof BitmapDrawable)) {
            formerDrawable = new ColorDrawable(0xFFC2C2C2);
        }

        if (td == null) {
            td = new TransitionDrawable(new Drawable[]{
                    formerDrawable,
                    new BitmapDrawable(bitmap)
            });
            td.setId(0, 0);
            td.setId(1, 1);
            td.setCrossFadeEnabled(true);
            imageView.setImageDrawable(td);
        } else {
            td.setDrawableByLayerId(td.getId(0), formerDrawable);
            td.setDrawableByLayerId(td.getId(1), new BitmapDrawable(bitmap));
        }

        // Restarts from layer 0 on each call, so rapid calls cut the running fade short.
        td.startTransition(1000);
    }
}
