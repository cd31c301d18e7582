// Stand-in for the NetEase IM SDK (nimlib): audio attachment.
package com.netease.nimlib.sdk.msg.attachment;

public class AudioAttachment extends FileAttachment {
}
