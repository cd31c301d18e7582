/*
 * Empty event object; receivers respond to its class alone.
 */
package com.torrano.nanyou.module.event;

public class IMRelogIn {

    public IMRelogIn() {
    }
}
