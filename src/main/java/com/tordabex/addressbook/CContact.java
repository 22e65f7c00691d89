package com.tordabex.addressbook;

import android.graphics.Bitmap;

/**
 * A contact read from the phone's or the SIM's address book.
 */
public class CContact {

	private Long contactId;
	private String contactName;
	private String phoneNumber;
	private Long photoId;
	private Bitmap contactPhoto;

	public void setContactId(Long contactId) {
		this.contactId = contactId;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setPhotoId(Long photoId) {
		this.photoId = photoId;
	}

	public void setContactPhoto(Bitmap contactPhoto) {
		this.contactPhoto = contactPhoto;
	}
}
