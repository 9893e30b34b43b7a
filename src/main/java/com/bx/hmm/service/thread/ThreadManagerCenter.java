package com.bx.hmm.service.thread;

import java.util.ArrayList;
import java.util.List;

/**
 * 线程管理中心，统一控制多个线程的执行
 *
 */
public class ThreadManagerCenter {
    /**
     * Holds each thread once, in the order added. Nothing here makes the list thread-safe.
     */
    private List<Thread> threads;

    public ThreadManagerCenter() {
        threads = new ArrayList<>();
    }

    public void add(Thread thread) {
        if (thread != null && !threads.contains(thread)) {
            threads.add(thread);
        }
    }

    public void remove(Thread thread) {
        if (thread != null && threads.contains(thread)) {
            // Only a RUNNABLE thread is stopped. A thread that is blocked or waiting is removed
            // from the list without being stopped.
            if (thread.getState() == Thread.State.RUNNABLE) {
                thread.stop();
            }

            threads.remove(thread);
        }
    }

    public void stops() {
        Thread thread;

        int count = threads.size();
        for (int index = 0; index < count; index++) {
            thread = threads.get(index);

            // Stopped threads stay in the list.
            if (thread.getState() == Thread.State.RUNNABLE) {
                thread.stop();
            }
        }
    }

    public void starts() {
        Thread thread;
        int count = threads.size();
        for (int index = 0; index < count; index++) {
            thread = threads.get(index);
            // Calls start on any thread that is not RUNNABLE, including one already terminated or
            // blocked. Thread.start throws IllegalThreadStateException for any thread that has
            // been started before.
            if (thread.getState() != Thread.State.RUNNABLE) {
                thread.start();
            }
        }
    }

}
