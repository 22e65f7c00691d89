package com.ixlevan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alsabex.zeroflowshare.utils.PeerHost;
import com.evtator.ZdsApp;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * WiFi share home: my share user name, renamed through WiFiMotifyUserNameActivity; the account name (side menu)
 * that the day check-in sends; inviting a friend, whose browser downloads the program over the hotspot.
 */
public class WiFiShareHomeTest extends StoreTest {

	@After
	public void endInvite() throws InterruptedException {
		WiFiShareTestSupport.stopServers(8888, 8887);
		System.clearProperty("zeroflowshare.host");
	}

	@Test
	public void renameMyShareUserName() {
		WiFiMainActivity home = Robolectric.setupActivity(WiFiMainActivity.class);
		Button name = home.findViewById(R.id.wifi_image_name);
		assertTrue(read(name).startsWith("User_"));

		tap(home.findViewById(R.id.wifi_revise_but));
		Intent toEditor = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(WiFiMotifyUserNameActivity.class.getName(), toEditor.getComponent().getClassName());
		WiFiMotifyUserNameActivity editor = Robolectric.buildActivity(WiFiMotifyUserNameActivity.class, toEditor).setup().get();
		EditText field = editor.findViewById(R.id.editText1);
		assertEquals(read(name), read(field));
		type(field, "Alice");
		tap(editor.findViewById(R.id.button1));
		assertTrue(editor.isFinishing());

		shadowOf(home).receiveResult(toEditor, 1, null);
		assertEquals("Alice", read(name));
		// the name is stored: the home screen opened again shows it
		WiFiMainActivity again = Robolectric.setupActivity(WiFiMainActivity.class);
		assertEquals("Alice", read((Button) again.findViewById(R.id.wifi_image_name)));
	}

	@Test
	public void bindAccount() {
		AccoubtActivity account = bind(launch(), "Alice");
		assertTrue(account.isFinishing());
		assertEquals("Alice", ShadowToast.getTextOfLatestToast());
		assertEquals("Alice", backend.bindings.get(ZdsApp.get().getDfeApi().getImei()));
	}

	@Test
	public void dayCheckIn() {
		Zds_MainActivity main = launch();
		bind(main, "Alice");
		menu(main, R.id.zds_mainmenu_connectivity);
		tap(opened(WiFiMainActivity.class).findViewById(R.id.wifi_day_check));
		BindingLoadingActivity loading = opened(BindingLoadingActivity.class);
		waitUntil("the check-in is recorded", () -> backend.checkIns.containsKey("Alice"));
		List<Integer> flows = backend.checkIns.get("Alice");
		assertTrue(flows.toString(), flows.size() == 1 && flows.get(0) >= 2 && flows.get(0) <= 7);
		idle(Duration.ofSeconds(2));
		assertTrue(loading.isFinishing());
	}

	@Test
	public void inviteAFriend() throws Exception {
		System.setProperty("zeroflowshare.host", "127.0.0.1");
		Zds_MainActivity main = launch();
		menu(main, R.id.zds_mainmenu_connectivity);
		tap(opened(WiFiMainActivity.class).findViewById(R.id.wifi_invite_but));
		opened(WiFiCreateApActivity.class);
		waitUntil("the hotspot is up", () -> shadowOf(ZdsApp.get()).peekNextStartedActivity() != null);
		WiFiConnectedActivity connected = opened(WiFiConnectedActivity.class);
		assertEquals("Back", read(connected.back));
		assertEquals("Next", read(connected.connected_next));

		// the friend's browser, on the hotspot's gateway at the install port, gets the program's package
		byte[] apk = null;
		for (int i = 0; i < 100 && apk == null; i++) {
			try (Socket browser = new Socket(PeerHost.of("192.168.43.1"), 8888)) {
				browser.setSoTimeout(5_000);
				apk = download(browser);
			} catch (ConnectException notYetListening) {
				Thread.sleep(50);
			}
		}
		assertArrayEquals(Files.readAllBytes(Paths.get("src/main/store/assets/ZdsInstall.apk")), apk);

		tap(connected.connected_next);
		assertEquals("http://192.168.43.1:8888", read(connected.textView));
	}

	/** Binds a name from the side menu's account screen, once the server has answered. */
	private AccoubtActivity bind(Zds_MainActivity main, String name) {
		menu(main, R.id.zds_mainmenu_update);
		AccoubtActivity account = opened(AccoubtActivity.class);
		View screen = account.getWindow().getDecorView();
		type(find(screen, EditText.class), name);
		tap(screen, account.getString(android.R.string.ok));
		waitUntil("the server has answered", account::isFinishing);
		return account;
	}

	/** Asks for the page and reads the answer's body (Content-Length bytes). */
	private static byte[] download(Socket browser) throws IOException {
		OutputStream out = browser.getOutputStream();
		out.write("GET / HTTP/1.1\r\nHost: 192.168.43.1:8888\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
		out.flush();
		InputStream in = browser.getInputStream();
		ByteArrayOutputStream head = new ByteArrayOutputStream();
		while (!head.toString("US-ASCII").endsWith("\r\n\r\n")) {
			int b = in.read();
			if (b < 0) throw new IOException("closed in the headers: " + head);
			head.write(b);
		}
		String headers = head.toString("US-ASCII");
		assertTrue(headers, headers.startsWith("HTTP/1.1 200 OK"));
		int at = headers.indexOf("Content-Length: ") + 16;
		byte[] body = new byte[Integer.parseInt(headers.substring(at, headers.indexOf("\r\n", at)).trim())];
		new DataInputStream(in).readFully(body);
		return body;
	}
}
