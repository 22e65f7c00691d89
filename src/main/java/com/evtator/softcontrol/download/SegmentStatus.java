package com.evtator.softcontrol.download;

/**
 * States of one Segment, each with a numeric id and a Chinese label; Segment treats CONNECTING,
 * INITING and RECEIVING as running.
 */
public enum SegmentStatus {
    CONNECTING(1, "建立连接"),

    INITING(2, "初始化文件"),

    RECEIVING(3, "接收数据"),

    CANCELED(4, "取消"),

    COMPLETED(5, "完成"),

    STOPED(6, "停止"),

    CONCATED(7, "联结完成"),

    USB_ERR(8, "错误(pc)");

    private int id;

    private String description;

    SegmentStatus(int id, String description) {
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
