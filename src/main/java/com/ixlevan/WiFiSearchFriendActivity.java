/*
 * Lists peers as they join. The client map from the ConnenctedClient singleton is copied into
 * users, shown through WiFiFriendAdapter, and kept current while a background thread polls the
 * map. The poller never touches views: it compares the map size with client_num and posts
 * HAS_FRIEND or CHANGE_FRIEND, and the handler refills the list on the main thread. client_num is
 * written by both threads. The static isRunning flag is set in onCreate and cleared in onDestroy
 * to stop the poller.
 */
package com.ixlevan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.alsabex.zeroflowshare.domain.User;
import com.alsabex.zeroflowshare.utils.ConnenctedClient;
import com.evtator.adapter.WiFiFriendAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WiFiSearchFriendActivity extends Activity {
    private Button                     back;
    private ListView                   listView;
    private List<User>                 users;
    private WiFiFriendAdapter          adapter;
    private int                        client_num      = 0;
    private ProgressDialog             dialog;
    /**
     * Static, so every instance of this screen shares the flag; volatile, so the polling thread
     * sees the write made in onDestroy.
     */
    public volatile static boolean         isRunning       = true;
    /**
     * The poller chooses HAS_FRIEND only while the searching dialog is still open, and
     * CHANGE_FRIEND otherwise.
     */
    private final int                  HAS_FRIEND      = 1;
    private final int                  CHANGE_FRIEND   = 2;

    /**
     * Both messages refill users from the client map and refresh the adapter on the main thread.
     * HAS_FRIEND also closes the searching dialog.
     */
    private Handler                    handler         = new Handler() {
                                                           @Override
                                                           public void handleMessage(Message msg) {
                                                               switch (msg.what) {
                                                                   case HAS_FRIEND:
                                                                       refrushData();
                                                                       adapter.notifyDataSetChanged();
                                                                       dismissDialog();
                                                                       break;
                                                                   case CHANGE_FRIEND:
                                                                       refrushData();
                                                                       adapter.notifyDataSetChanged();
                                                                       break;
                                                                   default:
                                                                       break;
                                                               }
                                                           }
                                                       };
    private View.OnClickListener       l               = new View.OnClickListener() {

                                                           @Override
                                                           public void onClick(View v) {
                                                               switch (v.getId()) {
                                                                   case R.id.wifi_connected_next_back_but:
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
        setContentView(R.layout.wifi_search_friends);
        back = (Button) findViewById(R.id.wifi_connected_next_back_but);
        back.setOnClickListener(l);
        listView = (ListView) findViewById(R.id.listView1);
        // users is created once here and handed to the adapter; refrushData later clears and
        // refills this same list object rather than making a new one.
        Map<String, User> clients = ConnenctedClient.getInstance()
                .getAllClient();
        Set<Map.Entry<String, User>> entrys = clients.entrySet();
        Iterator<Map.Entry<String, User>> it = entrys.iterator();
        users = new ArrayList<User>();
        while (it.hasNext()) {
            users.add(it.next().getValue());
        }
        // client_num holds how many clients the list was last filled or asked to refill with. The
        // poller compares the map size against it to notice changes.
        client_num = users.size();
        adapter = new WiFiFriendAdapter(WiFiSearchFriendActivity.this, users);
        listView.setAdapter(adapter);
        // The listener body is empty, so tapping a friend row has no effect.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int posit,
                    long id) {
            }
        });
        // The searching dialog appears only when no client is known yet; here it is cancelable
        // (last argument true).
        if (users.size() == 0) {
            dialog = ProgressDialog.show(WiFiSearchFriendActivity.this,
                    getString(R.string.wifi_prompt), getString(R.string.wifi_search_friend),
                    true, true);
        }
        // onDestroy of a previous instance cleared the flag
        isRunning = true;
        // Started only after users, client_num and dialog are set, since the poller reads
        // client_num and dialog from its first pass.
        new Thread(new SearchFriendRunnable()).start();
    }

    /**
     * Nulling the field after dismissing is what the poller uses to stop sending HAS_FRIEND.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Refills users in place from the current client map. It runs on the main thread, when the
     * handler takes the polling thread's message.
     */
    public void refrushData() {
        Map<String, User> clients = ConnenctedClient.getInstance()
                .getAllClient();
        Set<Map.Entry<String, User>> entrys = clients.entrySet();
        Iterator<Map.Entry<String, User>> it = entrys.iterator();
        // Clearing first makes a client that has left the map leave the list too; entries are
        // added in the map's iteration order.
        users.clear();
        while (it.hasNext()) {
            users.add(it.next().getValue());
        }
        // Resynchronises client_num with what is displayed, so the poller posts no further
        // CHANGE_FRIEND until the map size differs again.
        client_num = users.size();
    }

    /**
     * Inner class, so it can read the activity's dialog, client_num and handler directly.
     */
    class SearchFriendRunnable implements Runnable {

        @Override
        public void run() {
            // Each pass re-reads the client map with no pause between passes; the loop ends only
            // once isRunning is false.
            while (isRunning) {
                {
                    Map<String, User> clients = ConnenctedClient.getInstance()
                            .getAllClient();
                    // Only the count is compared, not the members: if one client leaves and
                    // another joins between passes, nothing is posted. For example, client_num 2
                    // and a map grown to 3 sets client_num to 3 and posts CHANGE_FRIEND once.
                    int size = clients.size();
                    // A non-null dialog means the first client is still awaited. Once the map has
                    // entries, HAS_FRIEND refreshes the list and closes the dialog.
                    if (clients.size() != 0
                            && dialog != null) {
                        // Until the handler has run and nulled dialog, each pass posts another
                        // HAS_FRIEND; updating client_num here keeps the else branch quiet
                        // afterwards.
                        client_num = size;
                        handler.sendEmptyMessage(HAS_FRIEND);
                    } else {
                        if (clients.size() != client_num) {
                            client_num = size;
                            handler.sendEmptyMessage(CHANGE_FRIEND);
                        }
                    }
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static flag lets the poll loop end; the thread is not joined, so it may
        // finish a pass after destruction.
        isRunning = false;
    }
}
