/* Stand-in for the host framework's result, not the real one. */
package com.hlib.sdk.reslut;

public class Result {
    public final int code;
    public final String msg;

    public Result(int code) {
        this(code, null);
    }

    public Result(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
