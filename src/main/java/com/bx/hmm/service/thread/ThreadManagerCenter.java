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
            // A live thread is interrupted (Android has no Thread.stop), whether it runs, sleeps or
            // waits; it ends when its work answers the interrupt.
            if (thread.isAlive()) {
                thread.interrupt();
            }

            threads.remove(thread);
        }
    }

    public void stops() {
        Thread thread;

        int count = threads.size();
        for (int index = 0; index < count; index++) {
            thread = threads.get(index);

            // Interrupted threads stay in the list.
            if (thread.isAlive()) {
                thread.interrupt();
            }
        }
    }

    public void starts() {
        Thread thread;
        int count = threads.size();
        for (int index = 0; index < count; index++) {
            thread = threads.get(index);
            // Only a thread that was never started can start: Thread.start throws
            // IllegalThreadStateException for one that runs, waits or has ended.
            if (thread.getState() == Thread.State.NEW) {
                thread.start();
            }
        }
    }

}
