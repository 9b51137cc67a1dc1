/*
 * Runs tasks on the main thread three seconds after they are handed to schedule, through one
 * lazily created shared scheduler. Each task gets a new id from taskCounter and is wrapped in a
 * DelayedTask. The wrapper is recorded in pendingTasks before it is posted, and it removes its own
 * entry after running, so the map holds only tasks still waiting.
 */
package com.quabelio.qckj.yhc.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 延迟任务调度器
 * 用于延迟执行任务
 */
public final class DelayedTaskScheduler {
    // 单例实例
    public static DelayedTaskScheduler instance;

    // 主线程Handler
    public final Handler mainHandler;

    // 使用原子计数器生成任务ID
    public final AtomicInteger taskCounter = new AtomicInteger(0);

    // 记录等待执行的任务
    public final ConcurrentHashMap<Integer, DelayedTask> pendingTasks = new ConcurrentHashMap<>();

    /**
     * Synchronized so that two threads racing on first use get the same scheduler, with one
     * counter and one pending map.
     */
    public static synchronized DelayedTaskScheduler getInstance() {
        if (instance == null) {
            instance = new DelayedTaskScheduler();
        }
        return instance;
    }

    // 构造函数
    public DelayedTaskScheduler() {
        // Bound to the main looper, so tasks run on the UI thread whatever thread calls schedule.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 执行延迟任务
     *
     * @param task 要执行的任务
     */
    public void schedule(Runnable task)
    {
        // 生成唯一任务ID
        final int taskId = taskCounter.incrementAndGet();

        // 包装任务以跟踪状态
        DelayedTask delayedTask = new DelayedTask(this, task, taskId);

        // 记录任务
        pendingTasks.put(taskId, delayedTask);

        // 在主线程延迟执行任务
        mainHandler.postDelayed(delayedTask, 3000);
    }
}
