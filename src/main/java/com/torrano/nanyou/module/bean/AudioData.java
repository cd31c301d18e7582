/*
 * Holds an audio clip's URL, cover photo, default photo, duration, dynamic and customer ids, and a
 * native flag. It is Serializable, so any field added must also be a serializable type. Both
 * constructors swap the two generic default avatar images for audio-specific ones at construction,
 * while setPhotoUrl stores any value unchanged.
 */
package com.torrano.nanyou.module.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class AudioData implements Serializable {

    private String audioUrl;
    private String photoUrl;
    private String defaultPhoto;
    private int duration;
    private int dynamicId;
    private int customerId;
    /**
     * Only the first constructor sets this flag; the second leaves it false.
     */
    private boolean isNative = false;

    /**
     * Read-only, because defaultPhoto is set only by the six-argument constructor and has no
     * setter. It stays null for objects built with the four-argument one.
     */
    public String getDefaultPhoto() {
        return defaultPhoto;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public AudioData(String audioUrl, String photoUrl, int duration, boolean isNative) {
        this.audioUrl = audioUrl;
        this.photoUrl = photoUrl;
        this.duration = duration;
        this.isNative = isNative;
        // Tests the parameter, not the field, by suffix. For example, a photoUrl ending in
        // ic_default_girl.png is replaced, while a null, empty or any other URL is kept as passed.
        if (!TextUtils.isEmpty(photoUrl) && photoUrl.endsWith("ic_default_girl.png")) {
            this.photoUrl = "http://cdn.media.example/ic_audio_girl.png";
        }
        // No string can end with both suffixes, so the order of these two checks does not change
        // the result.
        if (!TextUtils.isEmpty(photoUrl) && photoUrl.endsWith("ic_default_boy.png")) {
            this.photoUrl = "http://cdn.media.example/ic_audio_boy.png";
        }
    }

    /**
     * Leaves isNative false and repeats the same avatar substitution as the other constructor, so
     * a change to one must be copied to the other.
     */
    public AudioData(String audioUrl, String photoUrl, String defaultPhoto, int duration, int dynamicId, int customerId) {
        this.audioUrl = audioUrl;
        this.photoUrl = photoUrl;
        this.defaultPhoto = defaultPhoto;
        this.duration = duration;
        this.dynamicId = dynamicId;
        this.customerId = customerId;
        if (!TextUtils.isEmpty(photoUrl) && photoUrl.endsWith("ic_default_girl.png")) {
            this.photoUrl = "http://cdn.media.example/ic_audio_girl.png";
        }
        if (!TextUtils.isEmpty(photoUrl) && photoUrl.endsWith("ic_default_boy.png")) {
            this.photoUrl = "http://cdn.media.example/ic_audio_boy.png";
        }
    }

    public int getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(int dynamicId) {
        this.dynamicId = dynamicId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isNative() {
        return isNative;
    }

    public void setNative(boolean aNative) {
        isNative = aNative;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    /**
     * Omits defaultPhoto from the output.
     */
    @Override
    public String toString() {
        return "AudioData{" +
                "audioUrl='" + audioUrl + '\'' +
                ", photoUrl='" + photoUrl + '\'' +
                ", customerId=" + customerId +
                ", duration=" + duration +
                ", dynamicId=" + dynamicId +
                ", isNative=" + isNative +
                '}';
    }
}
