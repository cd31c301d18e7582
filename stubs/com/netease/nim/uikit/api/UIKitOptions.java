// Stand-in for the NetEase IM UIKit: UI options (bubble backgrounds; 0 = none).
package com.netease.nim.uikit.api;

public class UIKitOptions {
    public int messageLeftBackground;
    public int messageRightBackground;
}
