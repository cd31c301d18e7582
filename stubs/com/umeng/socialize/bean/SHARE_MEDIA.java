// Stand-in for Umeng Share's platform list.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {QQ, QZONE, SINA, WEIXIN, WEIXIN_CIRCLE}
