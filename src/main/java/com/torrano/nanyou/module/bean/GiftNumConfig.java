/*
 * Wraps a list of gift count options, each pairing a number string with a blessing text, under
 * giftNumberConfig.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class GiftNumConfig {
    public GiftConfigBean giftNumberConfig;

    public class GiftConfigBean {
        public List<GiftNumBean> giftNumberList;
    }

    public class GiftNumBean {
        public String giftNumber;
        public String giftBlessing;
    }
}
