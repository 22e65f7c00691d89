/*
 * Runs the device side of a PC link over four TCP server sockets, each served by an endless accept
 * loop on its own thread that ConnectDevice starts. Every message opens with a six-byte header: a
 * two-byte command type, then a four-byte length. The message and always-connected sockets store
 * each connection's output stream in outputMap under the first type it sends, and sendMsg later
 * picks a stream from that map by the outgoing type. The file-send socket answers PC requests for
 * files, thumbnails and app icons. The file-receive socket writes incoming files to storage and
 * reports the outcome through sendMsg.
 */
package com.tordabex.connectPC;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.tordabex.deviceInfo.app.InstalledManager;
import com.tordabex.deviceInfo.device.FileType;
import com.tordabex.msg.MsgParser;
import com.tordabex.utils.CommandBytesStream;
import com.tordabex.utils.Configure;
import com.evtator.ZdsApp;
import com.evtator.broadcast.BroadcastHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Subclasses supply disconnect and must assign the four ServerSocket fields before ConnectDevice
 * runs, because the accept loops call accept on them directly and they start out null.
 */
public abstract class CommInterface {
	
	public abstract void disconnect();

	/****** 文件请求端口 *******/
	protected int fileSendPort = 12176;

	/******* 文件发送端口 无接收返回 **********/
	protected int fileReceivePort = 12166;

	/**
	 * Nothing in this class binds to these port numbers; they are only stored for subclasses.
	 */
	protected int alwaysConnectPort = 12156;

	/******* 消息端口 来回 */
	protected int msgPort = 12186;

	protected ServerSocket msgServer = null;
	protected ServerSocket alwaysServer = null;
	protected ServerSocket fileSendServer = null;
	protected ServerSocket fileReceiveServer = null;
	protected Thread t4;
	protected Thread t3;
	protected Thread t2;
	protected Thread t1;
	/**
	 * Maps a command type to the stream of the connection that last announced it, so a later
	 * connection with the same type replaces the earlier one. It stays null until ConnectDevice
	 * creates it, so sendMsg must not run before that.
	 */
	protected HashMap<Short, DataOutputStream> outputMap = null;

