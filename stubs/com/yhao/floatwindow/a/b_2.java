// Stand-in for FloatWindow's obfuscated IFloatWindow: a() show, b() hide, c() isShowing, h() view.
package com.yhao.floatwindow.a;

import android.view.View;

public interface b_2 {
    void a();

    void b();

    boolean c();

    View h();
}
