/*
 * Receives a payment outcome: success, or failure with its status code.
 */
package com.torrano.nanyou.util.pay;

public interface PayCallback{
    void onSuccess();
    void onFailure(String errorCode);
}
