// Stand-in for the NetEase IM SDK (nimlib): file attachment (local path, url, size).
package com.netease.nimlib.sdk.msg.attachment;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NIMClient;

import java.io.File;

public class FileAttachment implements MsgAttachment {
    protected String path;
    protected long size;
    protected String url;
    protected String displayName;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /** Where the file lives (or would be saved) on the device. */
    public String getPathForSave() {
        if (path != null) return path;
        String key = url != null ? Integer.toHexString(url.hashCode()) : displayName;
        if (key == null || NIMClient.getOptions() == null || NIMClient.getOptions().sdkStorageRootPath == null) return null;
        return NIMClient.getOptions().sdkStorageRootPath + File.separator + "file" + File.separator + key;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject o = new JSONObject();
        if (!send && path != null) o.put("path", path);
        o.put("size", size);
        if (url != null) o.put("url", url);
        if (displayName != null) o.put("name", displayName);
        return o.toJSONString();
    }
}
