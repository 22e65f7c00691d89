/*
 * Tracks one download segment whose bytes arrive over USB. It reads two side files named from the
 * task's path prefix and the segment start position, instead of fetching data itself. run()
 * reports the start to the observer and prepares the segment. It then polls about once a second
 * while the task runs, the segment is incomplete and no USB error is set. A response-header file
 * can set the file size and range support, and a doing file can update the size and the received
 * byte count. A USB error is reported when the loop ends, and onFinished always runs afterwards.
 */
package com.evtator.softcontrol.download;

import com.android.volley.UsbNetwork;
import com.android.volley.toolbox.BasicUsbNetwork;
import com.evtator.constant.ZdsErrorCode;
import com.evtator.softcontrol.domain.Task;
import com.evtator.util.LOG;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载线程类
 * 
 */
public class UsbSegmentRunner extends SegmentRunner {
	
	private File doingFile;
	
	public  UsbSegmentRunner(Task downloadTask, ThreadObserver threadObserver, Segment segment) {
        super(downloadTask,threadObserver,segment);
        
        // The name is prefix, dot, start position, then the doing suffix, so prefix "/sdcard/a"
        // with start 0 gives "/sdcard/a.0" plus the suffix.
        doingFile = new File(String.format("%s.%d%s", downloadTask.getPathAndFilePrefix(), segment.getStartPos(), UsbNetwork.DOING_SUFFIX));
    }
	
	@Override
	public void run() {
		threadObserver.onThreadStart(downloadTask, segment, this);
		// 准备工作
		try {
			segment.onReady(downloadTask.getUrl(), downloadTask.getFileSize(),true);
		} catch (IOException e) {
			threadObserver.onThreadException(downloadTask, segment, ZdsErrorCode.WRITE_ERROR, "创建任务失败");
			// This return happens before the try/finally below, so onFinished is not called on
			// this path.
			return ;
		}
		
		try {
			// A thrown interruption does not end this loop, because the sleep catch swallows it;
			// only these three conditions end the loop.
			while (downloadTask.isRunning() && !segment.isCompleted() && !segment.isUsbError()) {
				//如果使用usb下载（又是单线程），文件的幅面就要使用response-header中content-length的值，而不是任务本体的文件大小
				if (segment.getOffset() == -1 && downloadTask.getSegmentCnt() == 1) {
					//判断是否存在HEADER文件，存在，则读取将取得值设置给任务
					File headerFile = new File(String.format("%s.%d%s", downloadTask.getPathAndFilePrefix(), segment.getStartPos(), UsbNetwork.RESPONSE_HEADER_SUFFIX));
					// This check runs only for a single-segment task with offset -1, and it
					// repeats on every pass while the offset stays -1.
					if (headerFile.exists()) {
						Map<String, String> headers = new HashMap<String, String>();
						int httpStatus = BasicUsbNetwork.parseResponseHeader(headerFile, headers);
						LOG.usb("UsbSgmtRunner_header|%s|%d", getUuid(), httpStatus);
						if (httpStatus == 200) {
							// A missing Content-Length makes Long.valueOf throw
							// NumberFormatException, which the outer catch sends to onException.
							long size = Long.valueOf(headers.get("Content-Length"));
							String ranges = headers.get("Accept-Ranges");
							// The value matches only "bytes" in any letter case, so "Bytes" gives
							// true and "none" or a missing header gives false.
							boolean acceptRanges = ranges != null && "bytes".equalsIgnoreCase(ranges);
							LOG.usb("UsbSgmtRunner_content-length:%d acceptRanges:%b", size, acceptRanges);
							downloadTask.onHttpHeaderReviced(size, acceptRanges);
							
							threadObserver.onThreadCheck(downloadTask);
						}
					}
				}
				//其次，检查是否存在doing文件，有就要解析数据存入
				if (doingFile.exists()) {
					// getMetaData returns an empty map when the file can't be read, so both sizes
					// below fall back to 0.
					Map<String, String> metaData = getMetaData(doingFile);
					
					String downloadSizeString = metaData.get(UsbNetwork.META_KEY_DOWN_SIZE);
					// A missing or empty value counts as 0, and a non-numeric value throws, which
					// the outer catch handles.
					long downloadSize = (downloadSizeString == null || downloadSizeString.length() == 0) ? 0 : Long.valueOf(downloadSizeString);
					
					String totalSizeString = metaData.get(UsbNetwork.META_KEY_FILE_SIZE);
					long totalSize = (totalSizeString == null || totalSizeString.length() == 0) ? 0 : Long.valueOf(totalSizeString);
					
					LOG.usb("UsbSgmtRunner_doing|%s|%d|%d", getUuid(), downloadSize, totalSize);

					// 单段下载时进行文件尺寸的更新
					if (totalSize > 0 && segment.getOffset() == -1 && downloadTask.getSegmentCnt() == 1) {
						LOG.usb("UsbSgmtRunner_doing-2|%s|%d|%d", getUuid(), downloadSize, totalSize);
						
						// The total size from the doing file overrides the size only in the same
						// single-segment case, and it always passes false for range support.
						downloadTask.onHttpHeaderReviced(totalSize, false);
					}
					//更新下载量
					if (downloadSize > 0) {
						segment.receiveUsbLength(downloadSize);
					}
				}
				
				try {
					Thread.sleep(1000L);
					LOG.dev("UsbSgmtRunner.sleep", "xx");
				} catch (Exception e) {
					LOG.dev("UsbSgmtRunner.sleep", e.getMessage(), e);
				}
			}//end of while
			if (segment.isUsbError()) {
				// This is reached after the loop ends on the USB error flag, and onFinished still
				// runs in the finally block.
				threadObserver.onThreadException(downloadTask, segment, ZdsErrorCode.OTHER, "pc端下载失败");
			}
		} catch (Exception e) {
			LOG.dev("UsbSgmtRunner", e.getMessage(), e);
			onException(ZdsErrorCode.OTHER, e.getMessage());
		} finally {
			LOG.dev("UsbSgmtRunner", "run.finally");
			// The finally block runs on every path that entered the outer try, whether it
			// completed normally, hit a USB error or threw.
			onFinished();
		}
	}
	
	/**
	 * Each line is split at its first '=' and both sides are trimmed. For example "size=120" maps
	 * size to "120". Lines like "=5" and "size=" are skipped, "size= " stores an empty value, and
	 * a repeated key keeps its last value.
	 */
	private static Map<String, String> getMetaData(File doingFile) {
		Map<String, String> metaData = new HashMap<String, String>();
		BufferedReader br2 = null;
		try {
			br2 = new BufferedReader(new InputStreamReader(new FileInputStream(doingFile), "utf8"));
			String line;
			while ((line = br2.readLine()) != null) {
				int epos = line.indexOf('=');
				if (epos > 0 && epos < line.length() - 1) {
					metaData.put(line.substring(0, epos).trim(), line.substring(epos + 1, line.length()).trim());
				}
			}
		} catch (UnsupportedEncodingException e) {
			LOG.dev("", e.getMessage(), e);
		} catch (FileNotFoundException e) {
			LOG.dev("", e.getMessage(), e);
		} catch (IOException e) {
			LOG.dev("", e.getMessage(), e);
		} finally {
			if (br2 != null)
				try {
					br2.close();
				} catch (Exception e) {
				}
		}
		return metaData;
	}
}
