/*
 * Screen that receives shared files over Wi‑Fi. onCreate shows a searching dialog and starts a
 * ReceiveClientRunnable on its own thread, giving it this activity, a peer host, the share port
 * and the handler. The handler runs on the main thread and turns message codes into UI changes. It
 * closes or opens the progress dialog, replaces the status text with the incoming file list, and
 * moves per-file progress bars. The dialog field is shared between those cases, and dismissDialog
 * clears it after closing.
 */
package com.ixlevan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alsabex.zeroflowshare.domain.ShareHistoryBean;
import com.alsabex.zeroflowshare.net.ReceiveClientRunnable;
import com.alsabex.zeroflowshare.utils.Contants;
import com.alsabex.zeroflowshare.utils.PeerHost;
import com.evtator.adapter.WiFiReceiveFilesAdapter;

import java.util.List;

public class WiFiReceiveActivity extends Activity {
    /**
     * Message codes compared with msg.what in the handler; each value selects one switch case, so
     * the values must stay distinct.
     */
    public static final int NO_SHARE = 1;
    public static final int WAIT_RECEIVE = 2;
    public static final int RECEIVE_FILES = 3;
    public static final int RECEIVE_FILES_OVER = 4;
    public static final int RECEIVE_UPDATE = 5;
    public static final int MEMORY_OUT = 6;
    /**
     * Fixed peer address, wrapped by PeerHost.of when the receive thread starts in onCreate.
     */
    private static final String IP = "192.168.43.1";
    private Button back;
    private ProgressDialog dialog;
    private TextView textView;
    private ListView listView;
    private WiFiReceiveFilesAdapter adapter;

    /**
     * Created during construction on the main thread, so work that the receive thread requests
     * through it is done on the main thread.
     */
    private Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case NO_SHARE:
                    dismissDialog();
                    textView.setText(getString(R.string.wifi_no_share));
                    break;
                case WAIT_RECEIVE:// 等待接受文件
                    dismissDialog();
                    // msg.obj must be non-null here, because its string form is placed between the
                    // two resource strings.
                    textView.setText(getString(R.string.wifi_waiting_friends)
                            + msg.obj.toString()
                            + getString(R.string.wifi_send_files));
                    break;
                case RECEIVE_FILES:// 即将接受文件
                    // Indeterminate and not cancelable (last two arguments true and false), so the
                    // user cannot close it; it stays until RECEIVE_FILES_OVER or MEMORY_OUT calls
                    // dismissDialog.
                    dialog = ProgressDialog.show(WiFiReceiveActivity.this,
                            getString(R.string.wifi_prompt),
                            getString(R.string.wifi_receive_files),
                            true, false);
                    textView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    // The cast to the file list is unchecked. The adapter built here is kept in a
                    // field because RECEIVE_UPDATE writes progress through it, so this message
                    // must arrive before any update.
                    List<ShareHistoryBean> files = (List<ShareHistoryBean>) msg.obj;
                    adapter = new WiFiReceiveFilesAdapter(WiFiReceiveActivity.this, files);
                    listView.setAdapter(adapter);
                    break;
                case RECEIVE_FILES_OVER:// 接受文件完毕
                    dismissDialog();
                    Toast.makeText(WiFiReceiveActivity.this,
                            getString(R.string.wifi_transfered_files),
                            Toast.LENGTH_LONG).show();
                    break;
                case RECEIVE_UPDATE:// 更新
                    // arg1 is the row in the list whose progress bar changes, and arg2 is the new
                    // progress value.
                    int which = msg.arg1;
                    int progress = msg.arg2;
                    adapter.setProgress(which, progress);
                    // A ListView's children are only its laid-out rows, so the list position is
                    // turned into a child index by subtracting the first visible position; for
                    // example, row 7 with first visible 5 is child 2.
                    View v = listView.getChildAt(which - listView.getFirstVisiblePosition());
                    // rows that are not currently laid out have no child view; the adapter shows
                    // the stored progress when they are
                    if (v != null) {
                        // The cast relies on each row view carrying the adapter's ViewHolder as
                        // its tag.
                        WiFiReceiveFilesAdapter.ViewHolder holder = (WiFiReceiveFilesAdapter.ViewHolder) v.getTag();
                        holder.bar.setProgress(progress);
                    }
                    break;
                case MEMORY_OUT:// 内存不足
                    dismissDialog();
                    Toast.makeText(WiFiReceiveActivity.this, getString(R.string.wifi_sd_low), Toast.LENGTH_LONG)
                            .show();
                default:
                    break;
            }
        }
    };

    private View.OnClickListener l = new View.OnClickListener() {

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
        setContentView(R.layout.wifi_receive);
        back = (Button) findViewById(R.id.wifi_connected_next_back_but);
        back.setOnClickListener(l);
        textView = (TextView) findViewById(R.id.textView1);
        listView = (ListView) findViewById(R.id.listView1);
        // Shown while the peer is searched for; NO_SHARE or WAIT_RECEIVE closes it through
        // dismissDialog.
        dialog = ProgressDialog.show(WiFiReceiveActivity.this,
                getString(R.string.wifi_prompt), getString(R.string.wifi_search_friend),
                true, false);
        // Networking runs off the main thread; the handler is passed in so its messages are
        // handled on the main thread.
        new Thread(new ReceiveClientRunnable(this, PeerHost.of(IP), Contants.PORT_SHARE_FILES, handler)).start();
    }

    /**
     * Safe to call repeatedly: the field is nulled after dismissing, so a later call from another
     * message case does nothing.
     */
    protected void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
