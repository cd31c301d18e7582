// Stand-in for the RenderScript support library: hands on to android.renderscript where it runs, else a Java box blur.
package androidx.renderscript;

import android.content.Context;

public class RenderScript {
    final android.renderscript.RenderScript fw;

    private RenderScript(android.renderscript.RenderScript fw) {
        this.fw = fw;
    }

    public static RenderScript create(Context context) {
        android.renderscript.RenderScript fw;
        try {
            fw = android.renderscript.RenderScript.create(context);
        } catch (Throwable e) {
            fw = null;
        }
        return new RenderScript(fw);
    }

    public void destroy() {
        if (fw != null) fw.destroy();
    }
}
