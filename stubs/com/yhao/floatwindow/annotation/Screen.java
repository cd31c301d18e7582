// Stand-in for FloatWindow's Screen constants.
package com.yhao.floatwindow.annotation;

public @interface Screen {
    int WIDTH = 0;
    int HEIGHT = 1;
}
