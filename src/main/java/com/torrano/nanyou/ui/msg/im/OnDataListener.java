/*
 * Callback contract for a background request keyed by request code, with separate success and
 * failure reports.
 */
package com.torrano.nanyou.ui.msg.im;

import com.torrano.nanyou.ui.msg.im.async.HttpException;

public interface OnDataListener {

    Object doInBackground(int requestCode, String url) throws HttpException;

    void onSuccess(int requestCode, Object result);

    void onFailure(int requestCode, int state, Object error);
}
