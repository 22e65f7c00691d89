package com.alsabex.zeroflowshare.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alsabex.zeroflowshare.domain.User;

/**
 * 本机用户信息操作表: the user table holds this device's one share user (its name and icon name,
 * MAC address and IMEI).
 */
public class UserDao {

    private WiFiDBHelper dbHelper = null;

    public UserDao(Context ctx) {
        dbHelper = new WiFiDBHelper(ctx);
    }

    private static ContentValues values(User user) {
        ContentValues values = new ContentValues();
        values.put(Database.T_User.NAME, user.getName());
        values.put(Database.T_User.ICON_NAME, user.getIconName());
        values.put(Database.T_User.MAC_ADDRESS, user.getMacAddress());
        values.put(Database.T_User.IMEI, user.getsImei());
        return values;
    }

    /**
     * 插入用户
     */
    public void insertUser(User user) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.insert(Database.T_User.T_NAME, null, values(user));
        } finally {
            db.close();
        }
    }

    /**
     * 更新用户: the stored user takes user's values.
     */
    public void updateUser(User user) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.update(Database.T_User.T_NAME, values(user), null, null);
        } finally {
            db.close();
        }
    }

    /**
     * 查找用户
     *
     * @return 本机用户，没有时为null
     */
    public User selectUser() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try {
            Cursor cursor = db.query(Database.T_User.T_NAME, null, null, null, null, null,
                    Database.T_User._ID, "1");
            try {
                if (!cursor.moveToFirst()) {
                    return null;
                }
                User user = new User();
                user.setName(cursor.getString(cursor.getColumnIndexOrThrow(Database.T_User.NAME)));
                user.setIconName(cursor.getString(cursor.getColumnIndexOrThrow(Database.T_User.ICON_NAME)));
                user.setMacAddress(cursor.getString(cursor.getColumnIndexOrThrow(Database.T_User.MAC_ADDRESS)));
                user.setsImei(cursor.getString(cursor.getColumnIndexOrThrow(Database.T_User.IMEI)));
                return user;
            } finally {
                cursor.close();
            }
        } finally {
            db.close();
        }
    }
}
