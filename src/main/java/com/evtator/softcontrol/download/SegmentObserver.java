/*
 * Callbacks a Segment uses to report status and size changes, request merges of its part file, and
 * get the path prefix for that file.
 */
package com.evtator.softcontrol.download;

public interface SegmentObserver {

    public void onSegmentStatusChange();

    public void onSizeChange(Segment segment, long writeBytesLength);

    public void startConcat(Segment seg);

    public String getMetadataDir();

    public String getPathAndFilePrefix();

    public void onUsbFileAborted();

    public void onReset();
}
