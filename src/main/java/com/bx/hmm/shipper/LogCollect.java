/*
 * Singleton that gathers the messages of reported throwables in a list. Once the list reaches
 * collectCount entries and no upload address is set, the list is cleared.
 */
package com.bx.hmm.shipper;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志收集
 *
 */
public class LogCollect {
    /**
     * The limit check in error() clears the list at this many entries.
     */
    private int collectCount;
    private List<String> errors;
    private String updateErrorUrl;

    /**
     * Created lazily on the first getInstance call.
     */
    private static LogCollect logCollect;
    public static LogCollect getInstance() {
        if (logCollect == null) {
            logCollect = new LogCollect();
        }

        return logCollect;
    }

    private LogCollect() {
        collectCount = 20;
        errors = new ArrayList<>();
    }

    /**
     * 发生错误时收集
     *
     * @param threadName
     * @param ex
     */
    public void error(String threadName, Throwable ex) {
        if(ex != null) {
            synchronized (this) {
                // getMessage() can be null, and then null is what gets stored.
                errors.add(ex.getMessage());
                // 没有上传地址时，收集满后直接清空
                if (errors.size() >= collectCount) {
                    if (TextUtils.isEmpty(updateErrorUrl)) {
                        errors.clear();
                    }
                }
            }
        }
    }

    /**
     * 最多可以收集的错误次数
     *
     * @return
     */
    public int getCollectCount() {
        return collectCount;
    }

    /**
     * 设置最多可以收集的错误次数
     *
     * @param collectCount
     */
    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }
}
