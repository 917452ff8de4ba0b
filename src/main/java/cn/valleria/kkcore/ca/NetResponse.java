/*
 * Generic so one class unwraps any answer; check getCode before using getData, which may be null.
 */
package cn.valleria.kkcore.ca;

/**
 * The JSON envelope of every server answer: a code (200 on success) and the data.
 */
public class NetResponse<T> {
    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
