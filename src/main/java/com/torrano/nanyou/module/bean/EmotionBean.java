/*
 * Serializable, cloneable record of an emoji id and a creation timestamp.
 */
package com.torrano.nanyou.module.bean;

import java.io.Serializable;

public class EmotionBean implements Serializable, Cloneable {
    public int emojiId;//表情Id
    public long createTimeStamp;//创建时间

    public EmotionBean(int emojiId, long createTimeStamp) {
        this.emojiId = emojiId;
        this.createTimeStamp = createTimeStamp;
    }

    public EmotionBean() {
    }

    @Override
    public Object clone() {
        EmotionBean o = null;
        try {
            o = (EmotionBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
