/*
 * A Dialog that posts a comment and star rating to the comment endpoint through UgcModel and
 * reports the outcome with toasts. sendComment reads the text, stars and a fixed name from a
 * CommentLayout, then sets isSending to block repeat posts. Both the success and error listeners
 * clear that flag. On success it may also update the stored comment count for the game shown in
 * the detail screen, then runs the optional AfterPostCommentCallback.
 */
package com.evtator.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixlevan.R;
import com.ixlevan.Zds_Software_Detial_Activity;
import com.evtator.ZdsApp;
import com.evtator.data.model.OnDataChangedListener;
import com.evtator.data.model.UgcModel;
import com.evtator.fragment.GameDetaiFragment;
import com.evtator.net.UriHelper;
import com.evtator.util.PreferenceUitl;
import com.evtator.util.ToastUtil;

import java.util.HashMap;

public class CommentDialog extends Dialog {

    Dialog commentDialog;
    private AfterPostCommentCallback afterPostCommentCallback;
    private boolean isSending;
    private UgcModel data;
    private Context context;
    private String resourceTypeId;
    private String gameId;


    public CommentDialog(Context context, int theme,String resourceTypeId,String gameId) {
        super(context, theme);
        this.context = context;
        // The context is cast to Activity, so it must be one or construction throws
        // ClassCastException.
        setOwnerActivity((Activity) context);
        this.resourceTypeId = resourceTypeId;
        this.gameId = gameId;
    }

    public void sendComment(CommentLayout commentView,String user, String comment,int starNum) {
        // While a post is in flight, further calls do nothing; only the listeners below clear the
        // flag.
        if (!isSending) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("name", commentView.getName());
            params.put("cmnt", commentView.getComment());
            // Stars are sent as the truncated whole-number rating from commentView.
            params.put("stars", String.valueOf(commentView.getStar()));
            params.put("rtype", resourceTypeId);
            params.put("rid", gameId);
            isSending = true;
            data = new UgcModel(UriHelper.getAddCommentUri().toString(), ZdsApp.get().getDfeApi() ,params);
            data.addDataChangedListener(new OnDataChangedListener() {

                @Override
                public void onDataChanged() {
                    //判断是否有游戏详情界面，有则修改该界面中的评论信息

                    if (resourceTypeId.equals(String.valueOf(GameDetaiFragment.rid)) && gameId.equals(String.valueOf(GameDetaiFragment.gid))){
                        // The count is saved only when this dialog targets the same resource type
                        // and id as GameDetaiFragment's static rid and gid. For type 3 and game 42
                        // the key is KEY_COUNT_3_42.
                        int cnt = data.getCnt();
                        String key = "KEY_COUNT_" + resourceTypeId +"_" + gameId;
                        PreferenceUitl.getInstance(context).saveInt(key, cnt);
                        // The detail activity is updated only when the returned count exceeds the
                        // one the fragment holds.
                        if(cnt > GameDetaiFragment.cnt){
                            Zds_Software_Detial_Activity.changeCommentCnt(cnt);
                        }
                    }

                    ToastUtil.getInstance(ZdsApp.get()).makeText(R.string.zds_comment_uploading_succeed);
                    isSending = false;
                    // The callback runs only after a successful post, never on error.
                    if (afterPostCommentCallback != null) {
                        afterPostCommentCallback.afterPostComment();
                    }
                }
            });
            data.addErrorListener(new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    ToastUtil.getInstance(ZdsApp.get()).makeText(R.string.zds_comment_uploading_fail);
                    isSending = false;
                }
            });
            data.startLoad();
        }


    }

    public void setCallback(AfterPostCommentCallback callback) {
        this.afterPostCommentCallback = callback;
    }


    public interface AfterPostCommentCallback {
        public void afterPostComment();
    }


}
