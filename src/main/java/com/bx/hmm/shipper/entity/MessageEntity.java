/*
 * Holds one system message and formats its timestamp for display, shortening times that fall on
 * the current day.
 */
package com.bx.hmm.shipper.entity;

import com.bx.hmm.service.entity.AbstractEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 系统消息：内容、类型和时间（messageTime 格式为 yyyy-MM-dd HH:mm:ss）。
 */
public class MessageEntity extends AbstractEntity {

    private static final long serialVersionUID = 1L;

    private String message = "";       // 消息内容
    private String messageType = "";   // 消息类型
    private String messageTime = "";   // 消息时间

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setMessageTime(String messageTime) {
        this.messageTime = messageTime;
    }

    /**
     * 显示用时间：当天的消息只显示"HH:mm"，其余显示"yyyy-MM-dd HH:mm"；
     * 无法按 yyyy-MM-dd HH:mm:ss 解析时原样返回。
     */
    public String getDisplayTime() {
        try {
            // A new SimpleDateFormat is built on each call because the class is not thread-safe.
            // An empty or malformed messageTime throws ParseException here.
            Date time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(messageTime);
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            // Compares calendar days as yyyy-MM-dd text in the default time zone. A stamp of today
            // at 08:05:30 becomes 08:05, while one from an earlier day keeps its date and drops
            // the seconds.
            if (day.format(time).equals(day.format(new Date()))) {
                return new SimpleDateFormat("HH:mm", Locale.CHINA).format(time);
            }
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(time);
        } catch (ParseException e) {
            return messageTime;
        }
    }
}
