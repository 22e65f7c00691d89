package com.ixlevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** WiFi share home: my share user name, renamed through WiFiMotifyUserNameActivity. */
@RunWith(RobolectricTestRunner.class)
public class WiFiShareHomeTest {

	@Test
	public void renameMyShareUserName() {
		WiFiMainActivity home = Robolectric.setupActivity(WiFiMainActivity.class);
		Button name = home.findViewById(R.id.wifi_image_name);
		assertTrue(name.getText().toString().startsWith("User_"));

		home.findViewById(R.id.wifi_revise_but).performClick();
		Intent toEditor = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(WiFiMotifyUserNameActivity.class.getName(), toEditor.getComponent().getClassName());
		WiFiMotifyUserNameActivity editor = Robolectric.buildActivity(WiFiMotifyUserNameActivity.class, toEditor).setup().get();
		EditText field = editor.findViewById(R.id.editText1);
		assertEquals(name.getText().toString(), field.getText().toString());
		field.setText("Alice");
		editor.findViewById(R.id.button1).performClick();
		assertTrue(editor.isFinishing());

		shadowOf(home).receiveResult(toEditor, 1, null);
		assertEquals("Alice", name.getText().toString());
		// the name is stored: the home screen opened again shows it
		WiFiMainActivity again = Robolectric.setupActivity(WiFiMainActivity.class);
		assertEquals("Alice", ((Button) again.findViewById(R.id.wifi_image_name)).getText().toString());
	}
}
