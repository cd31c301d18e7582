package com.torrano.nanyou.util.imageloader;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageUrlHelperTest {

    @Test
    public void sizedUrlsTakeTheFormThatTheirNameAsks() {
        assertEquals("", ImageUrlHelper.toOssUrl480(null));
        assertEquals("a/icon.png?imageView2/0/w/480/h/480", ImageUrlHelper.toOssUrl480("a/icon.png"));
        assertEquals("a/b.png?x-oss-process=image/resize,m_mfit,h_200,w_200",
                ImageUrlHelper.toOssUrl200("a/b.png"));
        assertEquals("a/b.png?x-oss-process=image/resize,m_mfit,h_480,w_480", ImageUrlHelper.toOssUrl480("a/b.png"));
        assertEquals("u/icon/1.jpg?imageView2/0/w/200/h/200", ImageUrlHelper.toOssUrl200("u/icon/1.jpg"));
        assertEquals("", ImageUrlHelper.toOssUrl200(""));
    }
}
