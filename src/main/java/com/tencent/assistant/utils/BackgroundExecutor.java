/*
 * Runs every task on one shared cached thread pool behind an eagerly built singleton. Each task
 * takes an idle pool thread or a new one, so tasks can run concurrently and in no set order.
 */
package com.tencent.assistant.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the SDK's work off the main thread.
 */
public class BackgroundExecutor {

    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final BackgroundExecutor instance = new BackgroundExecutor();

    public static BackgroundExecutor getInstance() {
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
