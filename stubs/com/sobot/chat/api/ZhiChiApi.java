// Stand-in for the Sobot SDK's chat API handle.
package com.sobot.chat.api;

public interface ZhiChiApi {
}
