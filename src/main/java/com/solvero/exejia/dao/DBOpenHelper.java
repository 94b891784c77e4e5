package com.solvero.exejia.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the region table that turns place names into codes: table area, one row per district
 * with its province, city and district names and codes (the national administrative division
 * codes). The profile's region pickers list the names; the school and discover lists turn the
 * located province and city into the city code they send as areaid_2.
 */
public class DBOpenHelper extends SQLiteOpenHelper {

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
            {"江苏省", "320000", "苏州市", "320500", "姑苏区", "320508"},
            {"浙江省", "330000", "杭州市", "330100", "上城区", "330102"},
            {"浙江省", "330000", "杭州市", "330100", "西湖区", "330106"},
            {"广东省", "440000", "广州市", "440100", "越秀区", "440104"},
            {"广东省", "440000", "广州市", "440100", "天河区", "440106"},
            {"广东省", "440000", "深圳市", "440300", "福田区", "440304"},
            {"广东省", "440000", "深圳市", "440300", "南山区", "440305"},
            {"四川省", "510000", "成都市", "510100", "锦江区", "510104"},
            {"四川省", "510000", "成都市", "510100", "武侯区", "510107"},
    };

    public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS area(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "province TEXT, provincecode TEXT, " +
                "city TEXT, citycode TEXT, " +
                "area TEXT, areacode TEXT)");
        for (String[] row : AREAS) {
            ContentValues values = new ContentValues();
            values.put("province", row[0]);
            values.put("provincecode", row[1]);
            values.put("city", row[2]);
            values.put("citycode", row[3]);
            values.put("area", row[4]);
            values.put("areacode", row[5]);
            db.insert("area", null, values);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS area");
        onCreate(db);
    }
}
