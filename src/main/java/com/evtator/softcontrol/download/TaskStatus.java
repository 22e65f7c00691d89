/*
 * States of a whole download task, each with a numeric id and a Chinese label; the ids do not
 * follow declaration order (RETRY, first, is 6), so ordinal and getId differ.
 */
package com.evtator.softcontrol.download;

/**
 * 下载任务状态
 */
public enum TaskStatus {

    RETRY(6, "重试"),

    WAITING(4, "等待"),

    RUNNING(2, "下载中"),

    CONNECTING(8, "建立连接"),

    INITING(9, "申请磁盘空间"),

    COMPLETED(7, "下载完成"),

    CONCATED(10, "联合完成"),

    PAUSED(3, "暂停"),

    DELETED(5, "删除");

    private int id;

    private String description;

    TaskStatus(int id, String description) {
        this.id = id;
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

}
