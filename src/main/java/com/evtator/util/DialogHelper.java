/*
 * Keeps one static reference per kind of app dialog so that show methods can build, show and later
 * dismiss it. Several show methods skip building a new dialog while the previous one of that kind
 * is still on screen. Most dialogs are AlertDialogs built from string resources, whose buttons
 * broadcast an exit, open system settings or another activity, or call back through
 * DialogClickListener. The comment, multi-upgrade, upgrade and disclaimer dialogs wrap a view
 * built by the caller in a styled Dialog with a transparent background. destroy clears every
 * reference, and onConfigurationChanged resizes a comment dialog that is showing.
 */
package com.evtator.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.ixlevan.BaseActivity;
import com.ixlevan.R;
import com.ixlevan.Zds_ApkManage_Activity;
import com.evtator.ZdsApp;
import com.evtator.broadcast.BroadcastHelper;
import com.evtator.softcontrol.service.ZdsService;
import com.evtator.ui.widget.CommentDialog;
import com.evtator.ui.widget.CommentLayout;
import com.evtator.ui.widget.DisclaimerDialog;
import com.evtator.ui.widget.MultiUpgradeLayout;
import com.evtator.ui.widget.UpgradeDialog;

public class DialogHelper {

	/**
	 * Each field holds the last dialog of its kind created here; the guarded show methods test it
	 * for null or isShowing before building another.
	 */
	private static Dialog disclaimerDialog;
	private static Dialog upgradeDialog;
	// 是否继续下载
	private static AlertDialog gprsDialog;
	// 无网络连接
	private static Dialog noNetWorkDialog;
	// 评论
	private static CommentDialog commentDialog;
	// 多应用提示管理
	private static Dialog mutiApp;
	// sdcard状态检测
	private static Dialog sdcardDialog;
	// PC提示框
	private static Dialog pcDialog;
	// game start
	private static Dialog netGameDialog;
	// 退出对话框
	private static Dialog exitDialog;

	private static ProgressDialog loadingDialog;

	/**
	 * Drops references only and does not dismiss dialogs still on screen; afterwards the dismiss
	 * methods find null and do nothing, so call them first if the dialogs should close.
	 */
	public static void destroy() {
		disclaimerDialog = null;
		upgradeDialog = null;
		gprsDialog = null;
		noNetWorkDialog = null;
		commentDialog = null;
		mutiApp = null;
		sdcardDialog = null;
		pcDialog = null;
		netGameDialog = null;
		exitDialog = null;
		loadingDialog = null;
	}

	/**
	 * 获取是否下载弹出框
	 */
	public static void showGprsDownloadDialog(DialogInterface.OnClickListener listener) {
		// No isShowing check: each call builds a new dialog and overwrites gprsDialog, which
		// showGPRSDialog also uses, so an earlier instance can no longer be reached by
		// dismissGPRSDialog. The null negative listener just lets the button close the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				ZdsApp.get().getActivity());
		builder.setTitle(R.string.zds_dialog_title);
		builder.setMessage(R.string.zds_gprs_message);
		builder.setPositiveButton(R.string.dialog_button_ok, listener);
		builder.setNegativeButton(R.string.dialog_button_no, null);
		gprsDialog = builder.create();
		gprsDialog.show();
	}

