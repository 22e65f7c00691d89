package com.tordabex.deviceInfo.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import com.tordabex.connectPC.CommInterface;
import com.tordabex.msg.MsgParser;
import com.tordabex.utils.CommandBytesStream;
import com.tordabex.utils.Configure;
import com.evtator.ZdsApp;
import com.evtator.util.BitmapManager;

import java.io.File;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

/**
 * logoList and pkgList are static and replaced in the constructor, so creating any instance
 * discards icons and names gathered by earlier ones.
 */
public class InstalledManager {

    private Context mContext = null;
    public  static ArrayList<Bitmap> logoList = null;
	public static ArrayList<String> pkgList = null;
	public InstalledManager() {
		this.mContext = Configure.context;
		logoList = new ArrayList<Bitmap>();
		pkgList = new ArrayList<String>();
	}

	/**
	 * 获取已安装的非系统应用数量
	 */
	public int getInstalledApkCount() {

		// 获取于该任务关联的PackageManager
		PackageManager pm = mContext.getPackageManager();
		List<ApplicationInfo> installedAppInfo = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
		
		List<ApplicationInfo> notSysPacks =  new ArrayList<ApplicationInfo>();
        
		// sysapp is fixed at 1, so only apps with neither FLAG_SYSTEM nor FLAG_UPDATED_SYSTEM_APP
		// are counted.
		int sysapp = 1;
		for (ApplicationInfo info: installedAppInfo) {
          boolean match = false;

          if ((info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
              match = (sysapp == 2);
          } else {
              if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                  match = (sysapp == 1);
              }
          }

          if (match) {

              notSysPacks.add(info);

          }
      }
		
		return notSysPacks.size();
		
	}

