/*
 * Manages a SQLite database file holding one table, favourites, whose nine columns mirror
 * VideoListModel's fields. onCreate builds the table, and a version change drops and rebuilds it.
 * getAllContact turns every row of a named table into models by column position, using a database
 * handle the caller supplies and does not close. The insert and update helpers each open their own
 * writable handle.
 */
package apps.com.gym_homeworkoutguide.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import apps.com.gym_homeworkoutguide.Model.VideoListModel;

import java.util.ArrayList;

public class SQLitehalper extends SQLiteOpenHelper {

    public static final String database_name = "Morgan.db";
    /**
     * Raising this version makes onUpgrade run, which drops the favourites table and all its rows.
     */
    public static final int database_vir = 1;
    public static final String table_name2 = "favourites";


    /**
     * These names appear only in the create statement. getAllContact reads by index, so their
     * order there fixes the indexes it uses.
     */
    static String colomnid = "id";
    static String colomnname = "name";
    static String colomnthumb = "thumb";
    static String colomnurl = "url";
    static String colomnsize = "size";
    static String colomnuser = "user";
    static String colomnuploadby = "uploadby";
    static String colomncategoryname = "categoryname";
    static String colomndiscription = "discription";

    /**
     * INTEGER PRIMARY KEY makes id an alias of SQLite's rowid, so a row inserted without an id
     * receives the next one. IF NOT EXISTS keeps a second run harmless.
     */
    public static final String database_create2 = "CREATE TABLE IF NOT EXISTS " + table_name2 + "(" + colomnid + " INTEGER PRIMARY KEY," + colomnname
            + " text ," + colomnthumb + " text ," + colomnurl + " text ," + colomnsize + " text ," + colomnuser + " text ,"
            + colomnuploadby + " text ,"+ colomncategoryname +" text ,"+ colomndiscription+" text"
            + ")";

    public String data;
    int id;

    public SQLitehalper(Context context) {
        super(context, database_name, null, database_vir);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(database_create2);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading discards stored favourites and then recreates the table empty through
        // onCreate.
        db.execSQL("DROP TABLE IF EXISTS " + table_name2);
        onCreate(db);
    }

    /**
     * Keeps data in the public field, inserts a row built from values into the named table, then
     * closes the connection it opened.
     */
    public void addtabledata(String tablename, String data, String type) {
        this.data = data;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        db.insert(tablename, null, values);
        db.close(); // Closing database connection
    }

    /**
     * The table name is concatenated into the query text. An empty table makes moveToFirst false,
     * and an empty list is returned. The cursor is closed here but dbs is not.
     */
    public ArrayList<VideoListModel> getAllContact(String tablename, SQLiteDatabase dbs) {
        ArrayList<VideoListModel> getdata = new ArrayList<VideoListModel>();
        String selectQuery = "SELECT * FROM " + tablename;
        Cursor cursor = dbs.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        if (cursor.moveToFirst()) {
            do {
                VideoListModel video = new VideoListModel();
                // Indexes 0 to 8 follow the create order: id, name, thumb, url, size, user,
                // uploadby, categoryname, discription. So user fills the username and categoryname
                // fills the category.
                video.setId(cursor.getInt(0));
                video.setName(cursor.getString(1));
                video.setVideo_thumb(cursor.getString(2));
                video.setUrl(cursor.getString(3));
                video.setVideo_size(cursor.getString(4));
                video.setVideo_username(cursor.getString(5));
                video.setVideo_uploadby(cursor.getString(6));
                video.setVideo_category(cursor.getString(7));
                video.setVideo_description(cursor.getString(8));

                getdata.add(video);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return getdata;
    }

    public void updateContact(int id,String data) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The text is bound as a parameter while the integer id is concatenated into the
        // statement. The handle is left open.
        db.execSQL("UPDATE Chigss SET data=? WHERE id="+ id, new Object[]{data});
    }


}
