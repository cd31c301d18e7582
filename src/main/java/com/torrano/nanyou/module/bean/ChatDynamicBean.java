/*
 * Holds a chat peer's blacklist relation, profile, latest dynamic, process type, freeze timestamp,
 * message, blocked flag and relation code. All nested classes are non-static inner classes, so
 * each needs an enclosing instance to create.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class ChatDynamicBean {

    /**
     * blackRelation : 表示与ta的关系
     * processType : HELLO_CTRL_1   1 无其他特殊情况   //3 ta被你拉黑 //6 他把你拉黑  //7他注销 你拉黑了他
     */

    public String blackRelation;
    public CustomerCommonViewDtoBean customerCommonViewDto;
    public LatestDynamicDtoBean latestDynamicDto;
    public String processType;
    public long freezeTimestamp;
    public String showMsg;
    public boolean pulledBlack;
    public int relation;

    public class CustomerCommonViewDtoBean {

        public String age;
        public String chatTheme;
        public String nickName;
        public String customerId;
        public int sex;
        public String photo;
        public String vipPhotoPendantUrl;
        public String vipStatus;
        public int vipGrade;
        public LabelCustomer labelCustomerResDto;
    }

    public class LatestDynamicDtoBean {

        /**
         * An int here, while the profile's customerId is a string.
         */
        public int customerId;
        public String dynamicId;
        public String dynamicText;
        /**
         * Wraps the image URL list one level down, so a null imgUrl and a null or empty inner list
         * are separate cases to check.
         */
        public ImgUrlBean imgUrl;
        /**
         * Resolves to the nested AddressBean below, which has only province and city, because that
         * member class shadows the package-level AddressBean.
         */
        public AddressBean address;
        public int dynamicType;
        public String lastModifiedDate;
        public String voiceBackgroudImageUrl;
        public String createdDate;

        public class ImgUrlBean {

            public List<String> imgUrls;
        }

        public class AddressBean {

            public String province;
            public String city;
        }
    }
}
