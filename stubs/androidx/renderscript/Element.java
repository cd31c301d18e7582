// Stand-in for the RenderScript support library's Element (wraps the framework one when present).
package androidx.renderscript;

public class Element {
    final android.renderscript.Element fw;

    private Element(android.renderscript.Element fw) {
        this.fw = fw;
    }

    public static Element U8_4(RenderScript rs) {
        return new Element(rs.fw == null ? null : android.renderscript.Element.U8_4(rs.fw));
    }
}
