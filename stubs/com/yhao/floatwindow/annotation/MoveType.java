// Stand-in for FloatWindow's MoveType constants.
package com.yhao.floatwindow.annotation;

public @interface MoveType {
    int FIXED = 0;
    int INACTIVE = 1;
    int ACTIVE = 2;
    int SLIDE = 3;
    int BACK = 4;
}
