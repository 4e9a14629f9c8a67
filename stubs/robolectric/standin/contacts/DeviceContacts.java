/*
 * Stands in for the device's contacts store (the com.android.contacts provider), which Robolectric
 * lacks: each contact has a name and phone numbers, served as the contacts table and as the
 * contact's data rows (mimetype, data1), as the platform's provider serves them.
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

	/** contacts -> _id of each contact; contacts/<id>/data -> its name row, then one row per number. */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		List<String> path = uri.getPathSegments();
		if (path.size() == 1) {
			MatrixCursor ids = new MatrixCursor(new String[] {"_id"});
			for (int i = 0; i < contacts.size(); i++) {
				ids.addRow(new Object[] {i + 1});
			}
			return ids;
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
