// Stand-in for the device's contacts provider (authority com.android.contacts), which Robolectric does not have:
// the ContactsContract URIs the app queries and writes, on an in-memory SQLite database. One raw contact per
// contact; as on a device, the contact's id is another number than its raw contact's (here 1000 more). Registered by the tests
// (Robolectric.setupContentProvider(ContactsProviderStandIn.class, ContactsContract.AUTHORITY)).
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class ContactsProviderStandIn extends ContentProvider {
  private SQLiteDatabase db;

  @Override
  public boolean onCreate() {
    db = SQLiteDatabase.create(null);
    db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, account_type, account_name, photo_uri)");
    db.execSQL("CREATE TRIGGER raw_contact_aggregate AFTER INSERT ON raw_contacts"
        + " BEGIN UPDATE raw_contacts SET contact_id = new._id + 1000 WHERE _id = new._id; END");
    db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER, mimetype, data1, data2, data3)");
    db.execSQL("CREATE VIEW data_view AS SELECT d._id AS _id, raw_contact_id, r.contact_id AS contact_id, mimetype, data1, data2, data3"
        + " FROM data d JOIN raw_contacts r ON r._id = d.raw_contact_id");
    // Display name: the name row's display name, else its given name (what the app writes).
    db.execSQL("CREATE VIEW contacts_view AS SELECT r.contact_id AS _id, photo_uri,"
        + " (SELECT coalesce(data1, data2) FROM data d WHERE d.raw_contact_id = r._id AND mimetype = 'vnd.android.cursor.item/name') AS display_name,"
        + " EXISTS (SELECT 1 FROM data d WHERE d.raw_contact_id = r._id AND mimetype = 'vnd.android.cursor.item/phone_v2') AS has_phone_number"
        + " FROM raw_contacts r");
    return true;
  }

  /** The table or view a URI reads, and the MIME type it is limited to (data/phones, data/emails, data/postals). */
  private static String[] source(Uri uri) {
    String path = uri.getPath();
    // Only these exact paths are known: a URI with an appended id, which the platform provider
    // reads as that one row, throws here.
    switch (path) {
      case "/contacts": return new String[] {"contacts_view", null};
      case "/raw_contacts": return new String[] {"raw_contacts", null};
      case "/data": return new String[] {"data_view", null};
      case "/data/phones": return new String[] {"data_view", "vnd.android.cursor.item/phone_v2"};
      case "/data/emails": return new String[] {"data_view", "vnd.android.cursor.item/email_v2"};
      case "/data/postals": return new String[] {"data_view", "vnd.android.cursor.item/postal-address_v2"};
      default: throw new IllegalArgumentException("unknown URI " + uri);
    }
  }

  private static String where(String mimetype, String selection) {
    String sel = selection == null || selection.isEmpty() ? "1" : "(" + selection + ")";
    return mimetype == null ? sel : sel + " AND mimetype = '" + mimetype + "'";
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    String[] s = source(uri);
    return db.query(s[0], projection, where(s[1], selection), selectionArgs, null, null, sortOrder);
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    String table = uri.getPath().equals("/raw_contacts") ? "raw_contacts" : "data";
    return ContentUris.withAppendedId(uri, db.insertOrThrow(table, "_id", values));
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    String[] s = source(uri);
    String table = s[0].equals("contacts_view") || s[0].equals("raw_contacts") ? "raw_contacts" : "data";
    String key = s[0].equals("contacts_view") ? "contact_id" : "_id";
    // Rows go at once, and a raw contact's data rows stay in the table, hidden only by data_view's
    // join; the platform provider instead marks raw contacts deleted until a sync adapter removes
    // them.
    return db.delete(table, key + " IN (SELECT _id FROM " + s[0] + " WHERE " + where(s[1], selection) + ")", selectionArgs);
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    // The platform provider supports updates; every update fails here.
    throw new UnsupportedOperationException("not used by the app");
  }

  @Override
  public String getType(Uri uri) {
    // Null for every URI; the platform provider returns each URI's MIME type.
    return null;
  }
}
