package com.torrano.nanyou.util;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.OutputStream;

public class BitmapUtil {

    /** Longest side of a compressed copy. */
    private static final int COMPRESS_MAX_SIDE = 720;

    public static Bitmap viewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap getBitmapFromView(View view) {
        return viewToBitmap(view);
    }

    /** Draws the view into a JPEG in the cache dir and returns its path. */
    public static String captureView(View view) {
        return SystemUtils.saveBitmapAs(viewToBitmap(view), FileUtils.getInternalCacheDir(), "capture_" + System.currentTimeMillis() + ".jpg");
    }

    public static String captureViewToFile(View view) {
        return captureView(view);
    }

    public static String saveViewAsImage(View view) {
        return captureView(view);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) return ((BitmapDrawable) drawable).getBitmap();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /** Saves the image into the phone's picture gallery and tells the user. */
    public static void saveBitmap(Context context, Bitmap bitmap) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            ToastUtils.showShortToast("已保存到相册");
        } catch (Exception e) {
            DebugLog.logPretty(e.toString());
            ToastUtils.showShortToast("保存失败");
        }
    }

    public static void saveBitmapToGallery(Context context, Bitmap bitmap) {
        saveBitmap(context, bitmap);
    }

    /**
     * Path of a smaller JPEG copy of the image in the cache dir; the file does not exist if the
     * image could not be read.
     */
    public static String getCompressedPath(String path) {
        File out = new File(FileUtils.getInternalCacheDir(), "small_" + SystemUtils.md5(path) + ".jpg");
        if (out.exists()) return out.getAbsolutePath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (side / (options.inSampleSize * 2) >= COMPRESS_MAX_SIDE) options.inSampleSize *= 2;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null) SystemUtils.saveBitmapAs(bitmap, out.getParent(), out.getName());
        return out.getAbsolutePath();
    }
}
