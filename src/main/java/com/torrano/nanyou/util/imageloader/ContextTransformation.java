package com.torrano.nanyou.util.imageloader;

import android.content.Context;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Blur with the default radius; the context is taken for the callers' form, the blur gets its own.
 */
public class ContextTransformation extends BlurTransformation {

    public ContextTransformation(Context context) {
        super();
    }
}