	public void sendMsg(byte[] msg) {
		try {
			// Reads the first two bytes big-endian as the type, e.g. bytes 0x00 0x03 give type 3,
			// the same layout the getBytes builders put at the front.
			short type = (short) ((msg[0] & 0xff) << 8 | (msg[1] & 0xff));
			DataOutputStream msgOut = outputMap.get(type);
			if (msgOut == null) {
				// Falls back to the stream registered under type 8 when no connection has
				// announced this type.
				msgOut = outputMap.get((short) 8);
			}
			// When neither stream exists the message is dropped without any error.
			if (msgOut != null) {
				// Decodes with the platform charset only to log the message; the raw bytes are
				// what get written.
				String str = new String(msg);
				System.out.println("msg++++++++++++++" + str);
				msgOut.write(msg);
				msgOut.flush();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends only when line is 1, and then always on the type-8 stream whatever the message type;
	 * any other line value does nothing.
	 */
	public void sendMsg(byte[] msg, int line) {
		if (line == 1) {
			try {
				DataOutputStream msgOut = outputMap.get((short) 8);
				if (msgOut == null) {
					return;
				}
				msgOut.write(msg);
				msgOut.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	public void ConnectDevice(String wificode) {

		// Creates a new map on each call, so streams registered by earlier connections are
		// forgotten.
		outputMap = new HashMap<Short, DataOutputStream>();

		// 这个线程是死循环，处理对端发送过来的命令
		if (t1 == null || !t1.isAlive()) {
			t1 = new Thread() {
				@Override
				public void run() {
					initialFileSendSocket();
				}
			};
			t1.start();
		}
		if (t2 == null || !t2.isAlive()) {
			t2 = new Thread() {
				@Override
				public void run() {
					initialMsgSocket();
				}
			};
			t2.start();
		}
		// 这个线程是死循环，处理对端发送过来的命令
		if (t3 == null || !t3.isAlive()) {
			t3 = new Thread() {
				@Override
				public void run() {
					initialAlwaysSocket();
				}
			};
			t3.start();
		}
		// 这个线程是死循环，处理对端发送过来的命令
		if (t4 == null || !t4.isAlive()) {
			t4 = new Thread() {
				@Override
				public void run() {
					initialFileReceiveSocket();
				}
			};
			t4.start();
		}
	}

	/**
	 * Accepts connections forever; for each one a short-lived thread reads a single header and
	 * registers the connection's output stream under its type. Only the type is used and nothing
	 * more is read from this socket afterwards, so it serves purely as an outbound channel for
	 * sendMsg.
	 */
	protected void initialAlwaysSocket() {
		while (true) {
			try {
				final Socket alwaysSocket = alwaysServer.accept();
				BroadcastHelper.sendPcConnectState("ZDS_PC_CONNECTED");
				final DataInputStream msgIn = new DataInputStream(
						new BufferedInputStream(alwaysSocket.getInputStream()));
				final DataOutputStream msgOut = new DataOutputStream(
						new BufferedOutputStream(alwaysSocket.getOutputStream()));
				Thread thread = new Thread() {
					@Override
					public void run() {
						// If isConnect is false at that moment, the stream is never registered and
						// the connection is left idle.
						if (Configure.isConnect) {
							try {

								byte[] b = new byte[6];
								msgIn.read(b, 0, 6);
								short type = CommandBytesStream.bytesToShort(b, 0, 2);
								outputMap.put(type, msgOut);

							} catch (Exception e) {
							}
						}
					}
				};
				thread.start();
			} catch (IOException e) {
			}
		}
	}

	private void initialFileReceiveSocket() {
		// The counter only numbers connections for the logs; ii is a final copy so each handler
		// thread can log its own number.
		int i = 0;
		while (true) {
			final int ii = ++i;
			try {
				final Socket fileReceiveSocket = fileReceiveServer.accept();

				Configure.printE("connect number : " + String.valueOf(i));
				Log.d("file receive", "connect number : " + String.valueOf(i));
				final DataInputStream fileIn = new DataInputStream(
						new BufferedInputStream(fileReceiveSocket.getInputStream()));
				// Each accepted connection carries exactly one file and is closed in the finally
				// block once that file has been handled.
				new Thread(new Runnable() {
					@Override
					public void run() {
						Cursor cursor = null;
						try {
							byte[] b = new byte[6];
							// After the header come a four-byte path length, the path bytes, and
							// then the file content.
							fileIn.read(b, 0, 6);
							// 根据收到的不同类型的命令，调用不同的分析方法（命令码 说明）
							short type = CommandBytesStream.bytesToShort(b, 0, 2);
							int length = CommandBytesStream.bytesToInt(b, 2, 4);
							b = new byte[4];
							fileIn.read(b, 0, 4);
							int pathLength = CommandBytesStream.bytesToInt(b);
							byte[] path_byte = new byte[pathLength];
							fileIn.read(path_byte, 0, pathLength);
							String path = CommandBytesStream.bytesToString(path_byte);
							Configure.printE("file path : " + path);
							// The header length covers the path-length field, the path and the
							// content; e.g. length 1004 with a 20-byte path leaves 1004 - 4 - 20 =
							// 980 content bytes.
							int contentLength = length - 4 - pathLength;
							Configure.printE("file size : " + contentLength);
							File file = null;
							switch (type) {
							case 3:
								Configure.printE("start receiving");
								try {
									// For type 3 the path is absolute and must resolve inside
									// external storage, otherwise the IOException sends a failure
									// reply and nothing is written.
									file = new File(path);
									if (!isWithin(Environment.getExternalStorageDirectory().getPath(), file)) {
										throw new IOException("path outside external storage: " + path);
									}
									readToAndroid(fileIn, file, contentLength);
									ZdsApp.commInterface.sendMsg(
											getBytes((short) 3, Configure.success, path));
								} catch (Exception e) {
									Configure.printE("USBInterface : MsgParser.RECEIVE_FILE 3 error", e);
									Configure.printE("USBInterface : MsgParser.RECEIVE_FILE 3 error");
									ZdsApp.commInterface
											.sendMsg(getBytes((short) 3, Configure.failed, path));
								}
								// The media scan runs after either the success or the failure
								// reply.
								FileType.getInstance().scan(file.getAbsolutePath());
								Configure.printE("end receiving");
								break;
							case 107:
								try {
									// Types 107, 106 and 105 treat the path as relative to the
									// music, camera or video folder and are checked against that
									// folder.
									String fullPath = FileType.getInstance().musicPath + "/" + path;
									file = new File(fullPath);
									if (!isWithin(FileType.getInstance().musicPath, file)) {
										throw new IOException("path outside music folder: " + path);
									}
									// The MediaStore _id of an existing file at this path is
									// passed to scan, or zero when the file is new or the lookup
									// fails. The cursor is closed before the long write so it is
									// not held open during the transfer.
									byte[] data_id = CommandBytesStream.intToBytes(0);
									if (file.exists()) {
										try {
											cursor = Configure.context.getContentResolver().query(
													android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
													MediaStore.Audio.AudioColumns.DATA + "=?", new String[] { fullPath },
													MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
											if (cursor != null && cursor.moveToFirst()) {

												int data_id_int = cursor
														.getInt(cursor.getColumnIndexOrThrow("_id"));
												data_id = CommandBytesStream.intToBytes(data_id_int);
											}
										} catch (Exception e) {
										}
									}
									try {
										if (cursor != null && !cursor.isClosed()) {
											cursor.close();
										}
									} catch (Exception e) {
									}

									// Unlike type 3, a successful write here sends no reply; only
									// failures are reported.
									readToAndroid(fileIn, file, contentLength);
									FileType.getInstance().scan(fullPath, (short) 107,
											Configure.FileTypes.music, data_id);
								} catch (Exception e) {
									Configure.printE("USBInterface : MsgParser.ANDROID_REQUEST_AUTO_FILE 107 error", e);
									ZdsApp.commInterface.sendMsg(getBytes((short) 107,
											Configure.failed, path));
								}
								break;
							case 106:
								try {
									String fullPath = FileType.getInstance().cameraPath + "/" + path;
									file = new File(fullPath);
									if (!isWithin(FileType.getInstance().cameraPath, file)) {
										throw new IOException("path outside camera folder: " + path);
									}
									byte[] data_id = CommandBytesStream.intToBytes(0);
									if (file.exists()) {
										try {
											cursor = Configure.context.getContentResolver()
													.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
															MediaStore.Images.ImageColumns.DATA + "=?", new String[] { fullPath },
															MediaStore.Images.Media.DEFAULT_SORT_ORDER);
											if (cursor != null && cursor.moveToFirst()) {

												int data_id_int = cursor
														.getInt(cursor.getColumnIndexOrThrow("_id"));
												data_id = CommandBytesStream.intToBytes(data_id_int);
											}
										} catch (Exception e) {
										}
									}
									if (cursor != null && !cursor.isClosed()) {
										cursor.close();
									}
									readToAndroid(fileIn, file, contentLength);
									FileType.getInstance().scan(fullPath, (short) 106,
											Configure.FileTypes.Icon, data_id);
								} catch (Exception e) {
									Configure.printE("USBInterface : MsgParser.ANDROID_REQUEST_ICON_FILE 106 error", e);
									ZdsApp.commInterface.sendMsg(getBytes((short) 106,
											Configure.failed, path));
								}
								break;
							case 105:
								try {
									String fullPath = FileType.getInstance().videoPath + "/" + path;
									file = new File(fullPath);
									if (!isWithin(FileType.getInstance().videoPath, file)) {
										throw new IOException("path outside video folder: " + path);
									}
									byte[] data_id = CommandBytesStream.intToBytes(0);
									if (file.exists()) {
										try {
											cursor = Configure.context.getContentResolver()
													.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
															MediaStore.Video.VideoColumns.DATA + "=?", new String[] { fullPath },
															MediaStore.Video.Media.DEFAULT_SORT_ORDER);
											if (cursor != null && cursor.moveToFirst()) {

												int data_id_int = cursor
														.getInt(cursor.getColumnIndexOrThrow("_id"));
												data_id = CommandBytesStream.intToBytes(data_id_int);
											}
										} catch (Exception e) {
										}
									}
									if (cursor != null && !cursor.isClosed()) {
										cursor.close();
									}
									readToAndroid(fileIn, file, contentLength);
									FileType.getInstance().scan(fullPath, (short) 105,
											Configure.FileTypes.video, data_id);
								} catch (Exception e) {
									Configure.printE("USBInterface : MsgParser.ANDROID_REQUEST_VIDEO_FILE 106 error", e);
									ZdsApp.commInterface.sendMsg(getBytes((short) 105,
											Configure.failed, path));
								}
								break;
							case 20:
								// Type 20 gets a fixed folder prefix and an .apk suffix, so the
								// sender supplies only a bare name.
								path = "/mnt/sdcard/jiqixiong/tem/" + path + ".apk";
								file = new File(path);
								if (!isWithin("/mnt/sdcard/jiqixiong/tem/", file)) {
									ZdsApp.commInterface
											.sendMsg(getBytes((short) 20, Configure.failed, path));
									break;
								}
								try {
									readToAndroid(fileIn, file, contentLength);
									ZdsApp.commInterface.sendMsg(
											getBytes((short) 20, Configure.success, path));
								} catch (Exception e) {
									Configure.printE("USBInterface : MsgParser.RECEIVE_FILE 3 error", e);
									ZdsApp.commInterface
											.sendMsg(getBytes((short) 20, Configure.failed, path));
								}
								// InstallAPK is called after either reply, whether or not the
								// write succeeded.
								Configure.InstallAPK(path);
								break;
							// Unknown types read nothing past the path, and the finally block
							// closes the connection.
							default:
								break;
							}
						} catch (Exception e) {
							Configure.printE("USBInterface : initialFileReceiveSocket error", e);
						} finally {
							if (cursor != null && !cursor.isClosed()) {
								cursor.close();
							}
							try {
								if (!fileReceiveSocket.isClosed()) {
									Configure.printE("begin to close socket " + ii);
									fileIn.close();
									Configure.printE("close socket " + ii + " over");
									fileReceiveSocket.close();
								}
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}).start();
			} catch (IOException e) {
				Configure.printE("USBInterface error : file receive error", e);
				e.printStackTrace();
			}
		}
	}

	/**
	 * Compares canonical paths, so ".." segments and symbolic links are resolved before the check.
	 * The trailing separator makes a base of /sdcard/Music reject /sdcard/Music2/a.mp3. The base
	 * folder itself does not match, because its canonical path has no trailing separator.
	 */
	private static boolean isWithin(String baseDir, File file) throws IOException {
		String base = new File(baseDir + "/").getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}

	/**
	 * Copies exactly dataLength bytes from the socket into file, creating parent folders first.
	 * Returns true only when every expected byte arrived; returns false for a null file. A read
	 * error is logged, whatever was received is still written, and rest then decides the result.
	 */
	private boolean readToAndroid(DataInputStream dataInputStream, File file, int dataLength) throws IOException {
		if (file != null) {
			file.getParentFile().mkdirs();
			DataOutputStream dataOutputStream = new DataOutputStream(
					new BufferedOutputStream(new FileOutputStream(file)));
			byte[] b = new byte[256 * 1024];
			// The read chunk follows what is already buffered, capped by the file size and 256
			// KiB, and is 8 KiB when nothing is buffered yet. E.g. 1,000,000 available with
			// dataLength 300,000 gives 300,000, then capped to 262,144.
			int bufferLength = dataInputStream.available();

			if (bufferLength > dataLength) {
				bufferLength = dataLength;
			}
			if (bufferLength > b.length) {
				bufferLength = b.length;
			}
			if (bufferLength == 0) {
				bufferLength = 8 * 1024;
			}
			byte[] buffer = new byte[bufferLength];

			long rest = dataLength;
			int size = 0;
			int bufferb = 0;
			try {
				while (rest > 0 && ((size = dataInputStream.read(buffer)) != -1)) {
					if (size > 0) {

						// Chunks gather in b and go to disk only when the next chunk would fill b,
						// so writes happen in large blocks. The check is strict, so b is never
						// completely full, and a chunk always fits after a flush because the chunk
						// size is at most b.length.
						if (size + bufferb < b.length) {
							System.arraycopy(buffer, 0, b, bufferb, size);
							bufferb = bufferb + size;
						} else {
							dataOutputStream.write(b, 0, bufferb);

							bufferb = 0;
							dataOutputStream.flush();
							System.arraycopy(buffer, 0, b, bufferb, size);
							bufferb = size;
						}
						rest = rest - size;
					}
				}
			} catch (Exception e) {
				Log.e("Shafale ", " size : " + size + " , dataLength : " + dataLength);
				e.printStackTrace();
			}
			// Writes whatever is left in b once the loop ends, including after an exception.
			if (bufferb > 0) {
				dataOutputStream.write(b, 0, bufferb);
				dataOutputStream.flush();
			}

			dataOutputStream.close();
			return rest <= 0;
		}
		return false;

	}

	/**
	 * Each accepted connection gets its own thread that serves request after request until the PC
	 * closes the stream. Requests are read only while isConnect is true, and any exception is
	 * swallowed so the loop continues with the next header.
	 */
	private void initialFileSendSocket() {
		while (true) {
			try {
				final Socket fileSendSocket = fileSendServer.accept();
				Log.d("receive file", "接收到来自 " + fileSendSocket.getRemoteSocketAddress() + " 文件请求...");
				final DataInputStream fileIn = new DataInputStream(
						new BufferedInputStream(fileSendSocket.getInputStream()));
				final DataOutputStream fileOut = new DataOutputStream(
						new BufferedOutputStream(fileSendSocket.getOutputStream()));
				new Thread(new Runnable() {
					@Override
					public void run() {
						while (true) {
							if (Configure.isConnect) {
								try {

									byte[] b = new byte[6];
									if (fileIn.read(b, 0, 6) == -1) {
										fileSendSocket.close();
										return;
									}
									// 根据收到的不同类型的命令，调用不同的分析方法（命令码 说明）
									short type = CommandBytesStream.bytesToShort(b, 0, 2);
									int length = CommandBytesStream.bytesToInt(b, 2, 4);
									switch (type) {
									case 101:
										// Only the icon request uses the header length; the other
										// types read their own length-prefixed path through
										// readPath.
										sendLogo(type, length, fileIn, fileOut);
										break;
									case 1:
										String path = readPath(fileIn);
										Log.d("request file", path);
										// File requests use absolute paths that must resolve
										// inside external storage; otherwise a zero-length reply
										// is sent.
										if (!isWithin(Environment.getExternalStorageDirectory().getPath(), new File(path))) {
											sendFileException(type, fileOut);
											break;
										}
										sendFile(path, type, fileOut);
										break;
									case 103: {
										sendCompBitmap((short) 103, fileIn, fileOut);
										break;
									}
									case 104:
										Bitmap bitmap = Configure.createVideoThumbnail(readPath(fileIn));
										sendBitmap(bitmap, type, fileOut);
										break;
									// Unknown types get the zero-length reply without reading any
									// payload.
									default:
										sendFileException(type, fileOut);
									}
								} catch (Exception e) {
								}
							}
						}
					}
				}).start();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Decodes in two passes: the first reads only the image size, then a sample size is chosen for
	 * at most 128×96 = 12,288 pixels and the image is decoded at that scale. E.g. a 4000×3000
	 * image gives a sample size of 32, decoding to about 125×93 before the final resize to 128×96.
	 */
	protected void sendCompBitmap(short type, DataInputStream fileIn, DataOutputStream fileOut) throws IOException {
		String imageFile = readPath(fileIn);
		Bitmap bmp = null;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		try {
			bmp = BitmapFactory.decodeFile(imageFile, opts);
		} catch (Exception e) {
			e.printStackTrace();
		}
		opts.inSampleSize = computeSampleSize(opts, -1, 128 * 96);
		opts.inJustDecodeBounds = false;
		try {
			bmp = BitmapFactory.decodeFile(imageFile, opts);
		} catch (Exception e) {
			e.printStackTrace();
		}
		bmp = Configure.resizeIcon(bmp, 128, 96);
		sendBitmap(bmp, type, fileOut);
	}

	/**
	 * Rounds the raw estimate up to a power of two when it is 8 or less (5 becomes 8), and
	 * otherwise up to a multiple of 8 (13 becomes 16; 32 stays 32).
	 */
	public int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);

		int roundedSize;
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}

		return roundedSize;
	}

	/**
	 * A value of -1 means no limit. The lower bound is the smallest factor that keeps the pixel
	 * count under maxNumOfPixels: 4000×3000 / 12,288 ≈ 976.6, whose square root 31.25 rounds up to
	 * 32. With no minimum side the upper bound is 128, so 32 is returned.
	 */
	private int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;

		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
		int upperBound = (minSideLength == -1) ? 128
				: (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));

		if (upperBound < lowerBound) {
			// return the larger one when there is no overlapping zone.
			return lowerBound;
		}

		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}

	/**
	 * Writes the bitmap as PNG to a fixed temporary file and sends that file; a null bitmap, e.g.
	 * when decoding failed, gets the zero-length reply.
	 */
	protected void sendBitmap(Bitmap bitmap, short type, DataOutputStream fileOut) throws IOException {
		if (bitmap != null) {
			String temPath = "/mnt/sdcard/jiqixiong/tem/";
			File f = new File(temPath);
			if (!f.exists()) {
				f.mkdirs();
			}
			FileOutputStream out = new FileOutputStream(temPath + "tem" + ".png");
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			sendFile(temPath + "tem" + ".png", type, fileOut);
		} else {
			sendFileException(type, fileOut);
		}
	}

	/**
	 * Reads a four-byte length and then that many bytes, decoded with the platform charset.
	 */
	protected String readPath(DataInputStream fileIn) throws IOException {
		byte[] fileNameLength = new byte[4];
		int readCount = fileIn.read(fileNameLength);
		System.out.println("fileIn.read(fileNameLength)+++++++++" + readCount);
		int i = CommandBytesStream.bytesToInt(fileNameLength);
		System.out.println("i++++++++++++++++" + i);
		byte[] filePathByte = new byte[i];
		fileIn.read(filePathByte);
		return new String(filePathByte);
	}

	private void sendLogo(short type, int length, DataInputStream fileIn, DataOutputStream fileOut) {
		byte[] temLength = new byte[4];
		// The header length counts the four-byte field read into temLength plus the package name,
		// so length 24 means a 20-byte name.
		byte[] package_byte = new byte[length - 4];
		try {
			fileIn.read(temLength, 0, 4);
			fileIn.read(package_byte, 0, package_byte.length);
			String packageName = new String(package_byte);
			ArrayList<Bitmap> maps = InstalledManager.logoList;
			ArrayList<String> pkgList = InstalledManager.pkgList;
			// Loads the installed-app list on first use when it is empty. logoList and pkgList are
			// parallel lists, matched by index.
			if (maps.size() == 0) {
				InstalledManager installedManager = new InstalledManager();
				installedManager.getInstalledApkInfo(1);
				maps = InstalledManager.logoList;
				pkgList = InstalledManager.pkgList;
			}
			Bitmap bitmap = null;
			for (int i = 0; i < pkgList.size(); i++) {
				String pkg = pkgList.get(i);
				if (packageName.equals(pkg)) {
					bitmap = maps.get(i);
					break;
				}
			}
			if (bitmap != null) {
				// The reply is the type, the icon's byte count and the bytes of the icon resized
				// to 36×36.
				byte[] b = Configure.getBitmapData(Configure.resizeIcon(bitmap, 36, 36));
				long iconLength = b.length;
				byte[] send_byte = null;
				send_byte = CommandBytesStream.combByte(send_byte, type);
				send_byte = CommandBytesStream.combByte(send_byte, (int) iconLength);
				fileOut.write(send_byte);
				fileOut.flush();
				fileOut.write(b);
				fileOut.flush();
			} else {
				sendFileException(type, fileOut);
			}
		} catch (IOException e) {
			sendFileException(type, fileOut);
		}
	}

	/**
	 * The type followed by a zero length tells the PC that no data follows; write errors are
	 * ignored.
	 */
	private void sendFileException(short type, DataOutputStream fileOut) {
		byte[] result = null;

		result = CommandBytesStream.combByte(result, type);
		result = CommandBytesStream.combByte(result, 0);

		try {
			fileOut.write(result);
			fileOut.flush();
		} catch (IOException e) {

		}
	}

	/**
	 * Sends a header with the type and the file length, then the content in chunks of up to 24
	 * KiB. When the bytes left fall below the chunk size, the buffer shrinks to that count: a
	 * 50,000-byte file sent in two full chunks leaves 848 bytes, so the last buffer holds 848. An
	 * empty file sends only the header, because reading into the zero-length buffer returns 0 and
	 * the check on the bytes left ends the loop.
	 */
	private void sendFile(String path, short type, DataOutputStream fileOut) throws IOException {
		try {
			File temFile = new File(path);
			if (temFile.exists()) {
				long fileLength = temFile.length();
				byte[] send_byte = null;
				send_byte = CommandBytesStream.combByte(send_byte, type);
				send_byte = CommandBytesStream.combByte(send_byte, (int) fileLength);
				fileOut.write(send_byte);
				fileOut.flush();
				DataInputStream fileDi = new DataInputStream(new BufferedInputStream(new FileInputStream(temFile)));
				int bufferLeng = 24 * 1024;
				byte[] buffer;
				int readSum;
				long fileLengRest = fileLength;
				if (bufferLeng > fileLength) {
					buffer = new byte[(int) fileLength];
				} else {
					buffer = new byte[bufferLeng];
				}
				while ((readSum = fileDi.read(buffer)) != -1) {
					fileOut.write(buffer, 0, readSum);
					fileOut.flush();
					fileLengRest = fileLengRest - readSum;
					if (fileLengRest < 1) {
						break;
					}
					if (fileLengRest < bufferLeng) {
						buffer = new byte[(int) fileLengRest];
					}
				}
				fileDi.close();
			} else {
				sendFileException(type, fileOut);
			}
		} catch (Exception e) {
			sendFileException(type, fileOut);
		}
	}

	/**
	 * Every accepted connection sets isConnect, reads one complete message, registers its output
	 * stream under the message type, and hands the payload to MsgParser on a separate thread so
	 * the reader is not blocked by parsing.
	 */
	private void initialMsgSocket() {
		while (true) {
			try {
				final Socket msgSocket = msgServer.accept();
				BroadcastHelper.sendPcConnectState("ZDS_PC_CONNECTED");
				Configure.isConnect = true;
				final DataInputStream msgIn = new DataInputStream(new BufferedInputStream(msgSocket.getInputStream()));
				final DataOutputStream msgOut = new DataOutputStream(
						new BufferedOutputStream(msgSocket.getOutputStream()));

				Thread thread = new Thread() {
					@Override
					public void run() {
						if (Configure.isConnect) {
							try {
								final short type;
								final byte[] p;
								byte[] b = new byte[6];
								msgIn.read(b, 0, 6);
								// 根据收到的不同类型的命令，调用不同的分析方法（命令码 说明）
								type = CommandBytesStream.bytesToShort(b, 0, 2);
								outputMap.put(type, msgOut);
								int length = CommandBytesStream.bytesToInt(b, 2, 4);
								int hasRec = 0;
								byte[] data = null;

								if (length != 0) {
									data = new byte[length];
									// Loops because a single read may return fewer bytes than
									// requested; the payload stays null when the length is zero.
									while (hasRec < length) {
										hasRec += msgIn.read(data, hasRec, length - hasRec);
									}
								}
								p = data;
								new Thread() {
									@Override
									public void run() {
										MsgParser.msgParse(type, p);
										System.out.println("type-=-=-=-=-+" + type);
										System.out.println("string-=-=-=-=-=-" + p);
									}
								}.start();

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				};
				thread.start();
			} catch (IOException e) {
			    e.printStackTrace();
			}
		}
	}

	/**
	 * A null string gives a header with a zero length; otherwise the declared length is the
	 * string's char count plus 4.
	 */
	public static byte[] getBytes(short type, String str) {
		byte[] result = null;
		if (str == null) {
			result = CommandBytesStream.combByte(result, type);
			result = CommandBytesStream.combByte(result, 0);
		} else {
			result = CommandBytesStream.shortToBytes(type);
			result = CommandBytesStream.combByte(result, str.length() + 4);
			result = CommandBytesStream.combByte(result, str);
		}
		return result;
	}

	/**
	 * The declared length is 4, followed by the int.
	 */
	public static byte[] getBytes(short type, int data) {
		byte[] result = CommandBytesStream.shortToBytes(type);
		result = CommandBytesStream.combByte(result, 4);
		result = CommandBytesStream.combByte(result, data);

		return result;
	}

	/**
	 * Declares a length of 4 before appending the long.
	 */
	public static byte[] getBytes(short type, long data) {
		byte[] result = CommandBytesStream.shortToBytes(type);
		result = CommandBytesStream.combByte(result, 4);
		result = CommandBytesStream.combByte(result, data);

		return result;
	}

	/**
	 * A null array gives a zero length and no payload.
	 */
	public static byte[] getBytes(short type, byte[] data) {
		int length = 0;
		if (data != null) {
			length = data.length;
		}
		byte[] result = CommandBytesStream.shortToBytes(type);
		result = CommandBytesStream.combByte(result, length);
		if (data != null) {
			result = CommandBytesStream.combByte(result, data);
		}
		return result;
	}

	/**
	 * Frame layout is type, length, one flag byte, then data. The length counts the flag, so 10
	 * data bytes give a length of 11, and null data gives 1.
	 */
	public static byte[] getBytes(short type, byte isOver, byte[] data) {
		byte[] result = CommandBytesStream.shortToBytes(type);
		int lleng = 1;
		if (data != null) {
			lleng = data.length + 1;
		}
		result = CommandBytesStream.combByte(result, lleng);
		
		byte[] tem = new byte[result.length + 1];
		System.arraycopy(result, 0, tem, 0, result.length);
		tem[result.length] = isOver;
		result = tem;
		if (data != null) {
			result = CommandBytesStream.combByte(result, data);
		}
		return result;
	}

	/**
	 * Flag-only frame: the length is 1 and the flag byte is the whole payload.
	 */
	public static byte[] getBytes(short type, byte isOver) {
		byte[] result = CommandBytesStream.shortToBytes(type);
		int lleng = 1;
		result = CommandBytesStream.combByte(result, lleng);
		byte[] tem = new byte[result.length + 1];
		System.arraycopy(result, 0, tem, 0, result.length);
		tem[result.length] = isOver;
		result = tem;
		return result;
	}

	/**
	 * The int and long variants convert the number to bytes and then build the same type, length,
	 * flag and data frame.
	 */
	public static byte[] getBytes(short type, byte isOver, int i) {
		byte[] data = CommandBytesStream.intToBytes(i);
		return getBytes(type, isOver, data);
	}

	public static byte[] getBytes(short type, byte isOver, long i) {
		byte[] data = CommandBytesStream.longToBytes(i);
		return getBytes(type, isOver, data);
	}

	/**
	 * Converts the string with CommandBytesStream.combByte before framing it with the flag.
	 */
	public static byte[] getBytes(short type, byte isOver, String str) {
		byte[] b = null;
		b = CommandBytesStream.combByte(b, str);
		return getBytes(type, isOver, b);
	}
}
