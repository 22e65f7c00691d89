/*
 * Loads contacts from the phone's contacts provider and from the SIM card's ADN table into one
 * list of CContact objects. Each loader queries with the same projection, skips rows whose number
 * is empty, and appends to the shared list. Calling both loaders, or one loader twice, therefore
 * adds more entries to the list and never replaces it. The public fields such as contactName only
 * hold the values of the last row read.
 */
package com.tordabex.addressbook;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.text.TextUtils;

import java.io.InputStream;
import java.util.ArrayList;

public class AddressBook
{	
	public  Context context;
	private Cursor cursor;
	private ContentResolver contentResolver;
	public  String contactName;
	public  String phoneNumber;
	public  Long contactId;
	public  Long photoId;
	/**
	 * This list is never cleared, and getContactList returns this same instance, so callers see
	 * every entry appended by each load.
	 */
	private ArrayList<CContact> arrayList=new ArrayList<CContact>();
	public  Bitmap contactPhoto; //联系人头像

	private static final String[] PHONES_PROJECTION = new String[]
			                                                     {
			Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID,Phone.CONTACT_ID };

	/**
	 * These indexes must follow the order of PHONES_PROJECTION: 0 name, 1 number, 2 photo id, 3
	 * contact id.
	 */
	private static final int PHONES_DISPLAY_NAME_INDEX = 0;
	private static final int PHONES_NUMBER_INDEX = 1;
	private static final int PHONES_PHOTO_ID_INDEX = 2;
	private static final int PHONES_CONTACT_ID_INDEX = 3;

	public AddressBook(Context context)
	{
		this.context=context;
	}

	public ArrayList<CContact> getContactList()
	{
		return arrayList;
	}

	public void getPhoneAddressBook() //获取手机中通讯录的联系人姓名、电话号码和联系人头像
	{
		// The resolver is stored in a field so the photo lookup inside the loop can reuse it.
		contentResolver = context.getContentResolver() ;

		cursor = contentResolver.query(Phone.CONTENT_URI, 
				                       PHONES_PROJECTION, 
				                       null,
				                       null, 
				                       null);

		if (cursor != null) 
		{
			while (cursor.moveToNext())
			{
				phoneNumber = cursor.getString(PHONES_NUMBER_INDEX); //号码
				// Rows without a number produce no entry at all, even when they have a name.
				if( TextUtils.isEmpty(phoneNumber)==false)
				{
					CContact ccontact=new CContact();

					contactName = cursor.getString(PHONES_DISPLAY_NAME_INDEX); //姓名
					contactId   = cursor.getLong(PHONES_CONTACT_ID_INDEX);

					photoId=cursor.getLong(PHONES_PHOTO_ID_INDEX); //头像ID

					// Only rows with a positive photo id get a decoded bitmap and photo id; other
					// entries keep the CContact defaults for those fields.
					if(photoId>0)
					{
						// 由联系人ID获得联系人URI
						Uri uri = ContentUris.withAppendedId(
								ContactsContract.Contacts.CONTENT_URI,contactId);

						InputStream input = ContactsContract.Contacts.openContactPhotoInputStream( 
								contentResolver, 
								uri);
						contactPhoto = BitmapFactory.decodeStream(input); //获得的头像

						ccontact.setContactPhoto(contactPhoto);
						ccontact.setPhotoId(photoId);
					}

					ccontact.setPhoneNumber(phoneNumber);
					ccontact.setContactId(contactId);
					ccontact.setContactName(contactName);

					arrayList.add(ccontact);
				}
			}
			cursor.close();
		}
	}
	
	public void getSimAddressBook()
	{
		contentResolver = context.getContentResolver();
		
		// The SIM's abbreviated dialing numbers are read through this provider URI instead of the
		// contacts provider.
		Uri uri = Uri.parse("content://icc/adn");
		
		// The same index constants are applied to this cursor, so its column order has to match
		// PHONES_PROJECTION.
		cursor = contentResolver.query(uri, PHONES_PROJECTION, null, null, null);

		if (cursor != null) 
		{
			while (cursor.moveToNext())
			{
				phoneNumber = cursor.getString(PHONES_NUMBER_INDEX); //号码
				if( TextUtils.isEmpty(phoneNumber)==false)
				{
					CContact ccontact=new CContact();

					contactName = cursor.getString(PHONES_DISPLAY_NAME_INDEX); //姓名
					contactId   = cursor.getLong(PHONES_CONTACT_ID_INDEX);

					// SIM entries never get a photo or photo id.
					ccontact.setPhoneNumber(phoneNumber);
					ccontact.setContactId(contactId);
					ccontact.setContactName(contactName);

					arrayList.add(ccontact);
					
				}
			}
			cursor.close();
		}
	}
}
