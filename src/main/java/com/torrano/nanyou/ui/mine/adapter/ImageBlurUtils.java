/*
 * Blurs a bitmap with the RenderScript blur intrinsic and can put the result straight into an
 * ImageView. The source is first scaled to a fixed 100x100 without filtering, which cuts the work
 * and makes the blur stronger relative to the picture. Every RenderScript object made for one call
 * is destroyed before the call returns.
 */
package com.torrano.nanyou.ui.mine.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.renderscript.Allocation;
import androidx.renderscript.Element;
import androidx.renderscript.RenderScript;
import androidx.renderscript.ScriptIntrinsicBlur;

public class ImageBlurUtils {
    private static final int DEFAULT_RADIUS = 20; // 最大25
    private static final int SCALED_WIDTH = 100;
    private static final int SCALED_HEIGHT = 100;

    public static void blurIntoView(ImageView view, Bitmap original) {
        blurIntoView(view, original, DEFAULT_RADIUS);
    }

    public static void blurIntoView(ImageView view, Bitmap original, int radius) {
        Context context = view.getContext();
        view.setImageBitmap(blur(context, original, radius));
    }

    public static Bitmap blur(Context context, Bitmap original) {
        return blur(context, original, DEFAULT_RADIUS);
    }

    public static Bitmap blur(Context context, Bitmap original, int radius) {
        // Aspect ratio is not kept: a 200x100 source is squashed to 100x100.
        Bitmap scaled = Bitmap.createScaledBitmap(original, SCALED_WIDTH, SCALED_HEIGHT, false);
        // Output bitmap shaped like the scaled input; the blur result is copied back into it.
        Bitmap blurred = Bitmap.createBitmap(scaled);
        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, scaled);
        Allocation tmpOut = Allocation.createFromBitmap(rs, blurred);
        theIntrinsic.setRadius(radius); // 值越大越模糊
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        // The blurred pixels live in the allocation until copied here, so this must run before the
        // allocations are destroyed.
        tmpOut.copyTo(blurred);
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        rs.destroy();
        return blurred;
    }
}
