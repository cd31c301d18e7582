// Stand-in for the NetEase IM SDK (nimlib): message status.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgStatusEnum {
    draft, sending, success, fail, read, unread
}
