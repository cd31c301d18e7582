/*
 * Checked exception that the background request callbacks throw, with the standard Exception
 * constructors for message, cause, or both.
 */
package com.torrano.nanyou.ui.msg.im.async;

public class HttpException extends Exception {

    private static final long serialVersionUID = 4010634120321127684L;

    public HttpException() {
    }

    public HttpException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public HttpException(String detailMessage) {
        super(detailMessage);
    }

    public HttpException(Throwable throwable) {
        super(throwable);
    }

}
