// Stand-in for the in-house utility library (com.bytedance.common.utility): a log that prints to standard output.
package com.bytedance.common.utility;

public class Logger {
    public static void i(String tag, String msg) {
        System.out.println("I/" + tag + ": " + msg);
    }
}
