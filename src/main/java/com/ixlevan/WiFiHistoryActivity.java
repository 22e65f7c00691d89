package com.ixlevan;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.alsabex.zeroflowshare.db.ShareHistoryDao;
import com.alsabex.zeroflowshare.domain.ShareHistoryBean;
import com.evtator.adapter.WiFiHistoryAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists share-history records in a ListView, with two tab buttons switching between category "2"
 * records (loaded in onCreate) and category "1" records (loaded on first tap, then cached). Both
 * tabs fill one adapterList that the adapter holds, so a switch clears and refills that list and
 * then notifies the adapter. The selected tab gets the selected state and the "write" text color,
 * and the other tab reverts to black.
 */
public class WiFiHistoryActivity extends Activity {
  private ListView listView;
  private WiFiHistoryAdapter adapter;
  private Button rightButton;
  private Button leftButton;
  private Button back;
  private ShareHistoryDao dao;
private List<ShareHistoryBean> beansShare;
private List<ShareHistoryBean> beansReceive;
  /**
   * This same list object is handed to WiFiHistoryAdapter, so it must be changed in place;
   * assigning a new list would leave the adapter showing the old one.
   */
  private List<ShareHistoryBean> adapterList=new ArrayList<ShareHistoryBean>();
  private View.OnClickListener l = new View.OnClickListener() {

    @Override
    public void onClick(View v) {
      switch (v.getId()) {
        case R.id.wifi_transceiver_record_but:
          // Reuses beansShare loaded in onCreate, so records written after the screen opened do
          // not appear.
          adapterList.clear();
          adapterList.addAll(beansShare);
          adapter.notifyDataSetChanged();
          setRightButtonSelected();
          break;

        case R.id.wifi__receiving_task_but:
          // Loaded lazily on the first tap and cached; later taps reuse the same list without
          // querying again.
          if (beansReceive == null) {
            beansReceive = dao.selectCategoryHistory("1");
          }
          adapterList.clear();
          adapterList.addAll(beansReceive);
          adapter.notifyDataSetChanged();
          setLeftButtonSelected();
          break;
          case R.id.wifi_share_next_back_btn:
        	  finish();
        	  break;


        default:
          break;
      }
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.wifi_history);
    initView();

    dao = new ShareHistoryDao(this);
    beansShare = dao.selectCategoryHistory("2");
    // The screen opens on the category "2" records with rightButton marked selected.
    adapterList.addAll(beansShare);
    adapter = new WiFiHistoryAdapter(this, adapterList);

    listView.setAdapter(adapter);
    setRightButtonSelected();
  }

  private void initView() {
    listView = (ListView) findViewById(R.id.listView1);
    rightButton = (Button) findViewById(R.id.wifi_transceiver_record_but);
    leftButton = (Button) findViewById(R.id.wifi__receiving_task_but);
    back = (Button) findViewById(R.id.wifi_share_next_back_btn);

    rightButton.setOnClickListener(l);
    back.setOnClickListener(l);
    leftButton.setOnClickListener(l);


  }

  /**
   * setSelected lets the buttons' drawable states change, while the text colors are swapped by
   * hand because the code sets them directly.
   */
  private void setLeftButtonSelected() {
    leftButton.setSelected(true);
    rightButton.setSelected(false);
    int selectedColor = getResources().getColor(R.color.zds_text_color_write);
    int normalColor = getResources().getColor(R.color.zds_text_color_black);
    leftButton.setTextColor(selectedColor);
    rightButton.setTextColor(normalColor);
  }

  private void setRightButtonSelected() {
    leftButton.setSelected(false);
    rightButton.setSelected(true);
    int selectedColor = getResources().getColor(R.color.zds_text_color_write);
    int normalColor = getResources().getColor(R.color.zds_text_color_black);
    leftButton.setTextColor(normalColor);
    rightButton.setTextColor(selectedColor);
  }

}
