/*
 * Downloads one segment of a task over HTTP. It first reserves disk space through segment.onReady,
 * then builds a client with 30-second timeouts and sends a GET whose Range header comes from the
 * segment's start, progress and offset. It retries the request up to three times, checks the
 * status code, and streams the body into the segment. Failures go to threadObserver or onException
 * with an error code. Once the request phase starts, the finally block releases the request,
 * stream and client and then calls onFinished.
 */
package com.evtator.softcontrol.download;

import com.ixlevan.R;
import com.evtator.ZdsApp;
import com.evtator.constant.ZdsErrorCode;
import com.evtator.constant.ZdsParameter;
import com.evtator.net.ServerAddress;
import com.evtator.softcontrol.domain.Task;
import com.evtator.util.FileUtil;
import com.evtator.util.LOG;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * 网络段速执行器
 * 
 */
public class NetworkSegmentRunner extends SegmentRunner {
	
	public NetworkSegmentRunner(Task downloadTask,ThreadObserver threadObserver,Segment downloadSegment){
		super(downloadTask,threadObserver,downloadSegment);
	}
	@Override
	public void run(){
		
		LOG.dev("NetSgmnt.run",segment.toString()+Thread.currentThread().getName());
		InputStream is = null;
		HttpClient client = null;
		//磁盘check点
		try{
			// Disk check point: if space cannot be reserved, WRITE_ERROR is reported and the
			// method returns before the try/finally, so onFinished is not called on this path.
			segment.onReady(downloadTask.getUrl(), downloadTask.getFileSize(), false);
		}catch(IOException e){
			threadObserver.onThreadException(downloadTask, segment, ZdsErrorCode.WRITE_ERROR, ZdsApp.get().getString(R.string.Failed_to_apply_for_disk_space));
			return ;
		}
		HttpGet request = null;
		try{
			//配置连接参数
			HttpParams params = new BasicHttpParams();
			// Both the connect and socket-read timeouts are 30000 ms, so a stalled read surfaces
			// as an IOException in the read loop.
			HttpConnectionParams.setConnectionTimeout(params, 30000);
			HttpConnectionParams.setSoTimeout(params, 30000);
			HttpProtocolParams.setUserAgent(params, ZdsParameter.zds_USER_AGENT);
			//生成client对象
			client = new DefaultHttpClient(params);
			startTimestamp = System.currentTimeMillis();
			
			segment.connect();
			request = new HttpGet(ServerAddress.of(downloadTask.getUrl()));
            // add HTTP Range Segment start
            
            FileUtil.logThread(segment.toString());
            // 这里需要计算这个段的实际段速起始点和终点【需要加上该段上次传输的尾指针】
            long pstart = segment.getStartPos() + segment.getCurrentLength();
            // pend is inclusive and pstart resumes after bytes already written. Example: start
            // 1000, offset 499, currentLength 200 gives pstart 1200, pend 1499, and the header
            // "bytes=1200-1499".
            long pend = segment.getStartPos() + segment.getOffset();
            
            // The segment counts as the last one when pend reaches fileSize-1. Example: fileSize
            // 2000, start 1500, offset 499 gives pend 1999, so the header becomes "bytes=pstart-"
            // with no end.
            if (pend == downloadTask.getFileSize() - 1 && segment.getOffset() > 0) {
                // 最后一段：不指定终点
                request.addHeader("Range", String.format("bytes=%d-", pstart));
                String _segment = String.format("%s|lastRange|%s|%d|%s|%d|%d|%d", segment.toString(),
                		downloadTask.getName(), System.currentTimeMillis(), id, segment.getStartPos(), pstart,
                        pend);
                FileUtil.logThread(_segment);
                LOG.dev("NetSgmnt.run.req", _segment);
            } else if (segment.getOffset() > 0 && pstart > 0) {
                // Reached only when offset>0 and pstart>0. A segment starting at byte 0 with
                // nothing written gets no Range header and falls to the plain request below.
                request.addHeader("Range", String.format("bytes=%d-%d", pstart, pend));
                String _segment = String.format("%s|requestRange|%s|%d|%s|%d|%d|%d", segment.toString(),
                		downloadTask.getName(), System.currentTimeMillis(), id, segment.getStartPos(), pstart,
                        pend);
                FileUtil.logThread(_segment);
                LOG.dev("NetSgmnt.run.req", _segment);
            } else {
                // No Range header, so the server sends the whole body. This covers an offset of -1
                // or a pstart of 0.
                String _segment = String.format("%s|normalReq|%s|%d|%s", segment.toString(), downloadTask.getName(),
                        System.currentTimeMillis(), id);
                FileUtil.logThread(_segment);
                LOG.dev("NetSgmnt.run.req", _segment);
            }
            // end
			HttpResponse response = null;
			boolean isFailed = true;
			int errorCnt = 0;
			// 请求失败时最多重试3次，每次间隔3秒
			while(isFailed){
				// Only the IOException branch sets isFailed back to true. After a successful
				// execute and read pass, the loop exits.
				isFailed = false;
				try {
					response = client.execute(request);
				} catch (IOException e) {
					LOG.dev("SegmentRunner", "client.execute,errorCnt="+errorCnt+",url="+downloadTask.getUrl(), e);
	                FileUtil.logThread(String.format("%s|IOE(client.exec)|%s|%d|%s|%d|%s", "SegmentRunner",
	                		downloadTask.getDownloadKey(), System.currentTimeMillis(), id, errorCnt, e.getMessage()));
					isFailed = true;
					++errorCnt;
					downloadTask.incrementRetryCnt();
					// errorCnt reaches 3 after the third failed execute, so there are at most
					// three attempts with 3-second sleeps between them. Each failure also bumps
					// the task's retry count.
					if(errorCnt>=3){
						onException(ZdsErrorCode.CONNECT_TIMEOUT, ZdsApp.get().getString(R.string.Connection_timed_out));
						return ;
					}else{
						try{
						Thread.sleep(3000L);
						}catch(Exception e1){}
						continue;
					}
						
				}

				//校验状态码
				HttpEntity entity = response.getEntity();
				int statusCode = response.getStatusLine().getStatusCode();
				// Only 206 or 200 with a body proceeds to reading. Anything else, including 200
				// with a null entity, goes to the error branch.
				if((statusCode == HttpStatus.SC_PARTIAL_CONTENT || statusCode == HttpStatus.SC_OK) && entity != null){
					LOG.dev("SegmentRunner", "Response:"+statusCode+" seg.offset:"+segment.getOffset());
					// An offset of -1 with a 200 marks a size probe. Content-Length and
					// Accept-Ranges are handed to the task, then the observer is notified via
					// onThreadCheck.
					if(segment.getOffset() == -1 && statusCode == HttpStatus.SC_OK){
						Header contentLength = response.getLastHeader(HTTP.CONTENT_LEN);
						Header acceptRanges = response.getLastHeader("Accept-Ranges");
						long _contentLength = Long.valueOf(contentLength.getValue());
						boolean _acceptRanges = false;
						// Range support is recognised only when Accept-Ranges equals "bytes",
						// ignoring case.
						if(acceptRanges!=null&&"bytes".equalsIgnoreCase(acceptRanges.getValue())){
							_acceptRanges = true;
						}
						long cost = System.currentTimeMillis();
						LOG.dev("SegmentRunner", "content-length:"+_contentLength+" acceptRanges:"+_acceptRanges);
						downloadTask.onHttpHeaderReviced(_contentLength,_acceptRanges);
						threadObserver.onThreadCheck(downloadTask);	
					}
				}else{
					//http返回码错误
					LOG.dev("SegmentRunner", "error,statusCode="+statusCode+" url="+downloadTask.getUrl());
	                FileUtil.logThread(String.format("%s|statusErro|%s|%d|%s|0|%d", "SegmentRunner", downloadTask.getDownloadKey(),
	                         System.currentTimeMillis(), id, statusCode));
					// 4xx maps to HTTP_REQUEST_ERROR and 5xx maps to SERVER_ERROR. Other codes,
					// such as 3xx, map to OTHER.
					if(statusCode>=400&&statusCode<500){
						onException(ZdsErrorCode.HTTP_REQUEST_ERROR, ZdsApp.get().getString(R.string.Unable_to_connect_to_the_serve));
					}else if(statusCode>=500){
						onException(ZdsErrorCode.SERVER_ERROR, "Unable to connect to the server...");
					}else{
						onException(ZdsErrorCode.OTHER, "Unable to connect to the server...");
					}
					return;
				}
				
				is = entity.getContent();
				
				byte buf[] = new byte[8192];
				//判断段速结束
				int len = -1;
				
				try{
					// Conditions are evaluated left to right, so is.read runs only while the task
					// is running and the segment is not yet full.
					while(downloadTask.isRunning() && segment.getCurrentLength() < segment.getOffset() && (len=is.read(buf, 0, buf.length)) != -1){
						// Cancel is checked after a read, so the buffer just read is not written.
						// The finally block still cleans up.
						if(cancel){
			                return;
						}
						try{
							// Writes the first len bytes of buf to the segment. A write failure is
							// reported as WRITE_ERROR and ends the run.
							segment.write(buf, len);
						}catch(IOException e){
							LOG.dev("SegmentRunner","writeError",e);
							FileUtil.logThread(String.format("%s|IOE(segment.write)|%s|%d|%s|0|%s", "SegmentRunner",
									downloadTask.getName(), System.currentTimeMillis(), id, e.getMessage()));
				            onException(ZdsErrorCode.WRITE_ERROR, ZdsApp.get().getString(R.string.Unable_to_write_to_SDCard));  
				            return ;
						}
					}
				}catch(IOException e){
					FileUtil.logThread(String.format("%s|IOE(is.read)|%s|%d|%s|0|%s", "SegmentRunner",
		                    downloadTask.getName(), System.currentTimeMillis(), id, e.getMessage()));
					// A read failure counts as a task retry and is reported as SOCKET_TIMEOUT.
					// This runner does not retry reads itself.
					downloadTask.incrementRetryCnt();
					onException(ZdsErrorCode.SOCKET_TIMEOUT, ZdsApp.get().getString(R.string.Connection_timed_out));
					return;
				}
			
			}
		}catch(Exception e){
			// Any other exception is logged with its class name and reported as OTHER.
			FileUtil.logThread(String.format("%s|OTHER|%s|%d|%s|0|%s|%s", "SegmentRunner",
					downloadTask.getDownloadKey(), System.currentTimeMillis(), id, e.getMessage(),e.getClass().getName()));
			LOG.dev("SegmentRunner", "run",e);
			onException(ZdsErrorCode.OTHER, ZdsApp.get().getString(R.string.Download_error));
		}finally{

			// Cleanup runs on every exit from the try, including the early returns. Each step
			// swallows its own exception so that onFinished is still reached.
			if(request!=null){
				try{
					request.abort();
				}catch(Exception e){}
			}
			
			try{
				if(is!=null){
					is.close();
					is=null;
				}
			}catch(IOException e){}
			
			if(client!=null){
				try{
					client.getConnectionManager().shutdown();
					client=null;
				}catch(Exception e){};
			}	
			// onFinished is the last call on every path that entered the try.
			onFinished();
		}
	}

}
