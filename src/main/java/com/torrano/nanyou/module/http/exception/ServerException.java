package com.torrano.nanyou.module.http.exception;

public class ServerException extends RuntimeException {
    private int code;
    private String msg;
    private Object data;

    public ServerException(int code, String msg, Object data) {
        super(msg);
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
