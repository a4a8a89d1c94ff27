package com.solvirel.api.models;

/**
 * The body of an API error: the server's error code and its message.
 */
public class Task {

    private int code;
    private String message;

    public Task() {
        // Required empty constructor.
    }

    public Task(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "Task{code=" + code + ", message=" + message + "}";
    }
}
