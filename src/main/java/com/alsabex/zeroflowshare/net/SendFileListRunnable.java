/*
 * Sends a type 2 file-list message and then each selected file as a type 3 message through c. Each
 * file is logged to share history with flag "2" right after it goes out. After the last file it
 * clears the shared selection singletons so the UI starts empty. A SocketException removes the
 * peer from ConnenctedClient by its host address, and other IOExceptions are only logged, leaving
 * the selection untouched.
 */
package com.alsabex.zeroflowshare.net;

import android.content.Context;

import com.alsabex.zeroflowshare.db.ShareHistoryDao;
import com.alsabex.zeroflowshare.domain.ShareHistoryBean;
import com.alsabex.zeroflowshare.domain.User;
import com.alsabex.zeroflowshare.utils.ConnenctedClient;
import com.alsabex.zeroflowshare.utils.ResourcesCheckRecordUtil;
import com.alsabex.zeroflowshare.utils.SelectFiles;

import java.io.File;
import java.io.IOException;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SendFileListRunnable implements Runnable {
	private SimpleDateFormat dateFormat;

	private User c;

	private List<String> selectedFile;

	private Context context;

	public SendFileListRunnable(Context context, User c,
			List<String> selectedFile) {
		this.c = c;
		this.context = context;
		this.selectedFile = selectedFile;
		this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	}

	@Override
	public void run() {
		try {
			c.sendFileListMsg((short) 2, selectedFile);
			// Files go out in list order, which matches the receiver, since it writes the nth
			// incoming file under the nth name in the list.
			for (int i = 0; i < selectedFile.size(); i++) {
				// 每发送一个文件就记录一个发送记录(丢失就丢失)
				c.sendFile(selectedFile.get(i), (short) 3);
				// 记录文件发送记录到数据库
				ShareHistoryDao shareHistoryDao = new ShareHistoryDao(context);
				ShareHistoryBean bean = new ShareHistoryBean();
				bean.setFlag("2");
				bean.setDate(dateFormat.format(new Date()));

				File file = new File(selectedFile.get(i));
				// Length is read from disk after the send, so it reflects the file as it is at
				// that moment.
				bean.setLength(file.length());
				bean.setName(file.getName());
				bean.setPath(file.getAbsolutePath());
				shareHistoryDao.insertShareHistory(bean);
			}
			// 发送完一次清空一次
			SelectFiles.getInstance().removeAll();
			// 界面上的选择框取消
			ResourcesCheckRecordUtil.getInstance().deleteAllItem();
		} catch (SocketException e) {
			// 连接断开，移除该客户端
			try {
				// Clients are keyed by their host address string, so this drops the entry for this
				// peer's IP.
				ConnenctedClient.getInstance().removeClient(
						c.getSocket().getInetAddress().getHostAddress());
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

}
