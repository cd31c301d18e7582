/*
 * Groups a customer's album, nickname, avatar photo and signature, all set by one constructor.
 */
package com.torrano.nanyou.module.bean;

import java.util.ArrayList;
import java.util.List;

public class CustomerBaseExamineInfoEntity {

    public AlbumBean album;// 相册
    public String nickName;// 昵称
    public PhotoBean photo;// 头像
    public String signature;// 个性签名

    public CustomerBaseExamineInfoEntity(AlbumBean album, String nickName, PhotoBean photo, String signature) {
        this.album = album;
        this.nickName = nickName;
        this.photo = photo;
        this.signature = signature;
    }

    @Override
    public String toString() {
        return "CustomerBaseExamineInfoEntity{" +
                "album=" + album +
                ", nickName='" + nickName + '\'' +
                ", photo=" + photo +
                ", signature='" + signature + '\'' +
                '}';
    }

    /**
     * Static nested; its urls list starts empty rather than null, though the public field can
     * still be reassigned.
     */
    public static class AlbumBean {
        /**
         * Prints the list through its own toString, which calls each PhotoBean's toString.
         */
        @Override
        public String toString() {
            return "AlbumBean{" +
                    "urls=" + urls +
                    '}';
        }

        public List<PhotoBean> urls = new ArrayList<>();
    }




}
