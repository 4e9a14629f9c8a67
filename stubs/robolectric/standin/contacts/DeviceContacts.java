/*
 * Stands in for the device's contacts store (the com.android.contacts provider), which Robolectric
 * lacks: each contact has a name and phone numbers, served as the contacts table, as the
 * contact's data rows (mimetype, data1) and as the phones table, as the platform's provider
 * serves them.
 */
package standin.contacts;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

public class DeviceContacts extends ContentProvider {
	private final List<String[]> contacts = new ArrayList<>();

	/** Puts the store on the device, empty. */
	public static DeviceContacts install() {
		return org.robolectric.Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
	}

	/** Adds a contact: its name, then its phone numbers. */
	public void add(String name, String... phones) {
		String[] contact = new String[phones.length + 1];
		contact[0] = name;
		System.arraycopy(phones, 0, contact, 1, phones.length);
		contacts.add(contact);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	/**
	 * contacts -> each contact's row (_id, display_name, has_phone_number); contacts/<id> -> that
	 * contact's row; contacts/<id>/data -> its name row, then one row per number; data/phones -> one
	 * row per number (contact_id, data1), of the contact that a selection "contact_id=<id>" names.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		List<String> path = uri.getPathSegments();
		if (path.get(0).equals("data")) {
			MatrixCursor phones = new MatrixCursor(new String[] {"contact_id", "data1"});
			for (int id = 1; id <= contacts.size(); id++) {
				for (int i = 1; i < contacts.get(id - 1).length; i++) {
					if (selection == null || selection.replace(" ", "").equals("contact_id=" + id)) {
						phones.addRow(new Object[] {id, contacts.get(id - 1)[i]});
					}
				}
			}
			return phones;
		}
		if (path.size() < 3) {
			MatrixCursor rows = new MatrixCursor(new String[] {"_id", "display_name", "has_phone_number"});
			for (int id = 1; id <= contacts.size(); id++) {
				if (path.size() == 1 || path.get(1).equals(String.valueOf(id))) {
					rows.addRow(new Object[] {id, contacts.get(id - 1)[0], contacts.get(id - 1).length > 1 ? 1 : 0});
				}
			}
			return rows;
		}
		String[] contact = contacts.get(Integer.parseInt(path.get(1)) - 1);
		MatrixCursor data = new MatrixCursor(new String[] {"mimetype", "data1"});
		data.addRow(new Object[] {ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, contact[0]});
		for (int i = 1; i < contact.length; i++) {
			data.addRow(new Object[] {ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, contact[i]});
		}
		return data;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
