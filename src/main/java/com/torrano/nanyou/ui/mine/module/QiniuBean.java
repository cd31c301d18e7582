/*
 * HttpResponse subclass parameterized with itself, adding one public token string.
 */
package com.torrano.nanyou.ui.mine.module;

import com.torrano.nanyou.module.bean.HttpResponse;

public class QiniuBean extends HttpResponse<QiniuBean> {

    public String token;

}
