/*
 * Base for activities with a Zds_TitleBar: subclasses must assign bar in onCreate, because
 * onResume wires its back button to onBackPressed and would fail on a null bar. The menu key is
 * swallowed by returning true.
 */
package com.ixlevan;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.evtator.ui.widget.Zds_TitleBar;

//brief 所有使用titlebar的activity的基类，必须要有titlebar才能实例化的类
public abstract class TitlebarActivity extends BaseActivity {
	protected Zds_TitleBar bar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	public Zds_TitleBar getNavigationBar(){
		return bar;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		getNavigationBar().setBackBtnOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

    /* Disable the Menu Key */
    if (keyCode == KeyEvent.KEYCODE_MENU)
    	return true;
    else
        return super.onKeyDown(keyCode, event);

    }
}
