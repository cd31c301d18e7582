/*
 * Like summary: a total in likeCountCount plus the liking users, each given by id, nickname,
 * photo, chat theme, age and sex code.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class TrendLikeResponse {

    public int likeCountCount;
    public List<CustomerInfoDtoLikeEntity> customerInfoDtoLike;

    public static class CustomerInfoDtoLikeEntity {

        public int customerId;
        public String nickName;
        public String photo;
        public String chatTheme;
        public int age;
        public int sex;

    }
}