	/**
	 * 非Wi-Fi网络箭头框
	 */
	public static synchronized void showGPRSDialog(Context context,
			final DialogClickListener listener) {
		// Shares gprsDialog with showGprsDownloadDialog, so while either dialog is showing this
		// call does nothing and the given listener is dropped.
		if (gprsDialog == null || !gprsDialog.isShowing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);

			builder.setIcon(R.drawable.icon);
			builder.setTitle(R.string.zds_dialog_title);
			builder.setMessage(R.string.zds_not_mobile_network_message);

			builder.setPositiveButton(R.string.confirm,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ZdsService.getInstance();
							dialog.dismiss();
							if (listener != null) {
								listener.onPositiveClick();
							}
						}
					});
			builder.setNegativeButton(R.string.zds_exit,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The exit broadcast goes out before the listener runs; AlertDialog
							// closes the dialog itself after a button click.
							BroadcastHelper.sendExit();
							if (listener != null) {
								listener.onNegativeClick();
							}
						}
					});
			builder.setNeutralButton(R.string.zds_setting,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(
									android.provider.Settings.ACTION_WIRELESS_SETTINGS);
							// NEW_TASK is needed because the intent is started from the
							// application object rather than from an activity.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							ZdsApp.get().startActivity(intent);
						}
					});
			// dialog点击返回没有相应动作
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// Back only closes the dialog; neither listener callback runs on cancel.
					dialog.dismiss();
				}
			});
			gprsDialog = builder.create();
			gprsDialog.show();
		}
	}

	/**
	 * 隐藏GPRS
	 */
	public static void dismissGPRSDialog() {
		// Null guard makes this a no-op when no GPRS dialog was ever created.
		if (gprsDialog != null) {
			gprsDialog.dismiss();
		}
	}

	/**
	 * 退出
	 */
	public static boolean showExitDialog(Context context) {
		// Returns true whether or not a new dialog was shown, so the caller always sees the
		// request as handled.
		if (exitDialog == null || !exitDialog.isShowing()) {
			exitDialog = new AlertDialog.Builder(context)
					.setTitle(R.string.zds_exit)
					.setMessage(R.string.dialog_exit_title)
					.setCancelable(true)
					.setPositiveButton(R.string.confirm,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									BroadcastHelper.sendExit();
								}
							})
					.setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// Only the cancel button resets BaseActivity.isExit; closing
									// with back (the dialog is cancelable) skips this handler, so
									// the flag keeps its value.
									BaseActivity.isExit = false;
								}
							}).create();
			exitDialog.show();
		}
		return true;
	}

	/**
	 * PC提示框
	 */
	public static void showPCDialog(final Context context) {
		if (pcDialog == null || !pcDialog.isShowing()) {
			pcDialog = new AlertDialog.Builder(context)
					.setTitle(R.string.dialog_usb_title)
					.setMessage(R.string.dialog_usb_content)
					.setCancelable(true)
					.setPositiveButton(R.string.confirm,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									Intent intent = new Intent(ZdsApp.get(),
											Zds_ApkManage_Activity.class);
									// REORDER_TO_FRONT brings an existing instance of the activity
									// forward instead of stacking a new one.
									intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
									context.startActivity(intent);
									ZdsApp.get().handleModeSwitch(false);
									dialog.dismiss();
								}
							})
					.setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();
								}
							}).create();
			pcDialog.show();
		}
	}

	/**
	 * 隐藏netGame
	 */
	public static void dismissNetGameDialog() {
		if (netGameDialog != null) {
			netGameDialog.dismiss();
		}
	}

	/**
	 * 显示评论
	 */
	public static void showCommentDialog(final Context context, String sId,
			String mId, CommentDialog.AfterPostCommentCallback afterPostCommentCallback) {
		// A new CommentDialog is built on every call, replacing the field even if an earlier one
		// is still showing.
		commentDialog = new CommentDialog(context, R.style.dialog_comment, sId,
				mId);
		// Pins this call's instance, so the confirm click sends and dismisses its own dialog even
		// after a later call has replaced commentDialog.
		final CommentDialog currentDialog = commentDialog;
		commentDialog.setCallback(afterPostCommentCallback);
		final CommentLayout commentView = new CommentLayout(context);
		commentView.setConfirmOnClick(new View.OnClickListener() {
			public void onClick(View v) {
				String user = commentView.getName();

				// The name is saved before it is checked, so an empty name is also written, and
				// the next showCommentDialog prefills whatever was saved.
				PreferenceUitl.getInstance(context).saveString("KEY_BBS_USER",
						user);
				// An empty or null name does not submit; the else branch fills in the default user
				// string so a second tap can go through.
				if (user != null && !user.equals("")) {

					String comment = commentView.getComment();
					// An empty comment shows a toast and keeps the dialog open; since the test is
					// "".equals, a null comment would reach sendComment.
					if ("".equals(comment)) {
						ToastUtil
								.getInstance(ZdsApp.get())
								.makeText(
										context.getResources().getString(
												R.string.ufo_enter_text));
					} else {
						currentDialog.sendComment(commentView, user, comment,
								commentView.getStar());
						currentDialog.dismiss();
					}

				} else {
					// 提交用户名为空
					user = context.getResources().getString(R.string.zds_user);
					commentView.setName(user);
				}
			}
		});
		// dimAmount 0.5 darkens what lies behind by half once FLAG_DIM_BEHIND is added below.
		commentDialog.getWindow().getAttributes().dimAmount = .5f;
		// ADJUST_RESIZE shrinks the window when the soft keyboard opens, keeping the input fields
		// visible.
		commentDialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		commentDialog.getWindow().setBackgroundDrawableResource(
				R.drawable.transparent);
		commentDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		String user = PreferenceUitl.getInstance(context).getString(
				"KEY_BBS_USER", "");
		commentView.initUser(user);
		commentDialog.setContentView(commentView);
		// Every showing starts with an empty comment and a rating of 3, while the name comes from
		// preferences.
		commentView.setComment("");
		commentView.setStar(3);
		// The first layout wraps content; onConfigurationChanged later sets the width from the
		// screen size.
		ZdsApp.get().initUiParams();
		commentDialog.getWindow().setLayout(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		commentDialog.show();
	}

	/**
	 * 隐藏评论
	 */
	public static void dismissCommentDialog() {
		if (commentDialog != null) {
			commentDialog.dismiss();
		}
	}

	/**
	 * 更新提示框
	 */
	public static void showMutiUpgradeAppDialog(Context context,
			MultiUpgradeLayout mutiViewGroup) {
		// No isShowing check: each call creates a new Dialog and overwrites mutiApp, so only the
		// latest one can be closed through dismissMutiUpgradeAppDialog.
		mutiApp = new Dialog(context, R.style.dialog_comment);
		mutiApp.getWindow().setBackgroundDrawableResource(
				R.drawable.transparent);
		mutiApp.setContentView(mutiViewGroup);
		mutiApp.show();
	}

	/**
	 * 隐藏更新提示
	 */
	public static void dismissMutiUpgradeAppDialog() {
		if (mutiApp != null) {
			mutiApp.dismiss();
		}
	}

	/**
	 * SD卡提示框
	 */
	public static void showSDcardDialog(Context context) {
		if (sdcardDialog == null || !sdcardDialog.isShowing()) {
			// The context parameter is not used; the builder takes the activity returned by
			// ZdsApp.
			AlertDialog.Builder builder = new AlertDialog.Builder(ZdsApp.get()
					.getActivity());
			builder.setIcon(R.drawable.icon);
			builder.setTitle(R.string.zds_dialog_title);
			builder.setMessage(R.string.zds_no_sdcard_message);
			// Not cancelable, so back cannot close it; it closes only through the exit button or
			// dismissSDcardDialog.
			builder.setCancelable(false);
			builder.setPositiveButton(R.string.zds_exit,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							BroadcastHelper.sendExit();
						}
					});
			sdcardDialog = builder.create();
			sdcardDialog.show();
		}
	}

	/**
	 * 隐藏SD卡提示框
	 */
	public static void dismissSDcardDialog() {
		if (sdcardDialog != null) {
			sdcardDialog.dismiss();
		}
	}

	/**
	 * 升级框
	 */
	public static void showUpgradeDialog(Context context,
			UpgradeDialog upgradeViewGroup) {
		if (upgradeDialog == null || !upgradeDialog.isShowing()) {
			// Built on the activity from ZdsApp rather than the passed context.
			upgradeDialog = new Dialog(ZdsApp.get().getActivity(),
					R.style.dialog_upgrade);
			// The view fills the width and wraps its height; dimAmount is set on the attributes
			// object and written back with setAttributes before FLAG_DIM_BEHIND is added.
			upgradeDialog.setContentView(upgradeViewGroup,
					new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT));
			WindowManager.LayoutParams lp = upgradeDialog.getWindow().getAttributes();
			lp.dimAmount = 0.5f;
			upgradeDialog.getWindow().setBackgroundDrawableResource(
					R.drawable.transparent);
			upgradeDialog.getWindow().setAttributes(lp);
			upgradeDialog.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			upgradeDialog.show();
		}
	}

	/**
	 * 隐藏更新提示框
	 */
	public static void dismissUpgradeDialog() {
		if (upgradeDialog != null) {
			upgradeDialog.dismiss();
		}
	}

	/**
	 * 免责声明
	 */
	public static void showDiaclaimerDialog(Context context,
			DisclaimerDialog disclaimerViewGroup) {
		// Same setup as showUpgradeDialog but on its own field, so an upgrade dialog and a
		// disclaimer dialog can be on screen together.
		if (disclaimerDialog == null || !disclaimerDialog.isShowing()) {
			disclaimerDialog = new Dialog(ZdsApp.get().getActivity(),
					R.style.dialog_upgrade);
			disclaimerDialog.setContentView(disclaimerViewGroup,
					new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT));
			WindowManager.LayoutParams lp = disclaimerDialog.getWindow().getAttributes();
			lp.dimAmount = 0.5f;
			disclaimerDialog.getWindow().setBackgroundDrawableResource(
					R.drawable.transparent);
			disclaimerDialog.getWindow().setAttributes(lp);
			disclaimerDialog.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			disclaimerDialog.show();
		}
	}

	/**
	 * 隐藏免责声明
	 */
	public static void dismissDisclaimerDialog() {
		if (disclaimerDialog != null) {
			disclaimerDialog.dismiss();
		}
	}

	/**
	 * 
	 * @description OnConfigurationChanged时，更新ui参数
	 */
	public static void onConfigurationChanged() {
		// UI params are refreshed first so the screen constants match the new orientation. Only a
		// comment dialog that is showing is resized: in portrait its width is SCREEN_WIDTH,
		// otherwise SCREEN_HEIGHT, and its height always wraps content.
		ZdsApp.get().initUiParams();
		if (commentDialog != null && commentDialog.isShowing()) {
			if (ZdsApp.get().isPortMode()) {
				commentDialog.getWindow().setLayout(ZdsApp.SCREEN_WIDTH,
						WindowManager.LayoutParams.WRAP_CONTENT);
			} else {
				commentDialog.getWindow().setLayout(ZdsApp.SCREEN_HEIGHT,
						WindowManager.LayoutParams.WRAP_CONTENT);
			}
		}
	}

	/**
	 * Callbacks for showGPRSDialog: positive runs after confirm closes the dialog, negative runs
	 * after the exit broadcast, and the settings button calls neither.
	 */
	public interface DialogClickListener {
		void onPositiveClick();

		void onNegativeClick();
	}
}
