/*
 * Runs package-manager commands through a root shell to install, update, uninstall or probe for
 * root. Each install or uninstall starts its own thread. That thread writes pm commands to the
 * stdin of an su process, waits for it, and reports START and then DONE or ERROR through
 * InstallCallback. The shared shellQuote wraps every package name and path before it reaches the
 * shell. hasRooted runs the same su handshake on the caller's thread and returns its exit code.
 */
package com.evtator.softcontrol.util;

import android.content.Context;

import java.io.IOException;
import java.io.PrintStream;

public abstract class AutoInstallHelper {
	
	// 静默安装应用
	public static void startInstall(final Context context,final String filePath,final String packageName,final AutoInstallType insatllStatus,final InstallCallback installCallback) {
		// Callbacks fire on this worker thread, so a callback that touches views must post to the
		// UI thread itself.
		Thread installThread = new Thread() {
			@Override
			public void run() {

				try {
					// START carries a null package name and -3 as its result code.
					installCallback.callback(null, -3, AutoInstallStates.START);
					Process process = Runtime.getRuntime().exec("su");
					PrintStream out = new PrintStream(process.getOutputStream());
					// For UPDATE the old package is removed with -k first. The su exit code below
					// reflects the later install command, since exit without an argument returns
					// the last command's status.
					if (insatllStatus == AutoInstallType.UPDATE) {
						out.println("pm uninstall -k " + shellQuote(packageName));
						out.println("pm install -r " + shellQuote(filePath));
					} else {
						out.println("pm install -r " + shellQuote(filePath));
					}
					// Ending the script with exit lets waitFor return; otherwise the shell would
					// keep waiting on stdin.
					out.println("exit");
					out.flush();
					process.waitFor();
					int exitCode = process.exitValue();

					if (exitCode == 0) {
						installCallback.callback(packageName, exitCode, AutoInstallStates.DONE);
					} else {
						installCallback.callback(packageName, exitCode, AutoInstallStates.ERROR);
					}
				} catch (IOException e) {
					// -1 marks a failure to start su or write to it, and -2 marks an interrupted
					// wait, so both stay apart from the shell's own non-negative codes.
					installCallback.callback(packageName, -1,AutoInstallStates.ERROR);
				} catch (InterruptedException e) {
					installCallback.callback(packageName, -2,AutoInstallStates.ERROR);
				}
			}
		};
		installThread.start();
	}

	// 静默卸载应用
	public static void unInstall(final Context context,final String packageName,final InstallCallback installCallback) {
		Thread installThread = new Thread() {
			@Override
			public void run() {
				try {
					// Unlike startInstall, START here reports 0 as its result code.
					installCallback.callback(null, 0, AutoInstallStates.START);
					Process process = Runtime.getRuntime().exec("su");
					PrintStream out = new PrintStream(process.getOutputStream());
					
					out.println("pm uninstall -k " + shellQuote(packageName));
					out.println("exit");
					out.flush();
					
					process.waitFor();
					int exitCode = process.exitValue();
					installCallback.callback(packageName, exitCode, exitCode == 0 ? AutoInstallStates.DONE : AutoInstallStates.ERROR);
				} catch (IOException e) {
					e.printStackTrace();
					installCallback.callback(packageName, -1,AutoInstallStates.ERROR);
				} catch (InterruptedException e) {
					e.printStackTrace();
					installCallback.callback(packageName, -2,AutoInstallStates.ERROR);
				}
			}
		};
		installThread.start();
	}

	// 用单引号包裹参数，避免shell解析其中的特殊字符
	private static String shellQuote(String arg) {
		// Each embedded quote closes the quoted run, adds an escaped quote and reopens it, so a'b
		// becomes 'a'\''b'. A null argument becomes 'null'.
		return "'" + String.valueOf(arg).replace("'", "'\\''") + "'";
	}
	
	// 尝试执行su，返回其退出码（失败时为-1）
	public static int hasRooted(Context context){
		  int flag = -1;
		   try {
			    Process ps = Runtime.getRuntime().exec("su");
			    PrintStream out = new PrintStream(ps.getOutputStream());
			    out.println("exit");
			    out.flush();
			    // Blocks the caller until su exits. flag becomes su's exit code, and stays -1 on
			    // any exception, including an interrupted wait.
			    flag = ps.waitFor();
		   } catch (Exception e) {
		    return flag;
		   }
		return flag;
	}
	
	public enum AutoInstallStates {
		START, DONE, ERROR
	}

	public enum AutoInstallType {
		INSTALL, UPDATE
	}

	public interface InstallCallback {
		void callback(String packageName, int result,AutoInstallStates states);
	}

}
