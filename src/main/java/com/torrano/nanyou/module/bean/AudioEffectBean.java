/*
 * Holds an audio effect's path, name and photo. The no-argument constructor leaves all three null,
 * and toString prints each one in quotes.
 */
package com.torrano.nanyou.module.bean;

public class AudioEffectBean {

    public AudioEffectBean() {
    }

    /**
     * Arguments come in path, name, photo order, matching the field order.
     */
    public AudioEffectBean(String audioPath, String audioName, String audioPhoto) {
        this.audioPath = audioPath;
        this.audioName = audioName;
        this.audioPhoto = audioPhoto;
    }

    public String audioPath;
    public String audioName;
    public String audioPhoto;

    @Override
    public String toString() {
        return "AudioEffectBean{" +
                "audioPath='" + audioPath + '\'' +
                ", audioName='" + audioName + '\'' +
                ", audioPhoto='" + audioPhoto + '\'' +
                '}';
    }
}
