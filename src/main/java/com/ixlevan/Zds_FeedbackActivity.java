/*
 * Collects an email address and feedback text, validates them and submits them to the feedback
 * endpoint. The button's click handler rejects blank text. sendMessage then checks the email
 * format and a minimum length, builds a UgcModel request and starts it. The button stays disabled
 * while the request runs. The success and error listeners re-enable it, and success also shows a
 * toast and closes the screen. onResume raises the soft keyboard after a delay and makes the title
 * bar's back button hide the keyboard before going back.
 */
package com.ixlevan;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtator.ZdsApp;
import com.evtator.data.model.OnDataChangedListener;
import com.evtator.data.model.UgcModel;
import com.evtator.net.UriHelper;
import com.evtator.ui.widget.Zds_TitleBar;
import com.evtator.util.ToastUtil;
import com.evtator.util.UiUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Zds_FeedbackActivity extends TitlebarActivity {
	private EditText feedbackInfoEt;
	private EditText feedbackInfoEmail;
	@SuppressWarnings("unused")
	private TextView textContent;
	Button feedbackButton;

	private UgcModel data;

	private void sendMessage() {
		String feedbackEmail = feedbackInfoEmail.getText().toString();
		String feedbackInfo = feedbackInfoEt.getText().toString();

		ToastUtil dgToast = ToastUtil.getInstance(ZdsApp.get());
		// Each failed check shows its own toast and returns before any request is built, so
		// nothing is sent.
		if (feedbackEmail == null || feedbackEmail.equals("") || !isEmail(feedbackEmail)) {
			dgToast.makeText(R.string.qapp_email_error);
			return;
		}

		if (feedbackInfo == null || feedbackInfo.equals("")) {
			dgToast.makeText(R.string.zds_not_feedback);
			return;
		}

		// Length is taken on the untrimmed text. For example, "  abc  " passes the click handler's
		// trimmed check as "abc" and passes here with length 7.
		if (feedbackInfo.length() < 6) {
			dgToast.makeText(R.string.ufo_feedback_num_limit);
			return;
		}


		Map<String, String> params = new HashMap<String, String>();
		params.put("email", feedbackEmail);
		params.put("content", feedbackInfo);
		data = new UgcModel(UriHelper.getFeedbackUri().toString(), ZdsApp.get().getDfeApi(), params);
		data.addDataChangedListener(new OnDataChangedListener() {

			@Override
			public void onDataChanged() {
				ToastUtil.getInstance(ZdsApp.get()).makeText(R.string.zds_successful_feedback);
				setConfirmEnable();
				onBackPressed();
			}
		});
		data.addErrorListener(new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtil.getInstance(ZdsApp.get()).makeText(R.string.zds_unsuccessful_feedback);
				setConfirmEnable();
			}
		});
		data.startLoad();
		// The button stays disabled until one of the two listeners above calls setConfirmEnable.
		setConfirmUnable();
		UiUtil.hideSoftKeyboard(ZdsApp.get(), feedbackInfoEt);
		UiUtil.hideSoftKeyboard(ZdsApp.get(), feedbackInfoEmail);
	}

	/**
	 * check mail
	 */
	public boolean isEmail(String strEmail) {
		String patternStr = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern p = Pattern.compile(patternStr);
		Matcher m = p.matcher(strEmail);
		return m.matches();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.zds_feedback);
		bar = (Zds_TitleBar) findViewById(R.id.titlebar);
		bar.setAboutStyle();
		feedbackButton = (Button)findViewById(R.id.zds_feedback_button);
		feedbackButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String feedbackInfo = feedbackInfoEt.getText().toString().trim();
				// Only the trimmed text is checked here. sendMessage repeats its own checks on the
				// raw field values.
				if(feedbackInfo!=null&&feedbackInfo.length()>0){
					sendMessage();
				}else{
					String alertInfo = getResources().getString(R.string.Feedback_can_not_be_empty);
					Toast.makeText(ZdsApp.get().getActivity(), alertInfo, Toast.LENGTH_LONG).show();
				}
			}
		});
		feedbackInfoEt = (EditText) findViewById(R.id.zds_feedback_et);
		feedbackInfoEmail = (EditText) findViewById(R.id.zds_feedback_email);
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		getNavigationBar().setSettingStyle();
		getNavigationBar().setTitle(getString(R.string.feedback));
		// The task runs on the Timer's own thread 500 ms after each resume, and every resume
		// creates another Timer.
		Timer t = new Timer();   
		t.schedule(new TimerTask() { 
		   @Override 
		   public void run() {
			   Zds_FeedbackActivity.this.showSoftKeyboard();
		   } 
		}, 500);
		bar.setBackBtnOnClick(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UiUtil.hideSoftKeyboard(ZdsApp.get(), feedbackInfoEt);
				UiUtil.hideSoftKeyboard(ZdsApp.get(), feedbackInfoEmail);
				onBackPressed();
			}
		});
	}

	public void showSoftKeyboard() {
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);   
		// Flag 0 asks for the keyboard on the email field with no extra options.
		im.showSoftInput(feedbackInfoEmail, 0);    
	}
	
	public void setConfirmUnable() {
		feedbackButton.setEnabled(false);
		feedbackButton.setText(getString(R.string.feedback_submit));	
	}
	
	public void setConfirmEnable() {
		feedbackButton.setEnabled(true);
		feedbackButton.setBackgroundResource(R.drawable.ufo_common_button_bg);	
	}

}
