/*
 * Stores and reads file-share history rows in the shareHistory table through WiFiDBHelper,
 * converting between rows and ShareHistoryBean objects. Each method opens its own database handle
 * and closes it in a finally block, so no connection stays open between calls. Inserts and deletes
 * run inside a transaction, and inserts write the new row id back into the bean. Icons are stored
 * as PNG bytes in BITMAP_VALUES and are decoded back to a Bitmap only when that column is not
 * null. Reads parse _id and LENGTH from text with Long.valueOf.
 */
package com.alsabex.zeroflowshare.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alsabex.zeroflowshare.domain.ShareHistoryBean;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件分享历史操作表
 */
public class ShareHistoryDao {


    /**
     * The context is used only to build the helper; the helper is created once per DAO, and each
     * method opens a new handle from it.
     */
    private Context context = null;
    private WiFiDBHelper dbHelper = null;

    /**
     * Creating the helper does not open the database; SQLiteOpenHelper opens it on the first
     * getWritableDatabase call.
     */
    public ShareHistoryDao(Context ctx) {
        context = ctx;
        dbHelper = new WiFiDBHelper(context);
    }

    /**
     * 插入一条分享历史
     *
     * @param shareHistoryBean
     */
    public void insertShareHistory(ShareHistoryBean shareHistoryBean) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(Database.T_ShareHistory.NAME, shareHistoryBean.getName());
            values.put(Database.T_ShareHistory.PATH, shareHistoryBean.getPath());
            values.put(Database.T_ShareHistory.DATE, shareHistoryBean.getDate());
            values.put(Database.T_ShareHistory.FLAG, shareHistoryBean.getFlag());
            values.put(Database.T_ShareHistory.LENGTH, shareHistoryBean.getLength());
            // The stream is created even when there is no icon. Only a non-null icon adds the
            // BITMAP_VALUES key; otherwise that column stays NULL, which the schema allows.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            if (shareHistoryBean.getIcon() != null) {
                // PNG is lossless, so the quality argument of 100 has no effect on the bytes.
                shareHistoryBean.getIcon().compress(Bitmap.CompressFormat.PNG, 100, baos);
                values.put(Database.T_ShareHistory.BITMAP_VALUES, baos.toByteArray());
            }
            db.beginTransaction();
            // insert returns the new row id, or -1 on failure. Because _id is INTEGER PRIMARY KEY,
            // that id is the _id value. A positive result is committed and stored in the bean; on
            // -1 the bean keeps its old id and the transaction ends unmarked, so nothing is kept.
            long count = db.insert(Database.T_ShareHistory.T_NAME, null, values);
            if (count > 0) {
                db.setTransactionSuccessful();
                shareHistoryBean.setId(count);
            }
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran; close then releases the
            // handle opened at the top.
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
    }

    /**
     * 插入多条分享历史
     *
     * @param shareHistoryBean
     * @throws com.alsabex.zeroflowshare.db.CRUDException 插入失败抛异常
     */
    public void insertShareHistorys(List<ShareHistoryBean> shareHistoryBean)
            throws CRUDException {
        // All rows share one transaction, so either every row is committed or none is.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            for (int i = 0; i < shareHistoryBean.size(); i++) {
                ShareHistoryBean historyBean = shareHistoryBean.get(i);
                ContentValues values = new ContentValues();
                values.put(Database.T_ShareHistory.NAME, historyBean.getName());
                values.put(Database.T_ShareHistory.PATH, historyBean.getPath());
                values.put(Database.T_ShareHistory.DATE, historyBean.getDate());
                values.put(Database.T_ShareHistory.FLAG, historyBean.getFlag());
                values.put(Database.T_ShareHistory.LENGTH,
                        historyBean.getLength());
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                if (historyBean.getIcon() != null) {
                    historyBean.getIcon()
                            .compress(Bitmap.CompressFormat.PNG, 100, baos);
                    values.put(Database.T_ShareHistory.BITMAP_VALUES,
                            baos.toByteArray());
                }
                long count = db.insert(Database.T_ShareHistory.T_NAME, null,
                        values);
                // A failed insert throws with its zero-based index, and the finally ends the
                // transaction unmarked, rolling back earlier rows. Beans before the failing one
                // still keep the ids set on them. For example, with three beans where the second
                // fails, the message names index 1, the first row is rolled back, and the first
                // bean still holds its id.
                if (count <= 0) {
                    throw new CRUDException("插入第" + i + "条记录失败");
                } else {
                    historyBean.setId(count);
                }

            }
            // Reached only when every insert returned a positive id; an empty list commits a
            // transaction that changes nothing.
            db.setTransactionSuccessful();
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }

    }

    /**
     * 删除一条分享历史
     *
     * @param id 历史id
     */
    public void deleteShareHistory(long id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            // Deletes by primary key. An id with no matching row deletes nothing, and the
            // transaction still commits.
            db.delete(Database.T_ShareHistory.T_NAME,
                    Database.T_ShareHistory._ID + "=?",
                    new String[]{Long.toString(id)});
            db.setTransactionSuccessful();
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }

    }

    /**
     * 删除所有分享历史
     */
    public void deleteAllShareHistory() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            // A null where clause removes every row, but the table itself remains.
            db.delete(Database.T_ShareHistory.T_NAME, null, null);
            db.setTransactionSuccessful();
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }

    }

    /**
     * 根据id查找一条分享历史
     *
     * @param id 历史id
     * @return 找到的分享历史，没有时为null
     */
    public ShareHistoryBean selectShareHistory(long id) {
        // A writable handle is opened even though this method only reads.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ShareHistoryBean historyBean = null;
        try {
            // A null column list selects all columns, and the id is bound as a string argument.
            Cursor cursor = db.query(Database.T_ShareHistory.T_NAME, null,
                    Database.T_ShareHistory._ID + "=?",
                    new String[]{Long.toString(id)}, null, null, null);
            // Only the first row is used; because _id is the primary key, at most one row can
            // match. When no row matches, historyBean stays null and null is returned.
            if (cursor.moveToNext()) {
                String _id = cursor.getString(cursor
                        .getColumnIndex(Database.T_ShareHistory._ID));
                String date = cursor.getString(cursor
                        .getColumnIndex(Database.T_ShareHistory.DATE));
                String flag = cursor.getString(cursor
                        .getColumnIndex(Database.T_ShareHistory.FLAG));
                String name = cursor.getString(cursor
                        .getColumnIndex(Database.T_ShareHistory.NAME));
                String path = cursor.getString(cursor
                        .getColumnIndex(Database.T_ShareHistory.PATH));
                String length = cursor.getString(cursor
                        .getColumnIndex(Database.T_ShareHistory.LENGTH));
                byte[] in = cursor.getBlob(cursor
                        .getColumnIndex(Database.T_ShareHistory.BITMAP_VALUES));
                historyBean = new ShareHistoryBean();
                // A NULL blob means no icon was stored. decodeByteArray returns null for bytes it
                // cannot decode, so the icon can still end up null.
                if (in != null) {
                    Bitmap bmpout = BitmapFactory.decodeByteArray(in, 0,
                            in.length);
                    historyBean.setIcon(bmpout);
                }
                historyBean.setDate(date);
                historyBean.setFlag(flag);
                // _id and length are read as text and parsed. LENGTH is a TEXT column, so a stored
                // value that is not a decimal long throws NumberFormatException here.
                historyBean.setId(Long.valueOf(_id));
                historyBean.setName(name);
                historyBean.setLength(Long.valueOf(length));
                historyBean.setPath(path);
            }
            // The value is returned after the finally closes the database; the bean holds only
            // values already read from the cursor.
            return historyBean;
        } finally {
            if (db != null) {
                db.close();
            }
        }

    }

    /**
     * 查找所有的分享记录
     *
     * @return 存储所有分享历史纪录的集合
     */
    public List<ShareHistoryBean> selectAllShareHistory() {
        // Returns every row with no ORDER BY, so the order is whatever SQLite yields. An empty
        // table gives an empty list, never null.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            List<ShareHistoryBean> dbShareHistoryBeans = new ArrayList<ShareHistoryBean>();
            Cursor cursor = db.query(Database.T_ShareHistory.T_NAME, null,
                    null, null, null, null, null);
            while (cursor.moveToNext()) {
                String _id = cursor.getString(cursor
                        .getColumnIndex(Database.T_ShareHistory._ID));
                String date = cursor.getString(cursor
                        .getColumnIndex(Database.T_ShareHistory.DATE));
                String flag = cursor.getString(cursor
                        .getColumnIndex(Database.T_ShareHistory.FLAG));
                String name = cursor.getString(cursor
                        .getColumnIndex(Database.T_ShareHistory.NAME));
                String path = cursor.getString(cursor
                        .getColumnIndex(Database.T_ShareHistory.PATH));
                String length = cursor.getString(cursor
                        .getColumnIndex(Database.T_ShareHistory.LENGTH));
                byte[] in = cursor.getBlob(cursor
                        .getColumnIndex(Database.T_ShareHistory.BITMAP_VALUES));
                ShareHistoryBean historyBean = new ShareHistoryBean();
                if (in != null) {
                    Bitmap bmpout = BitmapFactory.decodeByteArray(in, 0,
                            in.length);
                    historyBean.setIcon(bmpout);
                }
                historyBean.setDate(date);
                historyBean.setFlag(flag);
                // Long.valueOf throws NumberFormatException for non-numeric text, which ends the
                // whole call without returning a partial list.
                historyBean.setId(Long.valueOf(_id));
                historyBean.setName(name);
                historyBean.setPath(path);
                historyBean.setLength(Long.valueOf(length));
                dbShareHistoryBeans.add(historyBean);
            }
            return dbShareHistoryBeans;
        } finally {
            if (db != null) {
                db.close();
            }
        }

    }

    /**
     * 按条件筛选分享记录，按日期倒序
     *
     * @param flag 分享记录的标记
     * @return 标记相同的分享历史
     */
    public List<ShareHistoryBean> selectCategoryHistory(String flag) {
        // Matches flag exactly and sorts by DATE descending. Because DATE is TEXT, newest-first
        // holds only when the stored date strings sort as text in time order, such as a
        // fixed-width year-month-day format. A null flag is rejected when it is bound as an
        // argument.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            List<ShareHistoryBean> dbShareHistoryBeans = new ArrayList<ShareHistoryBean>();
            Cursor cursor = db.query(Database.T_ShareHistory.T_NAME, null,
                    Database.T_ShareHistory.FLAG + "=?",
                    new String[]{flag}, null, null,
                    Database.T_ShareHistory.DATE + " DESC");
            while (cursor.moveToNext()) {
                String _id = cursor.getString(cursor
                        .getColumnIndex(Database.T_ShareHistory._ID));
                String date = cursor.getString(cursor
                        .getColumnIndex(Database.T_ShareHistory.DATE));
                // Named rowFlag so it does not hide the parameter; it equals flag for every row
                // returned.
                String rowFlag = cursor.getString(cursor
                        .getColumnIndex(Database.T_ShareHistory.FLAG));
                String name = cursor.getString(cursor
                        .getColumnIndex(Database.T_ShareHistory.NAME));
                String path = cursor.getString(cursor
                        .getColumnIndex(Database.T_ShareHistory.PATH));
                String length = cursor.getString(cursor
                        .getColumnIndex(Database.T_ShareHistory.LENGTH));
                byte[] in = cursor.getBlob(cursor
                        .getColumnIndex(Database.T_ShareHistory.BITMAP_VALUES));
                ShareHistoryBean historyBean = new ShareHistoryBean();
                if (in != null) {
                    Bitmap bmpout = BitmapFactory.decodeByteArray(in, 0,
                            in.length);
                    historyBean.setIcon(bmpout);
                }
                historyBean.setDate(date);
                historyBean.setFlag(rowFlag);
                historyBean.setId(Long.valueOf(_id));
                historyBean.setName(name);
                historyBean.setPath(path);
                historyBean.setLength(Long.valueOf(length));
                dbShareHistoryBeans.add(historyBean);
            }
            return dbShareHistoryBeans;
        } finally {
            if (db != null) {
                db.close();
            }
        }

    }

    /**
     * Returns rows whose DATE text equals day exactly, in no particular order. day must use the
     * same string format as the stored dates, because there is no partial or range match.
     */
    public List<ShareHistoryBean> selectShareHistoryByDate(String day) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            List<ShareHistoryBean> dbShareHistoryBeans = new ArrayList<ShareHistoryBean>();
            Cursor cursor = db.query(Database.T_ShareHistory.T_NAME, null,
                    Database.T_ShareHistory.DATE + "=?", new String[]{day}, null,
                    null, null);
            while (cursor.moveToNext()) {
                String _id = cursor.getString(cursor
                        .getColumnIndex(Database.T_ShareHistory._ID));
                String date = cursor.getString(cursor
                        .getColumnIndex(Database.T_ShareHistory.DATE));
                String flag = cursor.getString(cursor
                        .getColumnIndex(Database.T_ShareHistory.FLAG));
                String name = cursor.getString(cursor
                        .getColumnIndex(Database.T_ShareHistory.NAME));
                String path = cursor.getString(cursor
                        .getColumnIndex(Database.T_ShareHistory.PATH));
                String length = cursor.getString(cursor
                        .getColumnIndex(Database.T_ShareHistory.LENGTH));
                byte[] in = cursor.getBlob(cursor
                        .getColumnIndex(Database.T_ShareHistory.BITMAP_VALUES));
                ShareHistoryBean historyBean = new ShareHistoryBean();
                if (in != null) {
                    Bitmap bmpout = BitmapFactory.decodeByteArray(in, 0,
                            in.length);
                    historyBean.setIcon(bmpout);
                }
                historyBean.setDate(date);
                historyBean.setFlag(flag);
                historyBean.setId(Long.valueOf(_id));
                historyBean.setName(name);
                historyBean.setLength(Long.valueOf(length));
                historyBean.setPath(path);
                dbShareHistoryBeans.add(historyBean);
            }
            return dbShareHistoryBeans;
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

}
