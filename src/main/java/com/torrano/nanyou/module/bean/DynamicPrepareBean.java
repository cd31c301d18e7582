/*
 * Holds a single guide URL string with no behavior.
 */
package com.torrano.nanyou.module.bean;

public class DynamicPrepareBean {

    public String dynamicAudioGuideUrl;
}
