/*
 * Stores bookmarked news items in the collect table of a private SQLite database file, one row per
 * news id because addCollect checks before inserting, and reads them back newest first in pages.
 * Each method opens its own database handle and closes it in finally before returning. addCollect
 * and isCollected create the table first; getNewsList and deleteNews depend on it already
 * existing.
 */
package com.garlevel.tools;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.garlevel.domain.NewsPub;

import java.util.ArrayList;
import java.util.List;

public class SqlHelper {

    /**
     * Opens a second handle on the same file and closes it after the statement; "if not exists"
     * makes repeated calls do nothing.
     */
    private void createTable(Activity activity) {
        SQLiteDatabase db = activity.openOrCreateDatabase("hljrb_sjdb.db", Context.MODE_PRIVATE, null);
        db.execSQL("create table if not exists collect (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "title varchar, digest varchar, commentCount INTEGER, stype INTEGER, faceImage varchar, newsid integer)");
        db.close();
    }

    /**
     * Returns without inserting when a row with this news id exists; otherwise inserts the short
     * title, a digest, a comment count of 0, the ext type and an empty face image. Exceptions are
     * caught, and the call returns normally.
     */
    public void addCollect(NewsPub pub, Activity activity) {
        Cursor cur = null;
        SQLiteDatabase db = activity.openOrCreateDatabase("hljrb_sjdb.db", Context.MODE_PRIVATE, null);
        createTable(activity);
        try {
            cur = db.rawQuery("select * from collect where newsid=?", new String[]{String.valueOf(pub.getId())});
            if (cur != null && cur.getCount() > 0) {
                while (cur.moveToNext()) {
                    int cid = cur.getInt(0);
                    Log.v("yyyy", "collect is :" + cid);
                }
                return;
            } else {
                // A non-empty digest wins; otherwise the first 50 characters of a body at least 50
                // long, else the whole body, which may be shorter or null. For example, a
                // 120-character body with an empty digest stores characters 0 to 49.
                String digest = "";
                if (pub.getDigest() != null && !"".equals(pub.getDigest())) {
                    digest = pub.getDigest();
                } else if (pub.getBody() != null && pub.getBody().length() >= 50) {
                    digest = pub.getBody().substring(0, 50);
                } else {
                    digest = pub.getBody();
                }
                // If getNewsPubExt() returns null, the exception is caught and no row is inserted.
                db.execSQL("insert into collect(" +
                                "title, digest, commentCount, stype, faceImage, newsid) values (?,?,?,?,?,?)",
                        new Object[]{pub.getShorttitle(), digest, 0, pub.getNewsPubExt().getType(), "", pub.getId()});
            }
        } catch (Exception e) {
        } finally {
            if (cur != null) {
                cur.close();
            }
            db.close();
        }
    }

    /**
     * page is 1-based: page 3 with pageSize 10 gives offset 20, so rows 21 to 30 in descending _id
     * order. Returns an empty list when no rows match and null on any exception, for example when
     * the table does not exist yet.
     */
    public List<NewsPub> getNewsList(Activity activity, int page, int pageSize) {
        SQLiteDatabase db = activity.openOrCreateDatabase("hljrb_sjdb.db", Context.MODE_PRIVATE, null);
        Cursor cur = null;
        try {
            // limit takes an offset and a row count
            cur = db.rawQuery("select title, digest, commentCount, stype, faceImage, newsid " +
                            "from collect order by _id DESC limit ?,?",
                    new String[]{"" + (page - 1) * pageSize, "" + pageSize});
            List<NewsPub> list = new ArrayList<NewsPub>();
            if (cur != null && cur.getCount() > 0) {
                while (cur.moveToNext()) {
                    NewsPub item = new NewsPub();
                    // Only newsid, title, stype and digest are copied into each item.
                    item.setId(cur.getInt(cur.getColumnIndex("newsid")));
                    item.setTitle(cur.getString(cur.getColumnIndex("title")));
                    item.setStype(cur.getInt(cur.getColumnIndex("stype")));
                    item.setDigest(cur.getString(cur.getColumnIndex("digest")));

                    list.add(item);
                }
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
            db.close();
        }
        return null;
    }

    /**
     * True when any row has this news id; false when none does or on any exception.
     */
    public boolean isCollected(NewsPub pub, Activity activity) {
        Cursor cur = null;
        SQLiteDatabase db = activity.openOrCreateDatabase("hljrb_sjdb.db", Context.MODE_PRIVATE, null);
        createTable(activity);
        try {
            cur = db.rawQuery("select * from collect where newsid=?",
                    new String[]{String.valueOf(pub.getId())});
            if (cur != null && cur.getCount() > 0) {
                return true;
            }
        } catch (Exception e) {
        } finally {
            if (cur != null) {
                cur.close();
            }
            db.close();
        }
        return false;
    }

    /**
     * Returns 1 whenever the statement runs, even if no row matched, and 0 on an exception such as
     * a missing table.
     */
    public int deleteNews(int id, Activity activity) {
        SQLiteDatabase db = activity.openOrCreateDatabase("hljrb_sjdb.db", Context.MODE_PRIVATE, null);
        try {
            db.execSQL("delete from collect where newsid=?", new Object[]{id});
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return 0;
    }
}
