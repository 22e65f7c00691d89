/*
 * Record of one segment's saved progress: task key, start, length, received bytes and merged
 * bytes, matching Segment's startPos, offset, currentLength and concatedPos; Segment.restore reads
 * it back. The fields are set only by the constructor. Columns holds one column-name string per
 * field.
 */
package com.evtator.softcontrol.download;

public class TaskSegmentInfo {

    public interface Columns {
        String TASK_KEY = "TASK_KEY";

        String START_POS = "START_POS";

        String OFFSET = "OFFSET";

        String CUR_DOWN_LEN = "CUR_DOWN_LEN";

        String CONCAT_POS = "CONCAT_POS";
    }

    /**
     * Key of the owning task; Segment.reset fills it with the download key it is given.
     */
    private String taskKey;

    private long startPos;
    private long offset;
    private long curDownLen;
    private long concatPos;

    public TaskSegmentInfo(String taskKey, long startPos, long offset, long curDownLen,
            long concatPos) {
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
}
