// Stand-in for the NetEase IM UIKit: session customisation passed along in the chat intent.
package com.netease.nim.uikit.impl.customization;

import java.io.Serializable;

public class DefaultTeamSessionCustomization implements Serializable {
}
