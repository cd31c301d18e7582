// Stand-in for DanmakuFlameMaster: loaders by format; the bili format is XML, read whole and checked to be well-formed.
package master.flame.danmaku.danmaku.loader.android;

import android.util.Xml;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.parser.IDataSource;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class DanmakuLoaderFactory {
    public static final String TAG_BILI = "bili";

    public static ILoader create(String tag) {
        return TAG_BILI.equalsIgnoreCase(tag) ? new XmlLoader() : null;
    }

    static class XmlLoader implements ILoader {
        private IDataSource<InputStream> source;

        @Override
        public IDataSource<?> getDataSource() {
            return source;
        }

        @Override
        public void load(InputStream in) throws IllegalDataException {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                in.close();
                final byte[] data = out.toByteArray();
                XmlPullParser p = Xml.newPullParser();
                p.setInput(new ByteArrayInputStream(data), null);
                while (p.next() != XmlPullParser.END_DOCUMENT) {
                }
                source = new IDataSource<InputStream>() {
                    @Override
                    public InputStream data() {
                        return new ByteArrayInputStream(data);
                    }

                    @Override
                    public void release() {
                    }
                };
            } catch (Exception e) {
                throw new IllegalDataException(e);
            }
        }
    }
}
