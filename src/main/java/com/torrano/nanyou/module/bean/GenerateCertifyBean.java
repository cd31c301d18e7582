/*
 * Holds a single certifyUrl string with no behavior.
 */
package com.torrano.nanyou.module.bean;

public class GenerateCertifyBean {

    public String certifyUrl;
}
