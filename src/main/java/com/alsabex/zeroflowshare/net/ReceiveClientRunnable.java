/*
 * Connects to a sharing peer as a client and reads a 6-byte header whose first two bytes must be
 * type 1, then exchanges user records with the peer. While the static isReceive flag stays true,
 * it reads batches: a type 2 header carrying a file list, then one type 3 header plus raw bytes
 * for each listed file, in list order. Each file is written under RECEIVE_DIR after a check that
 * its path stays inside that directory. A file that arrives whole is logged to share history, and
 * a file that fails is deleted. Batch start, progress, batch end, low storage and connection
 * failures reach the UI through the Handler as WiFiReceiveActivity message codes.
 */
package com.alsabex.zeroflowshare.net;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.ixlevan.WiFiMainActivity;
import com.ixlevan.WiFiReceiveActivity;
import com.alsabex.zeroflowshare.db.ShareHistoryDao;
import com.alsabex.zeroflowshare.domain.ShareHistoryBean;
import com.alsabex.zeroflowshare.domain.User;
import com.alsabex.zeroflowshare.utils.CommandBytesStream;
import com.alsabex.zeroflowshare.utils.DeviceInformation;
import com.alsabex.zeroflowshare.utils.SocketUtil;
import com.alsabex.zeroflowshare.utils.UserUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReceiveClientRunnable implements Runnable {
	/**
	 * Incoming files get this path with the sender-supplied name appended, so isInsideReceiveDir
	 * must check every joined path.
	 */
	private static final String RECEIVE_DIR = Environment.getExternalStorageDirectory().getPath() + "/zds_receives/";

	private String ip;
	private int port;
	private Context context;

	private SimpleDateFormat dateFormat;
	/**
	 * Static and volatile, so another thread can clear it and every instance sees the change; run
	 * only checks it between whole batches.
	 */
	public static volatile boolean isReceive = true;
	private Handler handler;
	/**
	 * Set by waitReadFileListMsg before each file so that readToAndroid can tag its progress
	 * messages with the file's position in the list.
	 */
	private int currentFileIndex;

	public ReceiveClientRunnable(Context context, String ip, int port,
			Handler handler) {
		this.context = context;
		this.ip = ip;
		this.handler = handler;
		this.port = port;
		this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	}

	@Override
	public void run() {
		Socket s = null;
		try {
			s = new Socket(ip, port);
			DataInputStream dis = new DataInputStream(new BufferedInputStream(
					s.getInputStream()));
			DataOutputStream dos = new DataOutputStream(new BufferedOutputStream(
					s.getOutputStream()));

			// 读取头信息，判断进行哪类操作
			byte[] head = new byte[6];
			// Any count other than 6 is treated as a protocol error rather than retried.
			if (SocketUtil.readFull(dis, head, 6) == 6) {
				// The first two header bytes are the message type, and only type 1 (user exchange)
				// may open the connection; the other four bytes are not used here.
				switch (CommandBytesStream.bytesToShort(head, 0, 2)) {
				case 1:
					// 读取用户信息
					User serverUser = UserUtil.receiveUser(dis);

					// 判断是否兼容本版本
					// 获取文件列表，然后一个一个接收
					int receiveUser = 1;
					if (!checkFit(serverUser.getVersion())) {
						receiveUser = 0;
					}

					// The reply carries 1 to accept or 0 to refuse, so the peer learns the result
					// before a refusal closes the socket.
					UserUtil.sendClientUser(receiveUser, WiFiMainActivity.user,
							dos);

					if (receiveUser == 1) {

						// 只要不接收取消发消息就接着接收
						Message msg = new Message();
						msg.obj = serverUser.getName();
						msg.what = WiFiReceiveActivity.WAIT_RECEIVE;
						handler.sendMessage(msg);
						// Each pass handles one whole batch, and RECEIVE_FILES_OVER is sent after
						// it; an exception inside a batch leaves the loop and falls into the catch
						// blocks below.
						while (isReceive) {
							waitReadFileListMsg(dis);
							// 接收结束时发送消息通知界面
							handler.sendEmptyMessage(WiFiReceiveActivity.RECEIVE_FILES_OVER);
						}
						System.out.println("client: over");
					} else {
						throw new DataErrorException("版本不兼容");
					}

					break;
				default:
					throw new DataErrorException("头信息中信息类型错误");
				}
			} else {
				throw new DataErrorException("未能读取完整的头信息");
			}
		} catch (SocketTimeoutException e) {
			// Connection-level failures tell the UI that no share is available, while other
			// IOExceptions and protocol errors are only logged.
			handler.sendEmptyMessage(WiFiReceiveActivity.NO_SHARE);
			e.printStackTrace();
		} catch (ConnectException e) {
			handler.sendEmptyMessage(WiFiReceiveActivity.NO_SHARE);
			e.printStackTrace();
		} catch (SocketException e) {
			handler.sendEmptyMessage(WiFiReceiveActivity.NO_SHARE);
			e.printStackTrace();
		} catch (UnknownHostException e) {
			handler.sendEmptyMessage(WiFiReceiveActivity.NO_SHARE);
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (DataErrorException e) {
			e.printStackTrace();
		} finally {
			// Closing the socket also closes the streams wrapped around it.
			if (s != null && !s.isClosed()) {
				try {
					s.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	private boolean checkFit(String version) {
		return true;
	}

	/**
	 * Canonical paths resolve ".." and symbolic links, so a name such as ../x resolves outside and
	 * fails. The trailing separator stops a sibling directory like zds_receives2 from matching the
	 * prefix.
	 */
	private static boolean isInsideReceiveDir(File file) throws IOException {
		String base = new File(RECEIVE_DIR).getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(base);
	}

	private void waitReadFileListMsg(DataInputStream dis) throws IOException,
			DataErrorException {
		short status;
		int length;

		byte[] head = new byte[6];
		// Header layout is a 2-byte status followed by a 4-byte payload length; only status 2
		// (file list) is accepted here.
		if (dis.read(head, 0, 6) == 6) {
			// 读取状态和数据长度
			status = CommandBytesStream.bytesToShort(head, 0, 2);
			length = CommandBytesStream.bytesToInt(head, 2, 4);
		} else {
			throw new DataErrorException("未能读取完整的头信息");
		}

		switch (status) {
		case 2:
			// Null means the declared list length was not consumed exactly, and the batch is then
			// aborted.
			List<ShareHistoryBean> fileList = readFileList(dis, length);
			if (fileList != null) {
				Message msg = new Message();
				msg.obj = fileList;
				msg.what = WiFiReceiveActivity.RECEIVE_FILES;
				handler.sendMessage(msg);
			} else {
				throw new DataErrorException("读取文件列表信息错误！");
			}
			// 确保接收目录存在
			File f = new File(RECEIVE_DIR);
			if (!f.exists()) {
				f.mkdirs();
			}

			// 开始一个一个的接收文件
			for (int i = 0; i < fileList.size(); i++) {
				currentFileIndex = i;
				File file = new File(RECEIVE_DIR + fileList.get(i).getName());
				// A rejected name aborts the whole batch, because that file's bytes would
				// otherwise stay unread in the stream.
				if (!isInsideReceiveDir(file)) {
					throw new DataErrorException("文件名不合法");
				}
				try {
					// A SocketException deletes the partial file and is rethrown to end run. Other
					// IO or protocol errors delete the file and the loop goes on to the next
					// entry.
					waitReadFileMsg(dis, file);
				} catch (SocketException e) {
					// 将正在接收的文件删除
					if (file != null && file.exists()) {
						file.delete();
					}
					throw e;
				} catch (IOException e) {
					// 将正在接收的文件删除
					if (file != null && file.exists()) {
						file.delete();
					}
					e.printStackTrace();
				} catch (DataErrorException e) {
					// 将正在接收的文件删除
					if (file != null && file.exists()) {
						file.delete();
					}
					e.printStackTrace();
				}
			}
			break;
		default:
			throw new DataErrorException("头信息中信息类型错误");
		}
	}

	private void waitReadFileMsg(DataInputStream dis, File file)
			throws DataErrorException, IOException {
		short status;
		long length;
		byte[] head = new byte[6];
		if (dis.read(head, 0, 6) == 6) {
			status = CommandBytesStream.bytesToShort(head, 0, 2);
			// The 4 length bytes are unsigned: the sender writes the low 32 bits of the file length.
			length = CommandBytesStream.bytesToInt(head, 2, 4) & 0xFFFFFFFFL;

			DeviceInformation deviceInfo = new DeviceInformation(context);
			long ava = deviceInfo.getAvailableExternalMemorySize();
			// 如果内存不够，就不接收并提醒
			if (length > ava) {
				handler.sendEmptyMessage(WiFiReceiveActivity.MEMORY_OUT);
				throw new DataErrorException("sdcard内存不足");
			}
		} else {
			throw new DataErrorException("未能读取完整的头信息");
		}
		switch (status) {
		case 3:
			// 读取文件内容
			boolean isFileReceived = readToAndroid(dis, file, length);
			if (isFileReceived) {
				// 记录文件接收记录到数据库
				ShareHistoryDao shareHistoryDao = new ShareHistoryDao(context);
				ShareHistoryBean bean = new ShareHistoryBean();
				// Flag "1" marks received entries; SendFileListRunnable writes "2" for sent ones.
				bean.setFlag("1");
				bean.setDate(dateFormat.format(new Date()));
				bean.setLength(length);
				bean.setName(file.getName());
				bean.setPath(file.getAbsolutePath());
				shareHistoryDao.insertShareHistory(bean);
			} else {
				throw new DataErrorException("文件接收失败");
			}

			break;
		default:
			throw new DataErrorException("头信息中信息类型错误");
		}
	}

	/**
	 * 从输入流读取指定长度的数据并写入文件
	 * 
	 * @return 是否完整接收
	 */
	private boolean readToAndroid(DataInputStream dis, File file, long headLength)
			throws IOException {
		if (file == null) {
			return false;
		}
		// FileOutputStream replaces any existing file of the same name.
		file.getParentFile().mkdirs();
		DataOutputStream dos = null;
		dos = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(
				file)));
		int writeSize = 256 * 1024;
		int writeIndex = 0;
		byte[] byteToWriteArray = new byte[writeSize];

		// Chunk size is the number of bytes already buffered, or 8192 if none, capped at the file
		// length and at the 256 KiB write buffer. For a zero-length file it becomes 0, the loop
		// never runs, and an empty file is reported as received.
		int readSize = dis.available();
		if (readSize == 0)
			readSize = 8192;
		if (readSize > headLength)
			readSize = (int) headLength;
		if (readSize > writeSize)
			readSize = writeSize;
		byte[] byteReadArray = new byte[readSize];

		int size;
		long restLength = headLength;
		try {
			while (restLength > 0 && (size = dis.read(byteReadArray, 0, readSize)) != -1) {
				if (size > 0) {
					// 传递进度消息
					Message msg = new Message();
					msg.what = WiFiReceiveActivity.RECEIVE_UPDATE;
					msg.arg1 = currentFileIndex;
					// 传递当前文件下标和已传递的数据长度
					msg.arg2 = (int) (headLength - restLength + size);
					handler.sendMessage(msg);

					// Chunks collect in the 256 KiB buffer. When the next chunk would not fit, the
					// buffer is written out first and the chunk starts it over, which always fits
					// because readSize never exceeds writeSize.
					if (size + writeIndex < writeSize) {
						System.arraycopy(byteReadArray, 0, byteToWriteArray,
								writeIndex, size);
						writeIndex += size;
					} else {
						dos.write(byteToWriteArray, 0, writeIndex);
						dos.flush();
						System.arraycopy(byteReadArray, 0, byteToWriteArray, 0,
								size);
						writeIndex = size;
					}
					restLength -= size;
					// 下次应读取的大小，避免读取得太多
					if (restLength < readSize) {
						readSize = (int) restLength;
					}
				}
			}

			// Writes whatever is still held in the buffer after the last read.
			if (writeIndex > 0) {
				dos.write(byteToWriteArray, 0, writeIndex);
				dos.flush();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (dos != null)
				dos.close();
		}
		// An early end of stream leaves restLength above zero, so an incomplete file reports
		// false.
		return restLength == 0;
	}

	/**
	 * Each entry is a 4-byte name length, the name bytes, then a 4-byte unsigned size, and
	 * headLength covers all entries. Example: a 5-byte name takes 4 + 5 + 4 = 13 bytes.
	 */
	private List<ShareHistoryBean> readFileList(DataInputStream dis, int headLength)
			throws IOException {
		List<ShareHistoryBean> fileNameList = new ArrayList<ShareHistoryBean>();
		int size;
		long restLength = headLength;
		try {
			byte[] length = null;
			byte[] path_byte = null;
			// 逐条读取文件名和文件大小
			while (restLength > 0) {
				// 先读取路径的长度
				length = new byte[4];
				size = dis.read(length, 0, 4);
				if (size != 4) {
					throw new DataErrorException("未能读取完整的文件名字长度");
				}
				restLength -= size;
				// 转化为int
				int path_size = CommandBytesStream.bytesToInt(length);

				path_byte = new byte[path_size];
				size = dis.read(path_byte, 0, path_size);
				if (size != path_size) {
					throw new DataErrorException("未能读取完整的文件名字");
				}
				restLength -= size;
				String name = CommandBytesStream.bytesToString(path_byte);
				ShareHistoryBean bean = new ShareHistoryBean();
				bean.setName(name);

				// 然后再读文件的大小
				size = dis.read(length, 0, 4);
				if (size != 4) {
					throw new DataErrorException("未能读取完整的文件大小");
				}
				restLength -= size;
				// Same unsigned masking as the per-file header, so sizes up to 4294967295 stay
				// positive.
				long file_size = CommandBytesStream.bytesToInt(length) & 0xFFFFFFFFL;
				bean.setLength(file_size);
				fileNameList.add(bean);
			}

		} catch (Exception e) {
			// Errors here are only logged; bytes left unread keep restLength nonzero, so the list
			// is dropped below.
			e.printStackTrace();
		}
		// Also null when entries overrun the declared length and restLength falls below zero.
		if (restLength != 0) {
			fileNameList = null;
		}
		return fileNameList;
	}

}
