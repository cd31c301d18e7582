// Stand-in for the RenderScript support library's Allocation: a bitmap's pixels, framework-backed when present.
package androidx.renderscript;

import android.graphics.Bitmap;

public class Allocation {
    final android.renderscript.Allocation fw;
    final int width, height;
    int[] pixels;

    private Allocation(android.renderscript.Allocation fw, Bitmap bitmap) {
        this.fw = fw;
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        if (fw == null) {
            pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        }
    }

    public static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap) {
        return new Allocation(rs.fw == null ? null : android.renderscript.Allocation.createFromBitmap(rs.fw, bitmap), bitmap);
    }

    public void copyTo(Bitmap bitmap) {
        if (fw != null) fw.copyTo(bitmap);
        else if (bitmap.isMutable()) bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    public void destroy() {
        if (fw != null) fw.destroy();
    }
}
