/*
 * Wraps a Runnable together with the id under which DelayedTaskScheduler tracks it, and takes that
 * id out of the owner's pendingTasks once it has run.
 */
package com.quabelio.qckj.yhc.utils;

/**
 * 自定义Runnable包装类，用于跟踪任务状态
 */
public final class DelayedTask implements Runnable {
    public final Runnable task;
    public final int taskId;
    public final DelayedTaskScheduler owner;

    public DelayedTask(DelayedTaskScheduler owner, Runnable task, int taskId) {
        this.owner = owner;
        this.task = task;
        this.taskId = taskId;
    }

    @Override
    public void run() {
        // The removal sits in finally, so the entry is dropped even when the task throws.
        try {
            task.run();
        } finally {
            // 任务执行完成后从映射中移除
            owner.pendingTasks.remove(taskId);
        }
    }
}
