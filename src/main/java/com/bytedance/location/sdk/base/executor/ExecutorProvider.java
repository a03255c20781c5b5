/*
 * Gives the whole process one shared set of three executors, all built eagerly when the class
 * loads: a single background thread that runs tasks one at a time in submission order, a fixed
 * pool of three threads, and an executor that posts tasks to the Android main looper. Callers
 * choose one through the getters and never create or shut down these executors themselves.
 */
package com.bytedance.location.sdk.base.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ExecutorProvider {
    private static final ExecutorProvider INSTANCE = new ExecutorProvider();

    /**
     * At most three pool tasks run at once; any further tasks wait in the pool's queue.
     */
    private static final int POOL_SIZE = 3;

    private final Executor singleExecutor;

    private final Executor poolExecutor;

    private final Executor mainExecutor;

    /**
     * All three executors are supplied here, and the no-argument constructor fills them with the
     * real implementations.
     */
    private ExecutorProvider(Executor singleExecutor, Executor poolExecutor, Executor mainExecutor) {
        this.singleExecutor = singleExecutor;
        this.poolExecutor = poolExecutor;
        this.mainExecutor = mainExecutor;
    }

    private ExecutorProvider() {
        this(Executors.newSingleThreadExecutor(), Executors.newFixedThreadPool(POOL_SIZE), new MainThreadExecutor());
    }

    public static ExecutorProvider getInstance() {
        return INSTANCE;
    }

    public Executor getSingleExecutor() {
        return singleExecutor;
    }

    public Executor getPoolExecutor() {
        return poolExecutor;
    }


    public Executor getMainExecutor() {
        return mainExecutor;
    }

    /**
     * Hands each Runnable to a Handler on the main looper, so it runs later on the UI thread and
     * never on the caller's thread.
     */
    private static class MainThreadExecutor implements Executor {

        private Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    }


}
