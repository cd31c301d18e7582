/*
 * Describes one music track as public fields with plain accessors: remote URL, name, local storage
 * path, type, cover image URL, duration and a sort key. It has no behavior beyond construction and
 * toString. Ordering by sortId and any meaning of musicType are left to the code that uses it.
 */
package com.torrano.nanyou.module.db;

public class MusicBean {

    public String musicUrl;//音乐连接
    public String musicName;//音乐名字
    public String musicLocal;//本地存储路径，是内存，非外存

    public String musicType;
    public String imgUrl;
    public int musicTime;
    public int sortId;//排序id

    /**
     * Copies all seven values without checks; the no-arg constructor below instead leaves the
     * strings null and musicTime and sortId at 0.
     */
    public MusicBean(String musicUrl, String musicName, String musicLocal, String musicType, String imgUrl, int musicTime, int sortId) {
        this.musicUrl = musicUrl;
        this.musicName = musicName;
        this.musicLocal = musicLocal;
        this.musicType = musicType;
        this.imgUrl = imgUrl;
        this.musicTime = musicTime;
        this.sortId = sortId;
    }

    public MusicBean() {
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getMusicLocal() {
        return musicLocal;
    }

    public void setMusicLocal(String musicLocal) {
        this.musicLocal = musicLocal;
    }

    public String getMusicType() {
        return musicType;
    }

    public void setMusicType(String musicType) {
        this.musicType = musicType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getMusicTime() {
        return musicTime;
    }

    public void setMusicTime(int musicTime) {
        this.musicTime = musicTime;
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    /**
     * Builds a one-line dump of every field for logging; null strings appear as 'null' in quotes.
     */
    @Override
    public String toString() {
        return "MusicBean{" +
                "musicUrl='" + musicUrl + '\'' +
                ", musicName='" + musicName + '\'' +
                ", musicLocal='" + musicLocal + '\'' +
                ", musicType='" + musicType + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", musicTime=" + musicTime +
                ", sortId=" + sortId +
                '}';
    }
}
