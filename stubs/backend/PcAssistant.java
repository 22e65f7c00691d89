// Stand-in for the PC assistant (the desktop program that manages the phone over USB; outside code, not to be had):
// through adb's port forwarding it reaches the app store's four server sockets (com.tordabex.connectPC.USBInterface),
// here on the given host's loopback. It speaks the framing that the app's CommInterface reads and writes: what the
// PC sends is little-endian (short type, int length, data), what the app answers is big-endian. Each call is one
// exchange with read timeouts and bounded loops; nothing runs in the background.
package backend;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class PcAssistant {

	/** The app's ports: messages (a request and its answers), the answer line, files to and from the phone. */
	public static final int MSG_PORT = 12186, ALWAYS_PORT = 12156, FILE_PUSH_PORT = 12166, FILE_PULL_PORT = 12176;

	private static final short INSTALLED_APPS = 13, RINGTONES = 4, PUSH_FILE = 3, ANSWER_LINE = 8, PULL_FILE = 1;
	private static final byte SUCCESS = 1, OVER = 2;
	private static final int TIMEOUT_MS = 10000, MAX_ANSWERS = 1000;

	private final String host;
	private Socket answerLine;

	public PcAssistant(String host) {
		this.host = host;
	}

	/** Asks for the installed apps (with the system apps when withSystem) and returns their package names. */
	public List<String> installedApps(boolean withSystem) throws IOException {
		// records: size, install place, label, package, version name, version code, date, user app flag
		return list(INSTALLED_APPS, withSystem ? 1 : 0, "app", record -> {
			record.getInt();
			record.getShort();
			string(record);
			String name = string(record);
			string(record);
			string(record);
			record.getLong();
			record.getInt();
			return name;
		});
	}

	/** Asks for the ringtones of a RingtoneManager type and returns their paths. */
	public List<String> ringtones(int type) throws IOException {
		// records: id, album, artist, path, duration, size, ringtone flag
		return list(RINGTONES, type, "ringtone", record -> {
			record.getInt();
			string(record);
			string(record);
			String path = string(record);
			record.getInt();
			record.getLong();
			record.getShort();
			return path;
		});
	}

	/**
	 * Sends a list request of this type with its int argument and returns what field reads from each
	 * record of the batches the app answers, until its "over" answer.
	 */
	private List<String> list(short request, int argument, String what, Function<ByteBuffer, String> field) throws IOException {
		try (Socket socket = open(MSG_PORT)) {
			send(socket, frame(request, le(4).putInt(argument).array()));
			DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			List<String> items = new ArrayList<String>();
			for (int i = 0; i < MAX_ANSWERS; i++) {
				short type = in.readShort();
				byte[] data = new byte[in.readInt()];
				in.readFully(data);
				if (type != request) {
					throw new IOException("answer of type " + type + " to the " + what + " list");
				}
				if (data[0] == OVER) {
					return items;
				}
				ByteBuffer record = ByteBuffer.wrap(data, 1, data.length - 1);
				while (record.hasRemaining()) {
					items.add(field.apply(record));
				}
			}
			throw new IOException("the " + what + " list has no end");
		}
	}

	/**
	 * Opens the line on which the app sends the answers that have no request line of their own,
	 * e.g. of a file push. The app registers it on its own thread and says nothing back, so this
	 * gives it a moment.
	 */
	public void openAnswerLine() throws IOException, InterruptedException {
		answerLine = open(ALWAYS_PORT);
		send(answerLine, frame(ANSWER_LINE, new byte[0]));
		Thread.sleep(300);
	}

	/**
	 * Sends content to phonePath on the phone and returns whether the app answers (on the answer
	 * line) that it stored it there.
	 */
	public boolean pushFile(byte[] content, String phonePath) throws IOException {
		byte[] path = phonePath.getBytes(StandardCharsets.UTF_8);
		byte[] data = le(4 + path.length + content.length).putInt(path.length).put(path).put(content).array();
		try (Socket socket = open(FILE_PUSH_PORT)) {
			send(socket, frame(PUSH_FILE, data));
			// the app reads the file and then closes its end
			socket.getInputStream().read();
		}
		DataInputStream in = new DataInputStream(answerLine.getInputStream());
		short type = in.readShort();
		byte[] answer = new byte[in.readInt()];
		in.readFully(answer);
		ByteBuffer b = ByteBuffer.wrap(answer, 1, answer.length - 1);
		return type == PUSH_FILE && answer[0] == SUCCESS && phonePath.equals(string(b));
	}

	/** Asks for the file at phonePath on the phone and returns its content (empty when the app has none). */
	public byte[] pullFile(String phonePath) throws IOException {
		byte[] path = phonePath.getBytes(StandardCharsets.UTF_8);
		try (Socket socket = open(FILE_PULL_PORT)) {
			send(socket, frame(PULL_FILE, le(4 + path.length).putInt(path.length).put(path).array()));
			DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			if (in.readShort() != PULL_FILE) {
				throw new IOException("answer of another type to the file request");
			}
			byte[] content = new byte[in.readInt()];
			in.readFully(content);
			return content;
		}
	}

	public void close() throws IOException {
		if (answerLine != null) {
			answerLine.close();
			answerLine = null;
		}
	}

	private Socket open(int port) throws IOException {
		Socket socket = new Socket(host, port);
		socket.setSoTimeout(TIMEOUT_MS);
		return socket;
	}

	private static void send(Socket socket, byte[] frame) throws IOException {
		OutputStream out = socket.getOutputStream();
		out.write(frame);
		out.flush();
	}

	private static byte[] frame(short type, byte[] data) {
		return le(6 + data.length).putShort(type).putInt(data.length).put(data).array();
	}

	private static ByteBuffer le(int size) {
		return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
	}

	/** A string the app wrote: its length (big-endian int), then its bytes. */
	private static String string(ByteBuffer b) {
		byte[] bytes = new byte[b.getInt()];
		b.get(bytes);
		return new String(bytes, StandardCharsets.UTF_8);
	}
}
