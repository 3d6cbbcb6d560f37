/*
 * Opens a one-table SQLite database through the nested SQLiteOpenHelper and returns every stored
 * id as a Basic_Registration. Callers must call openToRead before retrieveAllBasic_Registration,
 * since it is what sets sqLiteDatabase, and call close afterwards.
 */
package master.computer;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The app's local database; it holds the registration row whose id the screens send as user_id.
 */
public class SQLiteAdapter {

    public static final String MYDATABASE_NAME = "master_computer.db";
    public static final int MYDATABASE_VERSION = 1;
    public static final String TABLE_Basic_Registration = "Basic_Registration";
    public static final String KEY_Id = "id";

    SQLiteHelper sqLiteHelper;
    SQLiteDatabase sqLiteDatabase;
    Context context;

    public SQLiteAdapter(Context c) {
        context = c;
    }

    public SQLiteAdapter openToRead() {
        // A new helper on each open; SQLiteHelper.onCreate creates the table only when the
        // database file does not exist yet.
        sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null, MYDATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        return this;
    }

    public void close() {
        sqLiteHelper.close();
    }

    public ArrayList<Basic_Registration> retrieveAllBasic_Registration() {
        ArrayList<Basic_Registration> list = new ArrayList<Basic_Registration>();
        // Selects only the id column with no filter or ordering; the table has no key, so
        // duplicate ids come back as separate rows.
        Cursor cursor = sqLiteDatabase.query(TABLE_Basic_Registration, new String[]{KEY_Id}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            list.add(new Basic_Registration(cursor.getString(0)));
        }
        cursor.close();
        return list;
    }

    static class SQLiteHelper extends SQLiteOpenHelper {

        public SQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_Basic_Registration + " (" + KEY_Id + " TEXT)");
        }

        /**
         * Empty, so raising MYDATABASE_VERSION changes nothing in an existing database's schema.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
