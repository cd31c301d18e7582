// Stand-in for FloatWindow's IFloatWindow: show, hide, isShowing, the window's view.
package com.yhao.floatwindow;

import android.view.View;

public interface IFloatWindow {
    void show();

    void hide();

    boolean isShowing();

    View getView();
}
