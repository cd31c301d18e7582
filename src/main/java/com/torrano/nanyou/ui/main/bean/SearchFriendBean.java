/*
 * Serializable result of a friend search: a numeric code, a message and a list of matching user
 * entries, each carrying profile, VIP and activity details. All fields are public and mutable, so
 * callers read and fill them directly.
 */
package com.torrano.nanyou.ui.main.bean;

import com.torrano.nanyou.module.bean.LabelCustomer;

import java.io.Serializable;
import java.util.List;

public class SearchFriendBean implements Serializable {

    public int code;
    public String message;
    public List<DataEntity> data;

    /**
     * Prints code, data and message; the nested entries print through their own toString.
     */
    @Override
    public String toString() {
        return "SearchFriendBean{" +
                "code=" + code +
                ", data=" + data +
                ", message='" + message + '\'' +
                '}';
    }

    /**
     * One search hit; its toString prints only nickname, sex, id and photo.
     */
    public static class DataEntity implements Serializable {

        public String currentCity;
        public String photo;
        public String vipStatus;
        public String vipPhotoPendantUrl;
        public int sex;
        public String age;
        public LabelCustomer labelCustomerResDto;
        public String signature;
        public int vipGrade;

        public int customerId;
        public long activeTime;
        public String nickName;

        @Override
        public String toString() {
            return "AudioData{" +
                    "nickName='" + nickName + '\'' +
                    ", sex=" + sex +
                    ", customerId=" + customerId +
                    ", photo='" + photo + '\'' +
                    '}';
        }
    }
}
