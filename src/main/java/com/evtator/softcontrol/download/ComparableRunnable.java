/*
 * Base for download jobs kept in a priority queue, whose optional observer subclasses notify when
 * they finish. compareTo puts higher priority first and, within one priority, the smaller sequence
 * number first, so a queue's take yields IMMEDIATE work before LOW, and equal-priority jobs in
 * number order.
 */
package com.evtator.softcontrol.download;

public abstract class ComparableRunnable implements Runnable, Comparable<ComparableRunnable> {

    public static enum Priority {
        LOW,            // 低优先级 最后
        NORMAL,         // 正常优先级 或者说 等待执行
        HIHG,           // 高优 线程池/队列 执行动作
        IMMEDIATE;     // 立刻执行 队列/线程池 执行动作
    }

    protected Priority priority;    // 优先级
    protected int sequenceNumber;   // 序列号(作为优先级相同的时候作为设置优先级的序列化号)
    protected ThreadObserver observer;

    public ComparableRunnable() {
        this(Priority.NORMAL);
    }

    public ComparableRunnable(Priority priority) {
        this.priority = priority;
    }

    /**
     * 设置任务回调通知接口
     * @param observer
     */
    public void setThreadObserver(ThreadObserver observer){
        this.observer = observer;
    }

    /**
     * 记录优先级相同的序列号
     * @param no 序列号
     */
    public void setSeguenceNumber(int no) {
        sequenceNumber = no;
    }

    /**
     * 每个实现类应该保证 oneself.compareTo(another) == - another.compareTo(oneself)
     */
    @Override
    public int compareTo(ComparableRunnable another) {
        int pSelf = this.priority.ordinal();
        int pAnother = another.priority.ordinal();
        // E.g. IMMEDIATE (ordinal 3) against NORMAL (1) gives 1 - 3 = -2, so IMMEDIATE sorts
        // first; equal priorities with sequence numbers 2 and 5 give -3.
        return pSelf == pAnother ? this.sequenceNumber - another.sequenceNumber : pAnother - pSelf;
    }
}
