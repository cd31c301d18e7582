/*
 * Wraps a list of IMAPIUserBean entries in customerInfoList.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

/**
 * @des IM用户信息
 */
public class UserIMBeanOut {

    public List<IMAPIUserBean> customerInfoList;

}
