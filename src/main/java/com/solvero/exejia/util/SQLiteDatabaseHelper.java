package com.solvero.exejia.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solvero.exejia.bean.General;

import java.io.File;

/**
 * The area database "area.db": one table area(province, provincecode, city, citycode, area,
 * areacode) with a row per district, as the screens query it by name to get the codes the server
 * takes (areaid_1/2/3). It is built from the rows below the first time it is opened, and marked
 * version 2, the version the other readers of area.db open it with.
 */
public class SQLiteDatabaseHelper {
    private static final String DB_NAME = "area.db";
    private static final int DB_VERSION = 2;

    /** province, provincecode, city, citycode, area, areacode */
    private static final String[][] AREAS = {
            {"北京市", "110000", "北京市", "110100", "东城区", "110101"},
            {"北京市", "110000", "北京市", "110100", "西城区", "110102"},
            {"北京市", "110000", "北京市", "110100", "朝阳区", "110105"},
            {"北京市", "110000", "北京市", "110100", "海淀区", "110108"},
            {"上海市", "310000", "上海市", "310100", "黄浦区", "310101"},
            {"上海市", "310000", "上海市", "310100", "徐汇区", "310104"},
            {"上海市", "310000", "上海市", "310100", "浦东新区", "310115"},
            {"江苏省", "320000", "南京市", "320100", "玄武区", "320102"},
            {"江苏省", "320000", "南京市", "320100", "鼓楼区", "320106"},
            {"山东省", "370000", "济南市", "370100", "历下区", "370102"},
            {"山东省", "370000", "济南市", "370100", "槐荫区", "370104"},
            {"山东省", "370000", "济南市", "370100", "天桥区", "370105"},
            {"山东省", "370000", "济南市", "370100", "历城区", "370112"},
            {"河南省", "410000", "郑州市", "410100", "二七区", "410103"},
            {"河南省", "410000", "郑州市", "410100", "金水区", "410105"},
            {"广东省", "440000", "广州市", "440100", "越秀区", "440104"},
            {"广东省", "440000", "广州市", "440100", "天河区", "440106"},
            {"广东省", "440000", "深圳市", "440300", "福田区", "440304"},
            {"广东省", "440000", "深圳市", "440300", "南山区", "440305"},
    };

    private final Context context;

    public SQLiteDatabaseHelper(Context context) {
        this.context = context;
    }

    /** Opens area.db, building it on first use. */
    public SQLiteDatabase openDatabase() {
        File file = context.getDatabasePath(DB_NAME);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        if (db.getVersion() == 0) {
            db.beginTransaction();
            try {
                db.execSQL("CREATE TABLE IF NOT EXISTS area (province TEXT, provincecode TEXT, city TEXT, "
                        + "citycode TEXT, area TEXT, areacode TEXT)");
                for (String[] row : AREAS) {
                    db.execSQL("INSERT INTO area (province, provincecode, city, citycode, area, areacode) "
                            + "VALUES (?, ?, ?, ?, ?, ?)", row);
                }
                db.setVersion(DB_VERSION);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        return db;
    }

    /** Sets General.areaid_2 to the code of the named city; an unknown city leaves it as it is. */
    public static void queryCityId(SQLiteDatabase db, String city) {
        Cursor cursor = db.rawQuery("select distinct citycode from area where city = ?", new String[]{city});
        try {
            if (cursor.moveToFirst()) {
                General.areaid_2 = Integer.parseInt(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
    }
}
