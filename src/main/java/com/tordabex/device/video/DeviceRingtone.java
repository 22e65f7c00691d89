/*
 * Handles ringtone requests from the connected PC through the media store and reports the results
 * over ZdsApp.commInterface. setMyRingtone marks an audio file as a ringtone, makes it the
 * default, and replies with success or failure under the same command and id. getRingtoneList
 * walks RingtoneManager's list for one type and looks up each entry's media row. It packs the
 * fields into a byte buffer sent in batches of 50, then sends a final "over" message.
 * Configure.context must be set before construction.
 */
package com.tordabex.device.video;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.tordabex.connectPC.CommInterface;
import com.tordabex.msg.MsgParser;
import com.tordabex.utils.CommandBytesStream;
import com.tordabex.utils.Configure;
import com.evtator.ZdsApp;

public class DeviceRingtone {
	ContentResolver cr = null;
	Context mContext = null;
	public DeviceRingtone(){
		cr = Configure.context.getContentResolver();
		mContext = Configure.context;
	}
	
	/**
	 * The update matches the media row by file path, but the default URI is built from ivideoID,
	 * so the id has to be that same row's _id. Any exception in the try block, including one
	 * thrown by the success send, leads to a failed reply.
	 */
	public void  setMyRingtone(String path,long ivideoID,short nCommand){
		byte rCommand ;
		try{
				ContentValues values = new ContentValues();
				values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
				values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
				values.put(MediaStore.Audio.Media.IS_ALARM, false);
				values.put(MediaStore.Audio.Media.IS_MUSIC, false);
				// The title is the text after the last slash, for example "/sdcard/a/b.mp3" gives
				// "b.mp3". A path with no slash keeps the whole path, because -1 + 1 is 0.
				values.put(MediaStore.Audio.Media.TITLE,path.substring(path.lastIndexOf("/")+1)); 
				Uri uri = MediaStore.Audio.Media.getContentUriForPath(path);
				cr.update(uri,values, MediaStore.MediaColumns.DATA + "=?",  
					  new String[] { path });
				Uri newUri=ContentUris.withAppendedId(uri,ivideoID);  
			    RingtoneManager.setActualDefaultRingtoneUri(  
			    		Configure.context,RingtoneManager.TYPE_RINGTONE,newUri);  
			    rCommand =  Configure.success ;
			    ZdsApp.commInterface.sendMsg(CommInterface.getBytes(nCommand,rCommand,ivideoID));
		}catch (Exception e){
			rCommand =  Configure.failed ;
			ZdsApp.commInterface.sendMsg(CommInterface.getBytes(nCommand,rCommand,ivideoID)) ;
		}
		
	}
	
	 /**
	  * flag is handed to setType, so it selects which RingtoneManager type is listed.
	  */
	 public void getRingtoneList(int flag){
		 RingtoneManager manager = new RingtoneManager(Configure.context);
		 manager.setType(flag);
		 Cursor c = manager.getCursor();
		 byte[] data =null;
		 int i = 0;
		 // An empty list sends no data message, only the "over" message below.
		 if(c.moveToFirst()){
			 do{
				 String strURI = c.getString(RingtoneManager.URI_COLUMN_INDEX);//		获取铃声路径，不过没有文件名称。  
		         String str_id = c.getString(RingtoneManager.ID_COLUMN_INDEX);//获取ID 
		         Uri uri = Uri.parse(strURI);  
		         // Each entry's full media row is fetched through its own URI and _id.
		         Cursor cursor = cr.query(uri,null , "_id=" + str_id, null, null);//获取铃声完整路径  
		         if (cursor.moveToFirst())
		        {  
		        	 // i counts the records in the current, unsent batch.
		        	 i++;
		        	 String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));  
		        	 Log.d("Ringtone Name", path);
		        	 int ringtoneId = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
		        	 // Each record packs its fields in this order: id, album, artist, path,
		        	 // duration, size, then a short ringtone flag. The receiver must read them in
		        	 // the same order.
		        	 data = CommandBytesStream.combByte(data,ringtoneId);
		        	 
		        	 String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));  
		        	 data = CommandBytesStream.combByte(data,album);
		        	 
		        	 String artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
		        	 data = CommandBytesStream.combByte(data,artist);
		        	 
		        	 data = CommandBytesStream.combByte(data,path);
	        	 
		        	 int duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
		        	 data = CommandBytesStream.combByte(data,duration);
		        	 
		        	 long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));  
		        	 data = CommandBytesStream.combByte(data,size);
		        	 String isRingtone = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_RINGTONE));  
		        	 // Any value other than the string "0" is sent as 1.
		        	 if(!isRingtone.equals("0")){
		        		 data = CommandBytesStream.combByte(data,(short)1);
		        	 }else{
		        		 data = CommandBytesStream.combByte(data,(short)0);
		        	 }
		        			 
		         
		        	// A batch is flushed once it holds 50 records. For 120 ringtones this sends
		        	// 50, then 50, and the last 20 go out after the loop.
		        	if(i>49){
		        		ZdsApp.commInterface.sendMsg(CommInterface.getBytes(MsgParser.REQUEST_RINGTONES,Configure.success,data));
		        		i = 0;
		        		data = null;
		        	}
		        }  
		         // The per-entry cursor is closed every iteration, whether or not it had a row.
		         if (cursor != null && !cursor.isClosed()) { 
	        	    cursor.close();
			        }
			 }while (c.moveToNext());
		 }
			 // This sends the final partial batch, if there is one.
			 if(i>0){
				 ZdsApp.commInterface.sendMsg(CommInterface.getBytes(MsgParser.REQUEST_RINGTONES,Configure.success,data));
			 }
			 // The "over" message is always sent and marks the end of the list for the receiver.
			 ZdsApp.commInterface.sendMsg(CommInterface.getBytes(MsgParser.REQUEST_RINGTONES,Configure.over));
			if (c != null && !c.isClosed()) { 
			    c.close();
	        }
	    
	}
	
	/**
	 * type is a RingtoneManager type constant, and the Ringtone returned plays that type's current
	 * default.
	 */
	public Ringtone getDefaultRingtone(int type){
		Uri uri = RingtoneManager.getActualDefaultRingtoneUri(mContext,type);
		return RingtoneManager.getRingtone(mContext,uri);
	}

}
