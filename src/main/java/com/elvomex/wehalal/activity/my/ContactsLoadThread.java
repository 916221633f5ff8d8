/*
 * Reads the device address book on a background thread and fills the activity's recommendList and
 * phoneNumbers with each name and number not already present, then reports to the activity's
 * handler. Contacts are visited in localized display-name order, and a second query fetches the
 * numbers of each one that has any. Message 0 is sent once at least one contact was scanned, and
 * message 1 is sent when the address book is empty.
 */
package com.elvomex.wehalal.activity.my;

import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.text.TextUtils;

import com.elvomex.wehalal.bean.ContactInfo;

class ContactsLoadThread extends Thread {

	final SearchMailActivity activity;
	
	ContactsLoadThread(SearchMailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		super.run();
		Cursor cursor = activity.getContentResolver().query(
		// 使用ContentResolver查找联系人数据
		ContactsContract.Contacts.CONTENT_URI, null, null, null,
				ContactsContract.Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
		if (cursor.moveToFirst()) { // 遍历所有联系人
			int idColumn = cursor.getColumnIndex(ContactsContract.Contacts._ID);
			int displayNameColumn = cursor
					.getColumnIndex(Contacts.DISPLAY_NAME);
			do { 
				ContactInfo contactInfo = new ContactInfo();
				String contactId = cursor.getString(idColumn);// 联系人id
				String disPlayName = cursor.getString(displayNameColumn);// 联系人姓名
				contactInfo.setName(disPlayName);// set desplayname
				if (cursor.getInt(cursor
						.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0) {
					// 通过contactId查找联系人电话
					Cursor phones = activity.getContentResolver().query(Phone.CONTENT_URI, null,
							Phone.CONTACT_ID + " = " + contactId, null, null);
					if (phones.moveToFirst()) {
						do {
							String phoneNumber = phones.getString(phones
									.getColumnIndex(Phone.NUMBER));
							if (!TextUtils.isEmpty(phoneNumber)) {
								// Only non-empty numbers become entries, and spaces are removed
								// before storing, so "555 0100" is kept as "5550100".
								ContactInfo contact = new ContactInfo();
								contact.setName(disPlayName);// set
														// desplayname
								contact.setPhone(phoneNumber
										.replaceAll(" ", ""));// set
																// number
								if (!activity.recommendList.contains(contact)) {
									// A number is added to both lists together, and only when
									// recommendList holds no equal ContactInfo, so phoneNumbers
									// stays in step with recommendList.
									activity.recommendList.add(contact);
									activity.phoneNumbers.add(phoneNumber.replaceAll(" ", ""));
								}
							} 
						} while (phones.moveToNext()); 
					}
					phones.close(); 

				}
			} while (cursor.moveToNext());
			activity.handler.sendEmptyMessage(0);
		} else {
			activity.handler.sendEmptyMessage(1);
		}
		cursor.close();
	}
	
}
