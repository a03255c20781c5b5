// Stand-in for the host app's logger (com.belnevio.read.base.util.LogWrapper): prints to standard output.
package com.belnevio.read.base.util;

public class LogWrapper {
    public static void verbose(String tag, String format, Object... args) {
        print("V", tag, format, args);
    }

    public static void debug(String tag, String format, Object... args) {
        print("D", tag, format, args);
    }

    public static void info(String tag, String format, Object... args) {
        print("I", tag, format, args);
    }

    public static void warn(String tag, String format, Object... args) {
        print("W", tag, format, args);
    }

    public static void error(String tag, String format, Object... args) {
        print("E", tag, format, args);
    }

    public static void e(String tag, Object... args) {
        StringBuilder sb = new StringBuilder();
        for (Object arg : args) {
            sb.append(arg);
        }
        print("E", tag, sb.toString());
    }

    private static void print(String level, String tag, String format, Object... args) {
        String msg = format;
        if (format != null && args != null && args.length > 0) {
            try {
                msg = String.format(format, args);
            } catch (RuntimeException ignored) {
                // a message holding a stray '%' is printed as it is
            }
        }
        System.out.println(level + "/" + tag + ": " + msg);
    }
}
