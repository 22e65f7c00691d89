/*
 * Runs the search screen. searchKey checks the typed keyword: it must be non-blank and the network
 * must be up. It then stores the keyword as the app-wide search key and calls searchFunction,
 * which builds a paginated result list and binds it to the list view. Tapping a result opens the
 * detail screen with that ResourceTO and logs the click against the current search URI. A loading
 * overlay covers the layout while results load, and its retry click reloads the existing list. The
 * adapter's local receiver is unregistered in onPause and registered again in onResume.
 */
package com.ixlevan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtator.ZdsApp;
import com.evtator.adapter.ResourceListAdapter;
import com.evtator.data.api.Api;
import com.evtator.data.model.OnDataChangedListener;
import com.evtator.data.model.ResourcePaginatedList;
import com.evtator.data.to.ResourceTO;
import com.evtator.net.UriHelper;
import com.evtator.provider.ProviderHelper;
import com.evtator.ui.widget.Component_ListView;
import com.evtator.ui.widget.MyEditTextWatcher;
import com.evtator.ui.widget.Zds_Http_Loading;
import com.evtator.util.PreferenceUitl;
import com.evtator.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

public class Zds_SearchActivity extends BaseActivity {
    private TextView text;
    /**
     * First visible list row, saved in onPause and restored through setSelection each time
     * searchFunction binds a new adapter, so the scroll position survives.
     */
    int  position;
    private EditText editText;
    private Button searchBtn;
    private TextView editCancel;
    private ResourceListAdapter adapter;
    private Component_ListView listview;
    private Zds_Http_Loading loadingBar;
    /**
     * Current result list; null until the first search, and reused when a held-search URI repeats
     * the same key.
     */
    private ResourcePaginatedList data = null;
    /**
     * Keyword the current data was built for; compared against the key of a held-search URI to
     * decide whether to reuse data.
     */
    private String key = null;
    /**
     * Intent URI last taken up by searchFunction; reset to null when the intent data is absent or
     * equals it, so each distinct URI is used once.
     */
    private Uri myUri = null;
    /**
     * True when the activity was started with intent data; onBackPressed then goes to the main
     * screen instead of the default back.
     */
    private boolean isFromWeb = false;
    /**
     * Set by the title-bar back button just before onBackPressed runs.
     */
    public boolean onBackPress = false;
    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zds_search);
        RelativeLayout layout = (RelativeLayout)findViewById(R.id.allView);
        editText = (EditText) findViewById(R.id.zds_titlebar_key_et);
        // Focus goes to the field at once so the keyboard shown later from onResume targets it.
        editText.requestFocus();
        searchBtn = (Button) findViewById(R.id.zds_titlebar_search_btn);
        editCancel = (TextView) findViewById(R.id.zds_titlebar_editcancel_btn);
        findViewById(R.id.zds_titlebar_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Keyboard is hidden before the back navigation starts.
                hideSoftKeyboard();
                onBackPress = true;
                onBackPressed();
            }
        });
        searchBtn.setOnClickListener(searchBtnListener);
        editCancel.setOnClickListener(editCancelBtnListener);
        initTextChangedListener();
        editText.setCursorVisible(true);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        // The IME shows a search action; the key listener below turns Enter key-up into searchKey.
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setOnKeyListener(editTextOnKeyListener);
        editText.addTextChangedListener(new MyEditTextWatcher(60, editText));

        listview = (Component_ListView) findViewById(R.id.listview);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	 // REORDER_TO_FRONT brings an existing detail activity forward instead of stacking
            	 // a new one; the item travels under "KEY_ITEM", which the detail screen reads.
            	 Intent intent = new Intent(ZdsApp.get(), Zds_Software_Detial_Activity.class);
                 intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                 Bundle bundle = new Bundle();
                 ResourceTO item = (ResourceTO) listview.getAdapter().getItem(position);
                 bundle.putParcelable("KEY_ITEM", item);
                 intent.putExtras(bundle);
                 startActivity(intent);
                 // Logs a "PV" click with the item URI and a search URI built from the stored
                 // app-wide key.
                 ZdsApp.get().getAnalytics().logOnClick("PV", null, UriHelper.getItemUri(item.id), 
                		 UriHelper.getSearchUri(ZdsApp.get().getSearchKey(), -1, -1));
            }
        });
        text = (TextView) findViewById(R.id.null_result);
        // Height and text size are scaled by ZdsApp.SCALE_X and ZdsApp.DENSITY, so the
        // empty-result label keeps its proportions across screens.
        text.setHeight((int)(75*ZdsApp.SCALE_X));
        text.setTextColor(Color.BLACK);
        text.setGravity(Gravity.CENTER);
        text.setText(getString(R.string.search_no_content));
        text.setTextSize(12*ZdsApp.DENSITY);
        text.setVisibility(View.GONE);
        // Any intent data marks the launch as coming from a link, which changes back handling and
        // lets searchFunction read a held-search URI.
        if (getIntent().getData() != null) {
            isFromWeb = true;
        }
        // The overlay is added last to the root RelativeLayout, fills it and so draws over the
        // list.
        RelativeLayout.LayoutParams barLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        barLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingBar = new Zds_Http_Loading(this);
        loadingBar.setLayoutParams(barLP);
        layout.addView(loadingBar);
        // Hidden until a search starts; its click listener is the retry handler.
        hideLoadingBar();
        setLoadingbarOnClickListener(mRetryClickListener);
    }

    protected void setLoadingbarOnClickListener(View.OnClickListener listener) {
        loadingBar.setLoadingbarOnClickListener(listener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.unregisterLocalReceiver();
        }
        // Saved here so the next searchFunction can scroll back to the same row.
        position = listview.getListView().getFirstVisiblePosition();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // show the keyboard with a short delay so the window is ready for input
    	Timer timer = new Timer();
    	timer.schedule(new TimerTask() {
    		
    		@Override
    		public void run() {
    	        showSoftKeyboard();
    			
    		}
    	}, 500);
        // Re-registers the receiver that onPause removed; stays off until the first search creates
        // an adapter.
        if (adapter != null) {
            adapter.registerLocalReceiver();
        }
    }

    public void notifyUpgradeCnt() {
        ProviderHelper.getUpgradableCnt(this);
    }

    @Override
    public void onBackPressed() {
        // With intent data, the main screen is brought to front and this activity is not finished.
        if (!isFromWeb) {
            super.onBackPressed();
        } else {
            Intent intent = new Intent(this, Zds_MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
    }  
  
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}
  
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Puts the cursor after the last character, e.g. "abc" leaves the selection at 3.
     */
    public void setSearchText(CharSequence backupKey) {
        editText.setText(backupKey);
        Editable etable = editText.getText();
        Selection.setSelection(etable, etable.length());
    }

    public void clearFocus()
    {
        editText.clearFocus();
    }

    /**
     * Focuses the field, moves the cursor to the end, toggles the soft input, then selects all so
     * new typing replaces the whole keyword.
     */
    public void setFocus() {
        editText.requestFocus();
        editText.setSelection(editText.length());
        ((InputMethodManager)(getSystemService(INPUT_METHOD_SERVICE))).toggleSoftInput(
                0, InputMethodManager.HIDE_NOT_ALWAYS);
        editText.selectAll();
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public void showSoftKeyboard() {
        InputMethodManager im = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        im.showSoftInput(editText, 0);
    }
    public EditText getEditText(){
    	return editText;
    }
    /**
     * Drops only the plain space character ' '; tabs and other whitespace stay. Example: "a b  c"
     * gives "abc", and an empty string gives "".
     */
    public String cleanFlag(String str) {
        StringBuilder temp = new StringBuilder();
        char[] testCharArray = str.toCharArray();
        for (int i = 0; i < testCharArray.length; i ++) {
            char temcharo = testCharArray[i];
            if (temcharo != ' ') {
                temp.append(temcharo);
            }
        }
        return temp.toString();
    }

    /**
     * Text that trims to empty, such as "   ", only shows a toast. Otherwise the untrimmed text is
     * stored as the search key, and only when a network is connected.
     */
    private void searchKey() {
        if (editText.getText().toString().trim().equals("")) {
            ToastUtil.getInstance(this).makeText(getString(R.string.search_no_input));
        } else {
        	hideSoftKeyboard();
            ZdsApp zdsApp = ZdsApp.get();
            if (zdsApp.hasConnectedNetwork()) {
                ZdsApp.get().setSearchKey(editText.getText().toString());
                searchFunction();
            } else {
                ToastUtil.getInstance(zdsApp.getContext()).makeText(R.string.zds_dialog_no_network_title);
            }
        }
    }

    /**
     * Without a network only a toast is shown; with one, the overlay appears and the current list
     * retries loading if it exists.
     */
    protected View.OnClickListener mRetryClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View view) {
            if (!ZdsApp.get().hasConnectedNetwork()) {
                ToastUtil.getInstance(ZdsApp.get().getContext()).makeText(R.string.zds_dialog_no_network_title);
            } else {
                showLoadingBar();
                if(data != null)
                    data.retryLoadItems();
            }
        }
    };

    /**
     * The search button is disabled here and re-enabled only by the data-changed callback, which
     * blocks overlapping searches.
     */
    private void searchFunction(){
        searchBtn.setEnabled(false);
        // The old adapter stops receiving local broadcasts before it is replaced.
        if (adapter != null) {
            adapter.unregisterLocalReceiver();
        }
        // The "no content" label stays hidden until the new data reports its count.
        text.setVisibility(View.GONE);
        // A URI different from myUri is taken up once. The same URI again, or none, sets myUri to
        // null, so later searches fall back to the app-wide key.
        Uri uri = getIntent().getData();
        if (uri != null && !uri.equals(myUri)) {
            myUri = uri;
        } else {
            myUri = null;
        }
        if (UriHelper.isHoldedSearchUrl(myUri)){
            // Same held key as the last search: the existing data is rebound to a fresh adapter
            // and reloaded. The method returns early, with no overlay and no new listener.
            if (UriHelper.getKeyByHoldedSearchUrl(uri).equals(key)) {
                adapter = new ResourceListAdapter(data);
                listview.setAdapter(adapter);
                data.startLoadItems();
                listview.setSelection(position);
                adapter.registerLocalReceiver();
                return;
            } else {
                key = UriHelper.getKeyByHoldedSearchUrl(uri);
            }
        } else {
            key = ZdsApp.get().getSearchKey();
        }
        Api dfeApi = ZdsApp.get().getDfeApi();
        // Fresh searches always start at page 1 with the app's default page size.
        String searchUrl = UriHelper.getSearchUri(key, 1, ZdsApp.get().getDefaultPageSize()).toString();
        data = new ResourcePaginatedList(dfeApi, searchUrl, true);
        adapter = new ResourceListAdapter(data);
        listview.setAdapter(adapter);
        data.startLoadItems();
        showLoadingBar();
        listview.setSelection(position);
        adapter.registerLocalReceiver();
        // On each data change: re-enable search, hide the overlay, and show the empty label when
        // the count is 0.
        data.addDataChangedListener(new OnDataChangedListener() {
            @Override
            public void onDataChanged() {
                searchBtn.setEnabled(true);
                hideLoadingBar();
                if (data != null && data.getCount() != 0) {
                    text.setVisibility(View.GONE);
                } else {
                    text.setVisibility(View.VISIBLE);
                }
            }

        });
        notifyUpgradeCnt();
        ProviderHelper.getUpgradableCnt(this);
    }

    private View.OnClickListener searchBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks do nothing while the button is not visible.
            if (searchBtn.getVisibility() == View.VISIBLE) {
                searchKey();
            }
        }
    };

    private void initTextChangedListener() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only when the field has text, e.g. hidden again after
                // it clears the field.
                if (s.length() > 0) {
                    editCancel.setVisibility(View.VISIBLE);
                } else {
                    editCancel.setVisibility(View.GONE);
                }
            }
        });
    }

    private View.OnClickListener editCancelBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        	// Clears the saved "KEY_SEARCH" preference, the field and the app-wide key together.
        	PreferenceUitl.getInstance(Zds_SearchActivity.this).remove("KEY_SEARCH");
            editText.setText("");
            ZdsApp.get().setSearchKey("");
        }
    };
    
    View.OnKeyListener editTextOnKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
           // Searches only on the Enter key-up, so one press triggers one search; returning false
           // still lets the event through.
           if (keyCode == KeyEvent.KEYCODE_ENTER) {
              if (event.getAction() == KeyEvent.ACTION_UP) {
            	  searchKey();
              }

                return false;
            }

            return false;
        }
    };
    /**
     * Null guard in case this is called before onCreate has created the overlay.
     */
    protected void showLoadingBar() {
        if (loadingBar != null) {
            loadingBar.showLoadingBar();
        }
    }

    protected void hideLoadingBar() {
        if (loadingBar != null) {
            loadingBar.hideLoadingBar();
        }
    }

    protected void showErrorbar() {
        if (loadingBar != null) {
            loadingBar.showErrorBar();
        }
    }
}
