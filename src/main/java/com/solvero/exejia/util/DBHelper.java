/*
 * Wraps one SQLite file in an SQLiteOpenHelper and gives each read, write or delete on its eight
 * tables its own method. The tables hold qid-keyed rows, a question cache keyed by exercise_id and
 * grouped by km_type, answer records per section, exam results, per-paper answer sets and recently
 * clicked schools. The framework opens the file lazily, calling onCreate for a new file or
 * onUpgrade when the stored version is below 6. Every method fetches its own handle into the
 * shared mDatabase field before use, and every writer closes it before returning.
 * PaperRecordsinfo_Insert and SelectPaperRecordsinfo share a km_type and timestamp key, and the
 * comma list the latter builds has the form SelectOrderQuestio_qid places inside its IN clause.
 */
package com.solvero.exejia.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.solvero.exejia.bean.RecentSchoolData;
import com.solvero.exejia.model.CollectionModel;
import com.solvero.exejia.model.ProblemRecordModel;
import com.solvero.exejia.model.TestQuestionsModel;
import com.solvero.exejia.model.TestRecordsinfoModel;
import com.solvero.exejia.model.WrongTopicModel;

import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * Holds whichever handle the latest call fetched. Every method that uses it assigns it first,
     * so no value carries from one call to the next. After a writer closes it, the next
     * getReadableDatabase or getWritableDatabase call reopens the file.
     */
    private SQLiteDatabase mDatabase;

    /**
     * 数据库名称
     */
    private static final String DATABASE_NAME = "user_manager.db";
    /**
     * 数据库版本
     */
    private static final int DATABASE_VERSRION = 6;

    /**
     * Passes the file name and version 6 to SQLiteOpenHelper. Nothing is opened here, so the
     * schema callbacks run on the first getReadableDatabase or getWritableDatabase call, not at
     * construction.
     */
    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSRION);
    }

    /**
     * Builds all eight tables for a new file, and clearAllData also calls it on an open handle. IF
     * NOT EXISTS on each statement is what lets that second use skip the two tables clearAllData
     * does not drop. Flag columns spelled is_a here and is_A elsewhere differ only in case, which
     * SQLite column names ignore.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //错题/收藏表 type:错题=1，收藏=2
        String WrongTopicinfo = "CREATE TABLE IF NOT EXISTS WrongTopicinfo(" +
                "id Integer primary key," +
                "type int not null," +
                "km_type int not null," +
                "qid int not null UNIQUE," +
                "e_type int not null," +
                "strchoose text," +
                "is_a int," +
                "is_b int," +
                "is_c int," +
                "is_d int," +
                "pick int," +
                "number int not null)";//答案解析界面UI的显示（ABCD单选），选择了谁，谁就是1，其余的全部为0，多选的时候，都为1
        // qid is UNIQUE across the whole table, not per km_type or type. A second WrongTopicInsert
        // for a qid already present therefore fails and returns -1, even when its type or km_type
        // differs.
        db.execSQL(WrongTopicinfo);

        //删除的收藏记录表
        String Collectioninfo = "CREATE TABLE IF NOT EXISTS Collectioninfo(" +
                "id Integer primary key," +
                "qid int not null UNIQUE," +
                "km_type int not null)";
        // UNIQUE on qid lets a qid be stored once, whatever its km_type. CollectionInsert with a
        // qid already present gets -1 back.
        db.execSQL(Collectioninfo);

        //删除的图文表
        String Choptitleinfo = "CREATE TABLE IF NOT EXISTS Choptitleinfo(" +
                "id Integer primary key," +
                "qid int not null)";
        // qid has no constraint here beyond NOT NULL. ChoptitleInsert can store the same qid many
        // times, and SelectChoptitleqid then returns it once per row.
        db.execSQL(Choptitleinfo);

        //最近练车
        String Recentschoolinfo = "CREATE TABLE IF NOT EXISTS Recentschoolinfo(" +
                "id Integer primary key," +
                "school_id int not null," +
                "click_time Integer not null," +
                "school_name text not null," +
                "image text," +
                "school_address text," +
                "school_score float," +/*保留一位小数*/
                "star_nums int," +
                "min_price int," +
                "school_score_int int," +/*没有小数点*/
                "is_sign int)";
        // click_time is the sort key for SelectRecentclick_time. school_id carries no UNIQUE, so
        // one row per school holds only if an id found by SelectRecentschool_id is passed to
        // UpdateRecentschool_id instead of inserting again.
        db.execSQL(Recentschoolinfo);

        //题库（顺序练习/历史试卷等）
        String OrderQuestionBankinfo = "CREATE TABLE IF NOT EXISTS OrderQuestionBankinfo(" +
                "id Integer primary key," +
                "exercise_id int not null UNIQUE," +
                "title text not null," +
                "image text," +
                "new_image text," +
                "answer text not null," +
                "note text," +
                "driving_rank int," +
                "km_type int not null," +
                "e_type int not null," +
                "create_time int," +
                "is_del int," +
                "choose_list txt not null," +
                "is_collect int not null," +
                "is_cut int not null," +
                "img_type img_type not null," +
                "didnot int not null," +
                "optional int," +
                "strchoose txt," +
                "is_A int," +
                "is_B int," +
                "is_C int," +
                "is_D int)";
        // exercise_id is UNIQUE over all km_type values. OrderQuestionBankinfo_Insert clears only
        // its own km_type first, so it gets -1 for any exercise_id still held under another
        // km_type.
        db.execSQL(OrderQuestionBankinfo);

        //已做题目表
        String Doneinfo = "CREATE TABLE IF NOT EXISTS Doneinfo(" +
                "id Integer primary key," +
                "km_type int not null," +
                "exercise_type int not null," +/*表示精华或顺序练习*/
                "chapter_type int not null," +/*表示精华或顺序练习的不同大项*/
                "exercise_id int not null," +
                "for_wrong int not null," +
                "optional int," +
                "strchoose txt," +
                "is_A int," +
                "is_B int," +
                "is_C int," +
                "is_D int)";
        // Rows have no key beyond the rowid. Each DoneInsert adds a row even for an exercise
        // already recorded, and SelectDoneSum counts every such row.
        db.execSQL(Doneinfo);

        //历史记录中考试记录
        String TestRecordsinfo = "CREATE TABLE IF NOT EXISTS TestRecordsinfo(" +
                "id Integer primary key," +
                "km_type int not null," +
                "score int not null," +
                "right_num int not null," +
                "wrong_num int not null," +
                "not_done int not null," +
                "timestamp long not null," +
                "time txt not null)";
        // score and not_done are derived in TestRecordsinfo_Insert rather than passed by callers.
        // timestamp is the value SelectMaxScore_commitTime reads back.
        db.execSQL(TestRecordsinfo);

        //在线模拟考试记录
        String PaperRecordsinfo = "CREATE TABLE IF NOT EXISTS PaperRecordsinfo(" +
                "id Integer primary key," +
                "km_type int not null," +
                "timestamp long not null," +
                "exercise_id int not null," +
                "for_wrong int not null," +
                "optional int," +
                "strchoose txt," +
                "is_A int," +
                "is_B int," +
                "is_C int," +
                "is_D int)";
        // Holds one row per question of a stored paper. All rows of one paper share the km_type
        // and timestamp that PaperRecordsinfo_Insert was given, and that pair is the only thing
        // grouping them.
        db.execSQL(PaperRecordsinfo);
    }

    /**
     * Runs when the stored version is below 6 and applies, in order, every block whose threshold
     * the old version meets; a file at version 3 runs all four. Table creation uses IF NOT EXISTS.
     * The drops of TestHistoryinfo, Doneinfo and Collectioninfo, and the rename of WrongTopicinfo,
     * each sit behind a tabIsExist check.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // For an old version of 3 or less, Recentschoolinfo is added with the same columns
        // onCreate gives it. IF NOT EXISTS turns this into a no-op when the table is already
        // there.
        if (oldVersion <= 3) { //小于等于3时,新增最近练车表
            String Recentschoolinfo = "CREATE TABLE IF NOT EXISTS Recentschoolinfo(" +
                    "id Integer primary key," +
                    "school_id int not null," +
                    "click_time Integer not null," +
                    "school_name text not null," +
                    "image text," +
                    "school_address text," +
                    "school_score float," +/*保留一位小数*/
                    "star_nums int," +
                    "min_price int," +
                    "school_score_int int," +/*没有小数点*/
                    "is_sign int)";
            db.execSQL(Recentschoolinfo);

        }
        // TestHistoryinfo is not among the tables onCreate builds, so a file below version 4 has
        // it removed. The check keeps the plain DROP TABLE from failing when the table is absent.
        if (oldVersion < 4) {//小于4时,删除TestHistoryinfo表
            if (tabIsExist("TestHistoryinfo")) {
                db.execSQL("drop table TestHistoryinfo");
            }
        }
        // Newer version is 6, so oldVersion is at most 5 and this block runs on every upgrade.
        // Doneinfo and Collectioninfo come back with the onCreate columns, while WrongTopicinfo
        // keeps its rows through the copy below.
        if (oldVersion <= 5) {//小于等于5时
            //题库（顺序练习/历史试卷等）
            String OrderQuestionBankinfo = "CREATE TABLE IF NOT EXISTS OrderQuestionBankinfo(" +
                    "id Integer primary key," +
                    "exercise_id int not null UNIQUE," +
                    "title text not null," +
                    "image text," +
                    "new_image text," +
                    "answer text not null," +
                    "note text," +
                    "driving_rank int," +
                    "km_type int not null," +
                    "e_type int not null," +
                    "create_time int," +
                    "is_del int," +
                    "choose_list txt not null," +
                    "is_collect int not null," +
                    "is_cut int not null," +
                    "img_type img_type not null," +
                    "didnot int not null," +
                    "optional int," +
                    "strchoose txt," +
                    "is_A int," +
                    "is_B int," +
                    "is_C int," +
                    "is_D int)";
            db.execSQL(OrderQuestionBankinfo);

            //删除Doneinfo表
            if (tabIsExist("Doneinfo")) {
                mDatabase = getWritableDatabase();
                mDatabase.execSQL("DROP TABLE Doneinfo");
                mDatabase.close();
            }
            //已做题目表
            String Doneinfo = "CREATE TABLE IF NOT EXISTS Doneinfo(" +
                    "id Integer primary key," +
                    "km_type int not null," +
                    "exercise_type int not null," +/*表示精华或顺序练习*/
                    "chapter_type int not null," +/*表示精华或顺序练习的不同大项*/
                    "exercise_id int not null," +
                    "for_wrong int not null," +
                    "optional int," +
                    "strchoose txt," +
                    "is_A int," +
                    "is_B int," +
                    "is_C int," +
                    "is_D int)";
            // Doneinfo is recreated with the onCreate columns. Rows the dropped table held are not
            // carried over.
            db.execSQL(Doneinfo);


            //检查WrongTopicinfo表
            if (!tabIsExist("WrongTopicinfo")) {
                // When WrongTopicinfo does not exist there is nothing to migrate, so it is created
                // directly and the copy branch is skipped.
                String WrongTopicinfo = "CREATE TABLE IF NOT EXISTS WrongTopicinfo(" +
                        "id Integer primary key," +
                        "type int not null," +
                        "km_type int not null," +
                        "qid int not null," +
                        "e_type int not null," +
                        "strchoose text," +
                        "is_a int," +
                        "is_b int," +
                        "is_c int," +
                        "is_d int," +
                        "pick int," +
                        "number int not null)";//答案解析界面UI的显示（ABCD单选），选择了谁，谁就是1，其余的全部为0，多选的时候，都为1
                db.execSQL(WrongTopicinfo);
            } else {

                // The rename, create, copy and drop run in one transaction, so
                // setTransactionSuccessful followed by endTransaction commits them together.
                // Without the success call, endTransaction would roll every step back.
                db.beginTransaction();
                // SQLite's ALTER TABLE cannot add a UNIQUE constraint to an existing column. The
                // old table is therefore moved aside under a new name, freeing WrongTopicinfo for
                // a fresh definition that has one.
                db.execSQL("alter table WrongTopicinfo rename to WrongTopicinfos");
                String WrongTopicinfo = "CREATE TABLE IF NOT EXISTS WrongTopicinfo(" +
                        "id Integer primary key," +
                        "type int not null," +
                        "km_type int not null," +
                        "qid int not null UNIQUE," +
                        "e_type int not null," +
                        "strchoose text," +
                        "is_a int," +
                        "is_b int," +
                        "is_c int," +
                        "is_d int," +
                        "pick int," +
                        "number int not null)";//答案解析界面UI的显示（ABCD单选），选择了谁，谁就是1，其余的全部为0，多选的时候，都为1
                // This definition matches onCreate, with qid UNIQUE, and that constraint decides
                // which old rows survive the copy.
                db.execSQL(WrongTopicinfo);


                // All old rows are read into models and the cursor is closed before the first
                // insert into the new table.
                List<WrongTopicModel> WrongTopicModelList = new ArrayList<>();

                Cursor cursor = db.rawQuery("select * from WrongTopicinfos", null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        WrongTopicModel wrongTopicModel = new WrongTopicModel();
                        wrongTopicModel.setId(cursor.getInt(cursor.getColumnIndex("id")));
                        wrongTopicModel.setType(cursor.getInt(cursor.getColumnIndex("type")));
                        wrongTopicModel.setKm_type(cursor.getInt(cursor.getColumnIndex("km_type")));
                        wrongTopicModel.setQid(cursor.getInt(cursor.getColumnIndex("qid")));
                        wrongTopicModel.setE_type(cursor.getInt(cursor.getColumnIndex("e_type")));
                        wrongTopicModel.setStrchoose(cursor.getString(cursor.getColumnIndex("strchoose")));
                        wrongTopicModel.setIs_A(cursor.getInt(cursor.getColumnIndex("is_a")));
                        wrongTopicModel.setIs_B(cursor.getInt(cursor.getColumnIndex("is_b")));
                        wrongTopicModel.setIs_C(cursor.getInt(cursor.getColumnIndex("is_c")));
                        wrongTopicModel.setIs_D(cursor.getInt(cursor.getColumnIndex("is_d")));
                        wrongTopicModel.setPick(cursor.getInt(cursor.getColumnIndex("pick")));
                        wrongTopicModel.setNumber(cursor.getInt(cursor.getColumnIndex("number")));
                        WrongTopicModelList.add(wrongTopicModel);
                    }
                    cursor.close();
                }

                // Each row is inserted without its old id, so new ids are assigned in copy order.
                // Because qid is now UNIQUE, a qid found on several old rows keeps only the first
                // copied one. Old qids 5, 5 and 7 give two new rows: the second insert for 5
                // returns -1 and the loop goes on.
                for (int a = 0; a < WrongTopicModelList.size(); a++) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("type", WrongTopicModelList.get(a).getType());
                    // Every copied row keeps the km_type it held in the old table.
                    contentValues.put("km_type", WrongTopicModelList.get(a).getKm_type());
                    contentValues.put("qid", WrongTopicModelList.get(a).getQid());
                    contentValues.put("e_type", WrongTopicModelList.get(a).getE_type());
                    contentValues.put("strchoose", WrongTopicModelList.get(a).getStrchoose());
                    contentValues.put("is_a", WrongTopicModelList.get(a).getIs_A());
                    contentValues.put("is_b", WrongTopicModelList.get(a).getIs_B());
                    contentValues.put("is_c", WrongTopicModelList.get(a).getIs_C());
                    contentValues.put("is_d", WrongTopicModelList.get(a).getIs_D());
                    contentValues.put("pick", WrongTopicModelList.get(a).getPick());
                    contentValues.put("number", WrongTopicModelList.get(a).getNumber());

                    db.insert("WrongTopicinfo", null, contentValues);
                }

                // The renamed copy is dropped before committing, so a committed migration leaves
                // only the new WrongTopicinfo.
                db.execSQL("drop table WrongTopicinfos");
                db.setTransactionSuccessful();
                db.endTransaction();
            }


            // 收藏表检查
            if (tabIsExist("Collectioninfo")) {
                mDatabase = getWritableDatabase();
                mDatabase.execSQL("DROP TABLE Collectioninfo");
                mDatabase.close();
            }
            //删除的收藏记录表
            String Collectioninfo = "CREATE TABLE IF NOT EXISTS Collectioninfo(" +
                    "id Integer primary key," +
                    "qid int not null UNIQUE," +
                    "km_type int not null)";
            // Collectioninfo is recreated with qid UNIQUE. Rows the dropped table held do not come
            // back.
            db.execSQL(Collectioninfo);
        }
        // oldVersion is at most 5 during an upgrade to 6, so this block runs on every upgrade.
        // Each of its tables is created only when tabIsExist does not find it.
        if (oldVersion <= 6) {//小于等于6时
            //检查表TestRecordsinfo
            if (!tabIsExist("TestRecordsinfo")) {
                //历史记录中考试记录
                String TestRecordsinfo = "CREATE TABLE IF NOT EXISTS TestRecordsinfo(" +
                        "id Integer primary key," +
                        "km_type int not null," +
                        "score int not null," +
                        "right_num int not null," +
                        "wrong_num int not null," +
                        "not_done int not null," +
                        "timestamp long not null," +
                        "time txt not null)";
                db.execSQL(TestRecordsinfo);
            }
            //检查PaperRecordsinfo表
            if (!tabIsExist("PaperRecordsinfo")) {
                //在线模拟考试记录
                String PaperRecordsinfo = "CREATE TABLE IF NOT EXISTS PaperRecordsinfo(" +
                        "id Integer primary key," +
                        "km_type int not null," +
                        "timestamp long not null," +
                        "exercise_id int not null," +
                        "for_wrong int not null," +
                        "optional int," +
                        "strchoose txt," +
                        "is_A int," +
                        "is_B int," +
                        "is_C int," +
                        "is_D int)";
                db.execSQL(PaperRecordsinfo);
            }
        }
    }


    /**
     * 删除表，然后重新创建表
     */
    public void clearAllData() {
        // Drops six tables and lets onCreate rebuild them empty. Choptitleinfo and
        // Recentschoolinfo are not dropped, so their rows survive, and the IF NOT EXISTS in
        // onCreate leaves both untouched.
        mDatabase = getWritableDatabase();
        mDatabase.execSQL("DROP TABLE IF EXISTS WrongTopicinfo");
        mDatabase.execSQL("DROP TABLE IF EXISTS Collectioninfo");
        mDatabase.execSQL("DROP TABLE IF EXISTS OrderQuestionBankinfo");
        mDatabase.execSQL("DROP TABLE IF EXISTS Doneinfo");
        mDatabase.execSQL("DROP TABLE IF EXISTS TestRecordsinfo");
        mDatabase.execSQL("DROP TABLE IF EXISTS PaperRecordsinfo");
        // onCreate is called directly on the open handle, not through the framework, so the stored
        // version number stays as it was.
        onCreate(mDatabase);
        mDatabase.close();
    }

    /**
     * 插入错题
     */
    public int WrongTopicInsert(int type, int km_type, int qid, int e_type, String strchoose, int is_a, int is_b, int is_c, int is_d, int pick, int number) {
        // Writes one row with every column taken from the arguments and returns its new rowid.
        // SQLite fills the id column. A qid already in the table makes the insert fail, and the
        // method returns -1.
        int lastInsertId;
        mDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("km_type", km_type);
        values.put("qid", qid);
        values.put("e_type", e_type);
        values.put("strchoose", strchoose);
        values.put("is_a", is_a);
        values.put("is_b", is_b);
        values.put("is_c", is_c);
        values.put("is_d", is_d);
        values.put("pick", pick);
        values.put("number", number);
        // insert yields a long rowid, or -1 on failure; the cast turns both into int.
        lastInsertId = (int) mDatabase.insert("WrongTopicinfo", null, values);
        mDatabase.close();
        return lastInsertId;
    }

    /**
     * 查询对应科目的错题qid
     */
    public ArrayList<Integer> Selectqid(int type) {
        // Returns every qid whose km_type equals the argument, whatever its type column holds, in
        // the order SQLite returns them. When none match, the result is an empty list, never null.
        // The argument is joined into the SQL text as a number.
        ArrayList<Integer> qids = new ArrayList<>();
        qids.clear();
        mDatabase = getReadableDatabase();
        Cursor cursor = mDatabase.rawQuery("select qid from WrongTopicinfo where km_type=" + type, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                qids.add(cursor.getInt(cursor.getColumnIndex("qid")));
            }
            cursor.close();
        }
        return qids;
    }

    /**
     * 查询具体某条数据
     */
    public WrongTopicModel SelectClass(int qid, int type) {
        // Looks up the row for this qid and km_type. The model is created before the query, so the
        // caller always gets an object, and setters run only if a row matched. If several rows
        // matched, the last one's values would remain.
        WrongTopicModel wrongTopicModel = new WrongTopicModel();
        mDatabase = getReadableDatabase();
        Cursor cursor = mDatabase.rawQuery("select * from WrongTopicinfo where qid=" + qid + " and km_type=" + type, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                wrongTopicModel.setId(cursor.getInt(cursor.getColumnIndex("id")));
                wrongTopicModel.setType(cursor.getInt(cursor.getColumnIndex("type")));
                wrongTopicModel.setKm_type(cursor.getInt(cursor.getColumnIndex("km_type")));
                wrongTopicModel.setQid(cursor.getInt(cursor.getColumnIndex("qid")));
                wrongTopicModel.setE_type(cursor.getInt(cursor.getColumnIndex("e_type")));
                wrongTopicModel.setStrchoose(cursor.getString(cursor.getColumnIndex("strchoose")));
                wrongTopicModel.setIs_A(cursor.getInt(cursor.getColumnIndex("is_a")));
                wrongTopicModel.setIs_B(cursor.getInt(cursor.getColumnIndex("is_b")));
                wrongTopicModel.setIs_C(cursor.getInt(cursor.getColumnIndex("is_c")));
                wrongTopicModel.setIs_D(cursor.getInt(cursor.getColumnIndex("is_d")));
                wrongTopicModel.setPick(cursor.getInt(cursor.getColumnIndex("pick")));
                wrongTopicModel.setNumber(cursor.getInt(cursor.getColumnIndex("number")));
            }
        }
        return wrongTopicModel;
    }

    /**
     * 按type删除错题表中的数据
     */
    public boolean WrongDelete(int type) {
        // Removes every row whose type column equals the argument, across all km_type values.
        // Returns true only when at least one row was deleted; the type is passed as a bound
        // string argument.
        boolean succes;
        mDatabase = getWritableDatabase();
        succes = mDatabase.delete("WrongTopicinfo", "type=?", new String[]{type + ""}) > 0;

        mDatabase.close();
        return succes;
    }

    /**
     * 按qid删除错题表中的数据
     */
    public boolean DeleteWrong(int qid) {
        // Deletes by qid alone, so the row goes whatever its type or km_type. False means nothing
        // matched.
        boolean succes;
        mDatabase = getWritableDatabase();
        succes = mDatabase.delete("WrongTopicinfo", "qid=?", new String[]{qid + ""}) > 0;
        mDatabase.close();
        return succes;
    }


    /**
     * 插入删除的收藏记录
     */
    public int CollectionInsert(int qid, int km_type) {
        // Stores a qid with its km_type and returns the rowid. qid is UNIQUE here too, so
        // repeating a qid returns -1 rather than adding a row.
        int lastInsertId;
        mDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("qid", qid);
        values.put("km_type", km_type);
        lastInsertId = (int) mDatabase.insert("Collectioninfo", null, values);
        mDatabase.close();
        return lastInsertId;
    }

    /**
     * 查询对应的收藏qid
     */
    public ArrayList<Integer> SelectCollectqid(int type) {
        // Lists the Collectioninfo qids for one km_type in SQLite's row order. When none match,
        // the list is empty.
        ArrayList<Integer> qids = new ArrayList<>();
        qids.clear();
        mDatabase = getReadableDatabase();
        Cursor cursor = mDatabase.rawQuery("select qid from Collectioninfo where km_type=" + type, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                qids.add(cursor.getInt(cursor.getColumnIndex("qid")));
            }
            cursor.close();
        }
        return qids;
    }

    /**
     * 查询具体某条删除的收藏记录qid
     */
    public CollectionModel SelectCollection(int qid, int km_type) {
        // Fills only id and qid of a new CollectionModel from the row matching both qid and
        // km_type. With no match, the model comes back with neither setter called.
        CollectionModel collectionModel = new CollectionModel();
        mDatabase = getReadableDatabase();

        Cursor cursor = mDatabase.rawQuery("select * from Collectioninfo where qid=" + qid + " and km_type=" + km_type, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                collectionModel.setId(cursor.getInt(cursor.getColumnIndex("id")));
                collectionModel.setQid(cursor.getInt(cursor.getColumnIndex("qid")));
            }
        }
        return collectionModel;
    }

    /**
     * 删除Collectioninfo表中的数据，条件是qid跟参数相等
     */
    public boolean DeleteCollection(int qid) {
        // Deletes by qid regardless of km_type and returns true when a row was removed.
        boolean succes;
        mDatabase = getWritableDatabase();

        succes = mDatabase.delete("Collectioninfo", "qid=?", new String[]{qid + ""}) > 0;

        mDatabase.close();
        return succes;
    }


    /**
     * 插入删除的图文记录
     */
    public int ChoptitleInsert(int qid) {
        // Adds a row for the qid and returns its rowid. Because this table has no UNIQUE, calling
        // it twice for one qid stores two rows.
        int lastInsertId;
        mDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("qid", qid);
        lastInsertId = (int) mDatabase.insert("Choptitleinfo", null, values);
        mDatabase.close();
        return lastInsertId;
    }

    /**
     * 查询Choptitleinfo表中全部qid
     */
    public ArrayList<Integer> SelectChoptitleqid() {
        // Reads every qid in Choptitleinfo with no filter. A qid stored twice appears twice in the
        // list.
        ArrayList<Integer> qids = new ArrayList<>();
        qids.clear();
        mDatabase = getReadableDatabase();
        Cursor cursor = mDatabase.rawQuery("select qid from Choptitleinfo", null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                qids.add(cursor.getInt(cursor.getColumnIndex("qid")));
            }
        }
        return qids;
    }

    /**
     * 查询具体某条删除的图文记录qid
     */
    public CollectionModel SelectChoptitle(int qid) {
        // Reuses CollectionModel to carry id and qid from Choptitleinfo. When a qid has several
        // rows, the loop leaves the last row's id in the model.
        CollectionModel collectionModel = new CollectionModel();
        mDatabase = getReadableDatabase();

        Cursor cursor = mDatabase.rawQuery("select * from Choptitleinfo where qid=" + qid, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                collectionModel.setId(cursor.getInt(cursor.getColumnIndex("id")));
                collectionModel.setQid(cursor.getInt(cursor.getColumnIndex("qid")));
            }
        }
        return collectionModel;
    }

    /**
     * 删除Choptitleinfo表中的数据，条件是qid跟参数相等
     */
    public boolean DeleteChoptitle(int qid) {
        // A single delete removes all rows for the qid, duplicates included, and returns true if
        // any were deleted.
        boolean succes;
        mDatabase = getWritableDatabase();

        succes = mDatabase.delete("Choptitleinfo", "qid=?", new String[]{qid + ""}) > 0;

        mDatabase.close();
        return succes;
    }

    /**
     * 插入做的题目进Doneinfo表
     */
    public int DoneInsert(TestQuestionsModel.DataBean dataBean, int exercise_type, int chapter_type) {
        // Records one answered question. km_type, exercise_id, for_wrong and the chosen options
        // come from the bean, while exercise_type and chapter_type come from the arguments, so the
        // same bean can be filed under different sections. Nothing checks for an earlier row, so
        // answering again adds another.
        int lastInsertId;
        mDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("km_type", dataBean.getKm_type());
        values.put("exercise_type", exercise_type);
        values.put("chapter_type", chapter_type);
        values.put("exercise_id", dataBean.getExercise_id());
        values.put("for_wrong", dataBean.getFor_wrong());
        values.put("optional", dataBean.getOptional());
        values.put("strchoose", dataBean.getStrchoose());
        values.put("is_A", dataBean.getIs_A());
        values.put("is_B", dataBean.getIs_B());
        values.put("is_C", dataBean.getIs_C());
        values.put("is_D", dataBean.getIs_D());

        lastInsertId = (int) mDatabase.insert("Doneinfo", null, values);

        mDatabase.close();
        return lastInsertId;
    }

    /**
     * 查询做题界面已做题数
     */
    public int SelectDoneSum(int km_type, int exercise_type, int chapter_type, int for_wrong) {
        // Counts the Doneinfo rows that match all four values with a compiled COUNT(*), which
        // always yields one number, 0 when nothing matches. for_wrong is part of the filter, so
        // rows in the same section with another for_wrong value are not counted.
        int SUM = 0;
        mDatabase = getReadableDatabase();
        SQLiteStatement statement = mDatabase.compileStatement("SELECT COUNT(*) FROM Doneinfo where km_type=" + km_type + " and exercise_type=" + exercise_type +
                " and chapter_type=" + chapter_type + " and for_wrong=" + for_wrong);
        SUM = (int) statement.simpleQueryForLong();
        statement.close();
        return SUM;
    }

    /**
     * 查询已做题目
     */
    public ArrayList<ProblemRecordModel> SelectDonein(int km_type, int exercise_type, int chapter_type) {
        // Returns one model per row for a km_type, exercise_type and chapter_type. It has no
        // for_wrong filter, unlike SelectDoneSum, so its size can exceed that count for the same
        // section.
        ArrayList<ProblemRecordModel> records = new ArrayList<>();
        mDatabase = getReadableDatabase();

        Cursor cursor = mDatabase.rawQuery("select * from Doneinfo where km_type=" + km_type + " and exercise_type=" + exercise_type
                + " and chapter_type=" + chapter_type, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ProblemRecordModel doneModel = new ProblemRecordModel();
                doneModel.setId(cursor.getInt(cursor.getColumnIndex("id")));
                doneModel.setKm_type(cursor.getInt(cursor.getColumnIndex("km_type")));
                doneModel.setExercise_type(cursor.getInt(cursor.getColumnIndex("exercise_type")));
                doneModel.setChapter_type(cursor.getInt(cursor.getColumnIndex("chapter_type")));
                doneModel.setExercise_id(cursor.getInt(cursor.getColumnIndex("exercise_id")));
                doneModel.setFor_wrong(cursor.getInt(cursor.getColumnIndex("for_wrong")));
                doneModel.setOptional(cursor.getInt(cursor.getColumnIndex("optional")));
                doneModel.setStrchoose(cursor.getString(cursor.getColumnIndex("strchoose")));
                doneModel.setIs_A(cursor.getInt(cursor.getColumnIndex("is_A")));
                doneModel.setIs_B(cursor.getInt(cursor.getColumnIndex("is_B")));
                doneModel.setIs_C(cursor.getInt(cursor.getColumnIndex("is_C")));
                doneModel.setIs_D(cursor.getInt(cursor.getColumnIndex("is_D")));
                records.add(doneModel);
            }
        }
        return records;
    }

    /**
     * 查询具体某条已做题目记录
     */
    public ProblemRecordModel SelectDone(int exercise_id, int km_type, int exercise_type, int chapter_type) {
        // Starts from null and creates a model only when a row matches, unlike SelectClass, so
        // null means the exercise has no record in that section. If the exercise was recorded more
        // than once, the last row read wins.
        ProblemRecordModel doneModel = null;
        mDatabase = getReadableDatabase();

        Cursor cursor = mDatabase.rawQuery("select * from Doneinfo where exercise_id=" + exercise_id +
                " and km_type=" + km_type + " and exercise_type=" + exercise_type + " and chapter_type=" + chapter_type, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                doneModel = new ProblemRecordModel();
                doneModel.setId(cursor.getInt(cursor.getColumnIndex("id")));
                doneModel.setKm_type(cursor.getInt(cursor.getColumnIndex("km_type")));
                doneModel.setExercise_type(cursor.getInt(cursor.getColumnIndex("exercise_type")));
                doneModel.setChapter_type(cursor.getInt(cursor.getColumnIndex("chapter_type")));
                doneModel.setExercise_id(cursor.getInt(cursor.getColumnIndex("exercise_id")));
                doneModel.setFor_wrong(cursor.getInt(cursor.getColumnIndex("for_wrong")));
                doneModel.setOptional(cursor.getInt(cursor.getColumnIndex("optional")));
                doneModel.setStrchoose(cursor.getString(cursor.getColumnIndex("strchoose")));
                doneModel.setIs_A(cursor.getInt(cursor.getColumnIndex("is_A")));
                doneModel.setIs_B(cursor.getInt(cursor.getColumnIndex("is_B")));
                doneModel.setIs_C(cursor.getInt(cursor.getColumnIndex("is_C")));
                doneModel.setIs_D(cursor.getInt(cursor.getColumnIndex("is_D")));
            }
        }
        return doneModel;
    }

    /**
     * 删除Doneinfo表中科目、练习类型和章节类型都相等的数据
     */
    public void qid_DeleteDoneinfo(int km_type, int exercise_type, int chapter_type) {
        // Clears a whole section's rows in one statement. execSQL reports no row count, so nothing
        // tells how many rows were deleted.
        mDatabase = getReadableDatabase();
        mDatabase.execSQL("delete from Doneinfo where km_type=" + km_type + " and exercise_type="
                + exercise_type + " and chapter_type=" + chapter_type);
        mDatabase.close();
    }

    /**
     * 插入最近的练车地点信息表
     */
    public int RecentschoolInsert(int school_id, Integer click_time, String school_name, String image, String school_address,
                                  float school_score, int star_nums, Double min_price, int school_score_int, int is_sign) {
        // Inserts one school row and returns its rowid. min_price arrives as a Double into a
        // column declared int, and SelectRecentclick_time reads it back with getInt.
        int lastInsertId;
        mDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("school_id", school_id);
        values.put("click_time", click_time);
        values.put("school_name", school_name);
        values.put("image", image);
        values.put("school_address", school_address);
        values.put("school_score", school_score);
        values.put("star_nums", star_nums);
        values.put("min_price", min_price);
        values.put("school_score_int", school_score_int);
        values.put("is_sign", is_sign);
        lastInsertId = (int) mDatabase.insert("Recentschoolinfo", null, values);
        mDatabase.close();
        return lastInsertId;
    }

    /**
     * 查询最近的练车地点信息表
     */
    public int SelectRecentschool_id(int Recentschool_id) {
        // Returns the rowid of a Recentschoolinfo row for this school_id, or 0 when none exists.
        // SQLite assigns rowids from 1 upward, so 0 cannot be a real id. With several rows for one
        // school_id, the last one read is returned.
        int recentschoolinfo_id;
        mDatabase = getReadableDatabase();
        Cursor cursor = mDatabase.rawQuery("select * from Recentschoolinfo where school_id=" + Recentschool_id, null);
        if (cursor.getCount() > 0) {
            recentschoolinfo_id = 0;
            while (cursor.moveToNext()) {
                recentschoolinfo_id = cursor.getInt(cursor.getColumnIndex("id"));
            }
            mDatabase.close();
            return recentschoolinfo_id;
        } else {
            mDatabase.close();
            return 0;
        }
    }

    /**
     * 更新最近的练车地点信息表  的 时间
     */
    public boolean UpdateRecentschool_id(int _id, int school_id, Integer click_time, String school_name, String image, String school_address,
                                         float school_score, int star_nums, Double min_price, int school_score_int, int is_sign) {
        // Overwrites every column of the row whose id is _id, the value SelectRecentschool_id
        // gives. A click on a known school thus replaces its click_time instead of adding a second
        // row. Returns true when a row changed; an _id of 0 matches nothing and gives false.
        boolean succes;
        mDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("school_id", school_id);
        values.put("click_time", click_time);
        values.put("school_name", school_name);
        values.put("image", image);
        values.put("school_address", school_address);
        values.put("school_score", school_score);
        values.put("star_nums", star_nums);
        values.put("min_price", min_price);
        values.put("school_score_int", school_score_int);
        values.put("is_sign", is_sign);
        String idArg = String.valueOf(_id);
        succes = mDatabase.update("Recentschoolinfo", values, "id=?", new String[]{idArg}) > 0;
        if (succes) {
            mDatabase.close();
            return true;
        } else {
            mDatabase.close();
            return false;
        }
    }

    /**
     * 最近的练车地点信息表   根据时间降序排序
     */
    public ArrayList<RecentSchoolData> SelectRecentclick_time() {
        // Returns all schools sorted by click_time, largest first, with no limit on how many. The
        // row id is not copied into RecentSchoolData. An empty table gives an empty list.
        ArrayList<RecentSchoolData> recentSchoolDataArrayList = new ArrayList<>();
        recentSchoolDataArrayList.clear();
        mDatabase = getReadableDatabase();
        Cursor cursor = mDatabase.rawQuery("select * from Recentschoolinfo ORDER BY click_time DESC", null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                RecentSchoolData recentSchoolData = new RecentSchoolData();
                recentSchoolData.setSchool_id(cursor.getInt(cursor.getColumnIndex("school_id")));
                recentSchoolData.setClick_time(cursor.getInt(cursor.getColumnIndex("click_time")));
                recentSchoolData.setSchool_name(cursor.getString(cursor.getColumnIndex("school_name")));
                recentSchoolData.setImage(cursor.getString(cursor.getColumnIndex("image")));
                recentSchoolData.setSchool_address(cursor.getString(cursor.getColumnIndex("school_address")));
                recentSchoolData.setSchool_score(cursor.getFloat(cursor.getColumnIndex("school_score")));
                recentSchoolData.setStar_nums(cursor.getInt(cursor.getColumnIndex("star_nums")));
                recentSchoolData.setMin_price(cursor.getInt(cursor.getColumnIndex("min_price")));
                recentSchoolData.setSchool_score_int(cursor.getInt(cursor.getColumnIndex("school_score_int")));
                recentSchoolData.setIs_sign(cursor.getInt(cursor.getColumnIndex("is_sign")));
                recentSchoolDataArrayList.add(recentSchoolData);
            }
            cursor.close();
        }
        mDatabase.close();
        return recentSchoolDataArrayList;
    }


    /**
     * 插入顺序练习题表OrderQuestionBankinfo
     */
    public int OrderQuestionBankinfo_Insert(List<TestQuestionsModel.DataBean> questionsModelData, int km_type) {
        // Replaces the cached bank for one km_type: old rows for that km_type are deleted, then
        // each bean is inserted. The km_type argument only selects what to delete. Each row's
        // km_type comes from its bean, so a bean carrying another km_type is stored under that
        // one.
        int lastInsertId = 0;
        mDatabase = getWritableDatabase();

        // The delete runs before beginTransaction, outside the batch of inserts, and takes effect
        // on its own.
        mDatabase.execSQL("delete from OrderQuestionBankinfo where km_type=" + km_type);
        // Wrapping the inserts in one transaction commits them together rather than once per row.
        mDatabase.beginTransaction();

        for (int a = 0; a < questionsModelData.size(); a++) {

            ContentValues values = new ContentValues();

            values.put("exercise_id", questionsModelData.get(a).getExercise_id());
            values.put("title", questionsModelData.get(a).getTitle());
            values.put("image", questionsModelData.get(a).getImage());
            values.put("new_image", questionsModelData.get(a).getNew_image());
            values.put("answer", questionsModelData.get(a).getAnswer());
            values.put("note", questionsModelData.get(a).getNote());
            values.put("driving_rank", questionsModelData.get(a).getDriving_rank());
            values.put("km_type", questionsModelData.get(a).getKm_type());
            values.put("e_type", questionsModelData.get(a).getE_type());
            values.put("create_time", questionsModelData.get(a).getCreate_time());
            values.put("is_del", questionsModelData.get(a).getIs_del());
            values.put("choose_list", questionsModelData.get(a).getChoose_list());
            // SQLite has no boolean column type, so the two flags are stored as 1 or 0. The select
            // methods turn them back into booleans with != 0.
            values.put("is_collect", questionsModelData.get(a).is_collect() ? 1 : 0);
            values.put("is_cut", questionsModelData.get(a).is_cut() ? 1 : 0);
            values.put("img_type", questionsModelData.get(a).getImg_type());
            values.put("didnot", questionsModelData.get(a).getDidnot());
            values.put("optional", questionsModelData.get(a).getOptional());
            values.put("strchoose", questionsModelData.get(a).getStrchoose());
            values.put("is_A", questionsModelData.get(a).getIs_A());
            values.put("is_B", questionsModelData.get(a).getIs_B());
            values.put("is_C", questionsModelData.get(a).getIs_C());
            values.put("is_D", questionsModelData.get(a).getIs_D());

            // Only the last insert's rowid survives the loop. The method returns 0 for an empty
            // list, or -1 if the final bean's exercise_id clashed with a stored row.
            lastInsertId = (int) mDatabase.insert("OrderQuestionBankinfo", null, values);

        }

        mDatabase.setTransactionSuccessful();
        mDatabase.endTransaction();

        mDatabase.close();
        return lastInsertId;
    }

    /**
     * 查询顺序练习题表OrderQuestionBankinfo
     */
    public ArrayList<TestQuestionsModel.DataBean> SelectOrderQuestionBankinfo(int km_type) {
        // Rebuilds beans for one km_type from the cache in SQLite's row order. Bean fields this
        // table does not store, such as for_wrong, stay as a new DataBean has them.
        ArrayList<TestQuestionsModel.DataBean> questionsModel = new ArrayList<>();
        questionsModel.clear();
        mDatabase = getReadableDatabase();
        Cursor cursor = mDatabase.rawQuery("select * from OrderQuestionBankinfo where km_type=" + km_type, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                TestQuestionsModel.DataBean data = new TestQuestionsModel.DataBean();
                data.setExercise_id(cursor.getInt(cursor.getColumnIndex("exercise_id")));
                data.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                data.setImage(cursor.getString(cursor.getColumnIndex("image")));
                data.setNew_image(cursor.getString(cursor.getColumnIndex("new_image")));
                data.setAnswer(cursor.getString(cursor.getColumnIndex("answer")));
                data.setNote(cursor.getString(cursor.getColumnIndex("note")));
                data.setDriving_rank(cursor.getInt(cursor.getColumnIndex("driving_rank")));
                data.setKm_type(cursor.getInt(cursor.getColumnIndex("km_type")));
                data.setE_type(cursor.getInt(cursor.getColumnIndex("e_type")));
                data.setCreate_time(cursor.getInt(cursor.getColumnIndex("create_time")));
                data.setIs_del(cursor.getInt(cursor.getColumnIndex("is_del")));
                data.setChoose_list(cursor.getString(cursor.getColumnIndex("choose_list")));
                data.setIs_collect(cursor.getInt(cursor.getColumnIndex("is_collect")) != 0);
                data.setIs_cut(cursor.getInt(cursor.getColumnIndex("is_cut")) != 0);
                data.setImg_type(cursor.getInt(cursor.getColumnIndex("img_type")));
                data.setDidnot(cursor.getInt(cursor.getColumnIndex("didnot")));
                data.setOptional(cursor.getInt(cursor.getColumnIndex("optional")));
                data.setStrchoose(cursor.getString(cursor.getColumnIndex("strchoose")));
                data.setIs_A(cursor.getInt(cursor.getColumnIndex("is_A")));
                data.setIs_B(cursor.getInt(cursor.getColumnIndex("is_B")));
                data.setIs_C(cursor.getInt(cursor.getColumnIndex("is_C")));
                data.setIs_D(cursor.getInt(cursor.getColumnIndex("is_D")));
                questionsModel.add(data);
            }
            cursor.close();
        }
        return questionsModel;
    }

    /**
     * exercise_id 批量查询
     */
    public ArrayList<TestQuestionsModel.DataBean> SelectOrderQuestio_qid(String id_list) {
        // id_list is placed inside IN ( ) exactly as given, so it has to be a comma-separated list
        // of numbers, such as "12,15,20" from SelectPaperRecordsinfo. Rows come back in table
        // order, not in the order of the list. An id absent from the cache is simply missing from
        // the result.
        ArrayList<TestQuestionsModel.DataBean> questionsModel = new ArrayList<>();
        questionsModel.clear();
        mDatabase = getReadableDatabase();

        Cursor cursor = mDatabase.rawQuery("select * from OrderQuestionBankinfo where exercise_id in (" + id_list + ")", null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                TestQuestionsModel.DataBean data = new TestQuestionsModel.DataBean();
                data.setExercise_id(cursor.getInt(cursor.getColumnIndex("exercise_id")));
                data.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                data.setImage(cursor.getString(cursor.getColumnIndex("image")));
                data.setNew_image(cursor.getString(cursor.getColumnIndex("new_image")));
                data.setAnswer(cursor.getString(cursor.getColumnIndex("answer")));
                data.setNote(cursor.getString(cursor.getColumnIndex("note")));
                data.setDriving_rank(cursor.getInt(cursor.getColumnIndex("driving_rank")));
                data.setKm_type(cursor.getInt(cursor.getColumnIndex("km_type")));
                data.setE_type(cursor.getInt(cursor.getColumnIndex("e_type")));
                data.setCreate_time(cursor.getInt(cursor.getColumnIndex("create_time")));
                data.setIs_del(cursor.getInt(cursor.getColumnIndex("is_del")));
                data.setChoose_list(cursor.getString(cursor.getColumnIndex("choose_list")));
                data.setIs_collect(cursor.getInt(cursor.getColumnIndex("is_collect")) != 0);
                data.setIs_cut(cursor.getInt(cursor.getColumnIndex("is_cut")) != 0);
                data.setImg_type(cursor.getInt(cursor.getColumnIndex("img_type")));
                data.setDidnot(cursor.getInt(cursor.getColumnIndex("didnot")));
                data.setOptional(cursor.getInt(cursor.getColumnIndex("optional")));
                data.setStrchoose(cursor.getString(cursor.getColumnIndex("strchoose")));
                data.setIs_A(cursor.getInt(cursor.getColumnIndex("is_A")));
                data.setIs_B(cursor.getInt(cursor.getColumnIndex("is_B")));
                data.setIs_C(cursor.getInt(cursor.getColumnIndex("is_C")));
                data.setIs_D(cursor.getInt(cursor.getColumnIndex("is_D")));
                questionsModel.add(data);
            }
            cursor.close();
        }
        return questionsModel;
    }


    /**
     * 插入查询历史记录TestRecordsinfo
     */
    public int TestRecordsinfo_Insert(int km_type, int right_num, int wrong_num, long timestamp, String time) {
        // Stores one exam result and derives score and not_done from the counts given. Only
        // km_type 1 is treated apart; every other value takes the doubled score and the base of
        // 50.
        int lastInsertId = 0;
        mDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();

        // Score is right_num for km_type 1 and twice right_num otherwise. 90 right gives 90 for
        // km_type 1, and 45 right gives 90 for any other km_type.
        int score;
        if (km_type == 1) {
            score = right_num;
        } else {
            score = right_num * 2;
        }

        // not_done is 100 for km_type 1, or 50 otherwise, minus the right and wrong answers.
        // km_type 1 with 90 right and 6 wrong gives 4; another km_type with 45 right and 3 wrong
        // gives 2. Nothing clamps the result, so counts above the base give a negative value.
        int not_done;
        if (km_type == 1) {
            not_done = 100 - right_num;
        } else {
            not_done = 50 - right_num;
        }

        not_done = not_done - wrong_num;

        values.put("km_type", km_type);
        values.put("score", score);
        values.put("right_num", right_num);
        values.put("wrong_num", wrong_num);
        values.put("not_done", not_done);
        values.put("timestamp", timestamp);
        values.put("time", time);
        lastInsertId = (int) mDatabase.insert("TestRecordsinfo", null, values);

        mDatabase.close();
        return lastInsertId;
    }

    /**
     * 查询查询历史记录TestRecordsinfo
     */
    public ArrayList<TestRecordsinfoModel> SelectTestRecordsinfo(int km_type) {
        // Lists one km_type's results from highest score down. The query sorts on score alone, so
        // rows with equal scores have no set order.
        ArrayList<TestRecordsinfoModel> questionsModel = new ArrayList<>();
        questionsModel.clear();
        mDatabase = getReadableDatabase();
        Cursor cursor = mDatabase.rawQuery("select * from TestRecordsinfo where km_type=" + km_type + " order by score desc", null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                TestRecordsinfoModel data = new TestRecordsinfoModel();
                data.setId(cursor.getInt(cursor.getColumnIndex("id")));
                data.setKm_type(cursor.getInt(cursor.getColumnIndex("km_type")));
                data.setScore(cursor.getInt(cursor.getColumnIndex("score")));
                data.setRight_num(cursor.getInt(cursor.getColumnIndex("right_num")));
                data.setWrong_num(cursor.getInt(cursor.getColumnIndex("wrong_num")));
                data.setNot_done(cursor.getInt(cursor.getColumnIndex("not_done")));
                data.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
                data.setTime(cursor.getString(cursor.getColumnIndex("time")));
                questionsModel.add(data);
            }
        }
        return questionsModel;
    }

    /**
     * 查询历史记录最大值及提交时间TestRecordsinfo表中分数最大时的提交时间
     */
    public int SelectMaxScore_commitTime(int km_type) {
        // A subquery finds the highest score for the km_type, and the outer query returns every
        // row holding that score. The loop keeps the timestamp of the last such row. With no
        // results for that km_type, the method returns 0.
        mDatabase = getReadableDatabase();
        int commitTime = 0;
        Cursor cursor_score = mDatabase.rawQuery("select * from TestRecordsinfo " +
                "where km_type=? and score=(select max(score) as scores from TestRecordsinfo where km_type=?)",
                new String[]{String.valueOf(km_type), String.valueOf(km_type)});
        if (cursor_score != null) {
            while (cursor_score.moveToNext()) {
                // The (int) cast keeps only the low 32 bits of the stored long timestamp.
                commitTime = (int) cursor_score.getLong(cursor_score.getColumnIndex("timestamp"));
            }
        }

        return commitTime;
    }


    /**
     * 插入查询在线试卷记录表PaperRecordsinfo
     */
    public int PaperRecordsinfo_Insert(List<TestQuestionsModel.DataBean> questionsModelData, int km_type, long timestamp) {
        // Saves one paper's answers: each bean becomes a row carrying the same km_type and
        // timestamp, so that pair later identifies the whole paper. The rows are inserted in one
        // transaction, and the method returns the last rowid, or 0 for an empty list. No key stops
        // the same paper from being stored twice under one timestamp.
        int lastInsertId = 0;
        mDatabase = getWritableDatabase();
        mDatabase.beginTransaction();

        for (int a = 0; a < questionsModelData.size(); a++) {

            ContentValues values = new ContentValues();

            values.put("km_type", km_type);
            values.put("timestamp", timestamp);
            values.put("exercise_id", questionsModelData.get(a).getExercise_id());
            values.put("for_wrong", questionsModelData.get(a).getFor_wrong());
            values.put("optional", questionsModelData.get(a).getOptional());
            values.put("strchoose", questionsModelData.get(a).getStrchoose());
            values.put("is_A", questionsModelData.get(a).getIs_A());
            values.put("is_B", questionsModelData.get(a).getIs_B());
            values.put("is_C", questionsModelData.get(a).getIs_C());
            values.put("is_D", questionsModelData.get(a).getIs_D());

            lastInsertId = (int) mDatabase.insert("PaperRecordsinfo", null, values);

        }

        mDatabase.setTransactionSuccessful();
        mDatabase.endTransaction();

        mDatabase.close();
        return lastInsertId;
    }

    /**
     * 查询在线模拟考试记录表PaperRecordsinfo
     */
    public String SelectPaperRecordsinfo(int km_type, long timestamp, int for_wrong) {
        // Returns the exercise_ids of one stored paper as a comma-separated string, in row order.
        // An empty string means no row matched.
        String exercise_id_list = "";
        mDatabase = getReadableDatabase();
        Cursor cursor;

        // A positive for_wrong narrows the result to rows with exactly that value. 0 or a negative
        // number returns the whole paper.
        if (for_wrong > 0) {
            cursor = mDatabase.rawQuery("select * from PaperRecordsinfo where km_type=" + km_type + " and timestamp=" + timestamp + " and for_wrong=" + for_wrong, null);
        } else {
            cursor = mDatabase.rawQuery("select * from PaperRecordsinfo where km_type=" + km_type + " and timestamp=" + timestamp, null);
        }

        if (cursor != null) {
            while (cursor.moveToNext()) {
                // The first id is appended without a comma and each later one after a comma, so
                // ids 12, 15 and 20 give "12,15,20".
                if ("".equals(exercise_id_list)) {
                    exercise_id_list = exercise_id_list + cursor.getInt(cursor.getColumnIndex("exercise_id"));
                } else {
                    exercise_id_list = exercise_id_list + "," + cursor.getInt(cursor.getColumnIndex("exercise_id"));
                }
            }
        }
        return exercise_id_list;
    }


    /**
     * 检测表是否存在
     */
    public boolean tabIsExist(String tabName) {
        // Counts the sqlite_master entries of type table with the trimmed name, so views and
        // indexes with that name do not count. A null name returns false at once, and any
        // exception from opening or querying is caught and reported as false.
        boolean result = false;
        if (tabName == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            String sql = "select count(*) as c from sqlite_master " +
                    "where type ='table' and name = ? ";
            // The name is bound as an argument and compared as text, so its case must match the
            // name the table was created with.
            cursor = getReadableDatabase().rawQuery(sql, new String[]{tabName.trim()});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }

        } catch (Exception e) {
            // 查询失败时视为表不存在
        }
        return result;
    }

    /**
     * 检测表的字段是否存在
     */
    public boolean isFieldExist(String tableName, String fieldName) {
        // Fetches the CREATE TABLE text that sqlite_master stores for the table and reports
        // whether fieldName occurs anywhere in it. For a table that does not exist, sql stays null
        // and the result is false.
        String sql = null;
        mDatabase = getReadableDatabase();
        String sqlForSelect = "select sql from sqlite_master where type = 'table' and name = ?";
        Cursor cursor = mDatabase.rawQuery(sqlForSelect, new String[]{tableName});
        try {
            if (cursor != null && cursor.moveToFirst()) {
                sql = cursor.getString(cursor.getColumnIndex("sql"));
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // contains is a plain, case-sensitive substring test. "type" is found in WrongTopicinfo
        // because km_type contains it, and "IS_A" is not found in Doneinfo, whose text spells
        // is_A.
        return sql != null && sql.contains(fieldName);
    }


    /**
     * 重建错题表
     * 不要轻易调用！！！错题表有更新才调用～～～
     */
    public void CreateProblemWrongTopic() {
        // Drops WrongTopicinfo with all its rows and recreates it empty with the onCreate
        // definition. tabIsExist is checked first because a plain DROP TABLE fails on a missing
        // table.
        mDatabase = getWritableDatabase();
        if (tabIsExist("WrongTopicinfo")) {
            mDatabase.execSQL("DROP TABLE WrongTopicinfo");
        }
        //错题/收藏表 type:错题=1，收藏=2
        String WrongTopicinfo = "CREATE TABLE IF NOT EXISTS WrongTopicinfo(" +
                "id Integer primary key," +
                "type int not null," +
                "km_type int not null," +
                "qid int not null UNIQUE," +
                "e_type int not null," +
                "strchoose text," +
                "is_a int," +
                "is_b int," +
                "is_c int," +
                "is_d int," +
                "pick int," +
                "number int not null)";//答案解析界面UI的显示（ABCD单选），选择了谁，谁就是1，其余的全部为0，多选的时候，都为1
        mDatabase.execSQL(WrongTopicinfo);
        mDatabase.close();
    }

    /**
     * 重建记录表doneinfo
     */
    public void CreateProblemRecord() {
        // Drops Doneinfo in the same way: every row is lost and the table comes back empty with
        // the onCreate columns.
        mDatabase = getWritableDatabase();
        if (tabIsExist("Doneinfo")) {
            mDatabase.execSQL("DROP TABLE Doneinfo");
        }
        //已做题目表
        String Doneinfo = "CREATE TABLE IF NOT EXISTS Doneinfo(" +
                "id Integer primary key," +
                "km_type int not null," +
                "exercise_type int not null," +/*表示精华或顺序练习*/
                "chapter_type int not null," +/*表示精华或顺序练习的不同大项*/
                "exercise_id int not null," +
                "for_wrong int not null," +
                "optional int," +
                "strchoose txt," +
                "is_A int," +
                "is_B int," +
                "is_C int," +
                "is_D int)";
        mDatabase.execSQL(Doneinfo);
        mDatabase.close();
    }

}
