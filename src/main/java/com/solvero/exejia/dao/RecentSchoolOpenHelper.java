package com.solvero.exejia.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the schools the student looked at last: table recent_school, one row per school with the
 * time (ms) of the last click. The school lists write it and keep the 20 newest rows.
 */
public class RecentSchoolOpenHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "recent_school.db";

    public RecentSchoolOpenHelper(Context context, int version) {
        super(context, DATABASE_NAME, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS recent_school(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "school_id TEXT, " +
                "click_time INTEGER, " +
                "school_name TEXT, " +
                "image TEXT, " +
                "school_address TEXT, " +
                "school_score REAL, " +
                "star_nums INTEGER, " +
                "min_price REAL, " +
                "school_score_int INTEGER, " +
                "is_sign INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS recent_school");
        onCreate(db);
    }
}
