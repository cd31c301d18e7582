package com.torrano.nanyou.module.http.exception;

public class ApiException extends RuntimeException {
    private int code;
    private String displayMessage;
    private Object data;

    public ApiException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }

    public ApiException(Throwable throwable, int code, String displayMessage, Object data) {
        this(throwable, code);
        this.displayMessage = displayMessage;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }

    public Object getData() {
        return data;
    }
}
