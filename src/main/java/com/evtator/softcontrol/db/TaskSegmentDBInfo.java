/*
 * Carries one segment record of a download task: the owning task's key and four long values, all
 * fixed at construction and read through getters, with matching column names in Columns.
 */
package com.evtator.softcontrol.db;

/**
 * 下载任务分片信息
 */
public class TaskSegmentDBInfo {
    private String taskKey;
    private long startPos;
    private long offset;
    private long curDownLen;
    private long concatPos;

    public TaskSegmentDBInfo(String taskKey, long startPos, long offset, long curDownLen, long concatPos) {
        this.taskKey = taskKey;
        this.startPos = startPos;
        this.offset = offset;
        this.curDownLen = curDownLen;
        this.concatPos = concatPos;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public long getStartPos() {
        return startPos;
    }

    public long getOffset() {
        return offset;
    }

    public long getCurDownLen() {
        return curDownLen;
    }

    public long getConcatPos() {
        return concatPos;
    }

    /**
     * One constant per field, in field order, each value spelled as its constant name.
     */
    public static interface Columns {
        public static final String TASK_KEY = "TASK_KEY";
        public static final String START_POS = "START_POS";
        public static final String OFFSET = "OFFSET";
        public static final String CUR_DOWN_LEN = "CUR_DOWN_LEN";
        public static final String CONCAT_POS = "CONCAT_POS";
    }
}
