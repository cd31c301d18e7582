/*
 * Holds one int result with no behavior.
 */
package com.torrano.nanyou.module.bean;

public class DynamicAudioIsPay {

    public int result;
}
