// Stand-in for the RenderScript support library's blur: the framework intrinsic, else three box-blur passes.
package androidx.renderscript;

public class ScriptIntrinsicBlur {
    private final android.renderscript.ScriptIntrinsicBlur fw;
    private float radius = 5f;
    private Allocation input;

    private ScriptIntrinsicBlur(android.renderscript.ScriptIntrinsicBlur fw) {
        this.fw = fw;
    }

    public static ScriptIntrinsicBlur create(RenderScript rs, Element e) {
        return new ScriptIntrinsicBlur(rs.fw == null ? null : android.renderscript.ScriptIntrinsicBlur.create(rs.fw, e.fw));
    }

    public void setRadius(float radius) {
        if (radius <= 0 || radius > 25) throw new IllegalArgumentException("Radius out of range (0 < r <= 25).");
        this.radius = radius;
        if (fw != null) fw.setRadius(radius);
    }

    public void setInput(Allocation in) {
        input = in;
        if (fw != null) fw.setInput(in.fw);
    }

    public void destroy() {
        if (fw != null) fw.destroy();
    }

    public void forEach(Allocation out) {
        if (fw != null) {
            fw.forEach(out.fw);
            return;
        }
        int w = input.width, h = input.height, r = Math.max(1, Math.round(radius / 3));
        int[] a = input.pixels.clone(), b = new int[a.length];
        for (int pass = 0; pass < 3; pass++) {
            box(a, b, w, h, r, 1, w);
            box(b, a, h, w, r, w, 1);
        }
        out.pixels = a;
    }

    /** One box pass along lines of length n; step moves along a line, lineStep to the next line. */
    private static void box(int[] src, int[] dst, int n, int lines, int r, int step, int lineStep) {
        int div = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int sa = 0, sr = 0, sg = 0, sb = 0;
            for (int i = -r; i <= r; i++) {
                int p = src[base + Math.max(0, Math.min(n - 1, i)) * step];
                sa += p >>> 24; sr += (p >> 16) & 0xff; sg += (p >> 8) & 0xff; sb += p & 0xff;
            }
            for (int i = 0; i < n; i++) {
                dst[base + i * step] = (sa / div) << 24 | (sr / div) << 16 | (sg / div) << 8 | (sb / div);
                int add = src[base + Math.min(n - 1, i + r + 1) * step], rem = src[base + Math.max(0, i - r) * step];
                sa += (add >>> 24) - (rem >>> 24);
                sr += ((add >> 16) & 0xff) - ((rem >> 16) & 0xff);
                sg += ((add >> 8) & 0xff) - ((rem >> 8) & 0xff);
                sb += (add & 0xff) - (rem & 0xff);
            }
        }
    }
}