	/**
	 * 获取指定包名的信息
	 */
	public byte[] getPkgInfo(String pkgName){
		byte[] stream = null;
        List<ApplicationInfo> listPackages  = mContext.getPackageManager().getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        for (int j = 0; j < listPackages.size(); j++) {
            // 获取与该任务关联的包
        	ApplicationInfo info = listPackages.get(j);
        	String appPackageName = info.packageName;
            if(appPackageName.equals(pkgName)){
                String sourceDir = info.publicSourceDir;
                // The length is cast to int, so an archive of 2^31 bytes or more wraps to a wrong
                // size.
                int softSize =  Integer.valueOf((int) new File(sourceDir).length());
                long installedDateLong = 0;
                try {
    				installedDateLong = new Date(new File(sourceDir).lastModified()).getTime();
                } catch (Exception e) {
						
					}
                String name = info.loadLabel(mContext.getPackageManager()).toString();
                String packageName = appPackageName;
                String versionNum = null;
                String versionName = null;
                Drawable logo = info.loadIcon(mContext.getPackageManager());
                Bitmap userIcon = BitmapManager.drawableToBitmap(logo);
                logoList.add(userIcon);
                pkgList.add(packageName);

                try {
					// versionNum carries versionName and versionName carries versionCode as text;
					// the stream order below follows these variables, not their names.
					versionNum = mContext.getPackageManager().getPackageInfo(appPackageName, 0).versionName;
					versionName = String.valueOf(mContext.getPackageManager().getPackageInfo(appPackageName, 0).versionCode);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
                // 1 when the archive path contains "asec", otherwise 0.
                short installedPosition = sourceDir.contains("asec")?(short) 1:(short) 0;
                // Field order is size, position, label, package, version name, version code, date.
                // A reader must decode them in this order.
                stream = CommandBytesStream.combByte(stream, softSize);
                    stream = CommandBytesStream.combByte(stream, installedPosition);
                    stream = CommandBytesStream.combByte(stream, name);
                    stream = CommandBytesStream.combByte(stream, packageName);
                    stream = CommandBytesStream.combByte(stream, versionNum);
                    stream = CommandBytesStream.combByte(stream, versionName);
                    stream = CommandBytesStream.combByte(stream, installedDateLong);
            }
        }
		return stream;
	}
	
	/**
	 * Streams every installed app to the peer as type 13 success messages, then always sends a
	 * type 13 over message, even after an error.
	 */
	public void getInstalledApkInfo(int sysapp){
		try {
			int conunts = 0;
                    byte[] stream = null;
			// 获取于该任务关联的PackageManager
			PackageManager pm = mContext.getPackageManager();
			List<ApplicationInfo> installedAppInfo = pm
					.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
			List<ApplicationInfo> appList =  new ArrayList<ApplicationInfo>();
			for (ApplicationInfo info: installedAppInfo) {
                appList.add(info);
            }
			
			for (int j = 0; j < appList.size(); j++) {
			// 单个应用出错时跳过该应用，继续处理下一个
			try {
			// 获取与该任务关联的包
			ApplicationInfo info = appList.get(j);
                    // The counter rises before anything can fail, so a skipped app still counts
                    // toward the batch size.
                    conunts ++;
                    String sourceDir = info.publicSourceDir;
                    int softSize =  Integer.valueOf((int) new File(sourceDir).length());
                    long installedDateLong = 0;
                    try {
        				installedDateLong = new Date(new File(sourceDir).lastModified()).getTime();
                    } catch (Exception e) {
							
						}
                    String name = info.loadLabel(mContext.getPackageManager()).toString();
                    String packageName = info.packageName;
                    String versionNum = null;
                    String versionName = null;

                    try {
                        Drawable logo = info.loadIcon(mContext.getPackageManager());
                        Bitmap userIcon ;
                        // A nine-patch icon cannot be cast to BitmapDrawable, so ZdsApp.map stands
                        // in. Other drawable types are drawn into a bitmap.
                        if(logo instanceof NinePatchDrawable){
                        	userIcon = ZdsApp.map;
                        }else {
                        	userIcon = BitmapManager.drawableToBitmap(logo);
						}
                        logoList.add(userIcon);
                        pkgList.add(packageName);
					} catch (Exception e) {
					}

                    try {
						versionNum = mContext.getPackageManager().getPackageInfo(packageName, 0).versionName;
						versionName = String.valueOf(mContext.getPackageManager().getPackageInfo(packageName, 0).versionCode);
					} catch (Exception e) {
						e.printStackTrace();
					}
                    short installedPosition = sourceDir.contains("asec")?(short) 1:(short) 0;
                        stream = CommandBytesStream.combByte(stream, softSize);
                        stream = CommandBytesStream.combByte(stream, installedPosition);
                        stream = CommandBytesStream.combByte(stream, name);
                        stream = CommandBytesStream.combByte(stream, packageName);
                        stream = CommandBytesStream.combByte(stream, versionNum);
                        stream = CommandBytesStream.combByte(stream, versionName);
                        stream = CommandBytesStream.combByte(stream, installedDateLong);
                    
                    // 非系统应用或已更新的系统应用标记为1，其余系统应用为0
                    
                  int  flag = 0;

                      if ((info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                          flag = 1;
                      } else if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0){
                          flag = 1;
                      }
                  
                  // This extra int makes each record here one field longer than the one built by
                  // getPkgInfo.
                  stream = CommandBytesStream.combByte(stream, flag);
                  

                    // A batch is flushed once the counter passes 50, so each full message holds 51
                    // records.
                    if(conunts > 50){
                  	  ZdsApp.commInterface.sendMsg(CommInterface.getBytes(MsgParser.REQUEST_INSTALLED_APPS, Configure.success, stream));
                  	  stream = null;
                  	  conunts = 0;
                    }
			} catch (Exception e) {
			}
			}
		
			// Sends any records left over after the last full batch.
			if(conunts>0){
				ZdsApp.commInterface.sendMsg(CommInterface.getBytes(MsgParser.REQUEST_INSTALLED_APPS, Configure.success, stream));
			}
		} catch (Exception e) {
			e.printStackTrace();
			Configure.printE("InstalledManager : getInstalledApkInfo error", e);
		}
		ZdsApp.commInterface.sendMsg(CommInterface.getBytes(MsgParser.REQUEST_INSTALLED_APPS, Configure.over));
	}

	public ArrayList<Bitmap> getMaps() {
		
		return logoList;
	}

	public ArrayList<String> getNames() {
		return pkgList;
	}
}
