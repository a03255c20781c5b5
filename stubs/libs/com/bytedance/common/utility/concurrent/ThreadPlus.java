// Stand-in for the in-house utility library (com.bytedance.common.utility.concurrent): runs tasks on a
// shared pool of background threads.
package com.bytedance.common.utility.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPlus {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "ThreadPlus");
        t.setDaemon(true);
        return t;
    });

    public static void submitRunnable(Runnable runnable) {
        POOL.execute(runnable);
    }
}
