/*
 * Lists the cities stored in the local area database and returns the one the user taps to the
 * caller. onCreate reads one row per city code into two parallel lists, shows the names in a
 * ListView, and closes the cursor and database before the list is shown. The current city comes
 * from the "city" extra.
 */
package com.solvero.exejia.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.util.SQLiteDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换城市: the cities of the area database. A tap answers result code 100 with the city's code
 * ("cityid", as text) and name ("citynmae"), the keys its callers read; back answers nothing.
 */
public class SwitchcityActivity extends BaseActivity {

    /**
     * names and codes are filled together from the same cursor row, so one index picks a matching
     * name and code.
     */
    private final List<String> names = new ArrayList<>();
    private final List<String> codes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switchcity);
        String city = getIntent().getStringExtra("city");
        ((TextView) findViewById(R.id.switchcity_current)).setText(TextUtils.isEmpty(city) ? "当前城市：未定位" : "当前城市：" + city);
        findViewById(R.id.switchcity_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
            }
        });
        SQLiteDatabase db = new SQLiteDatabaseHelper(this).openDatabase();
        // Grouping by citycode gives one row per code; for each group, SQLite takes the bare city
        // column from one of the group's rows.
        Cursor cursor = db.rawQuery("select city, citycode from area group by citycode order by citycode", null);
        try {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
                codes.add(cursor.getString(1));
            }
        } finally {
            // Closing in finally releases the cursor and database even if reading fails;
            // afterwards the screen needs only the two in-memory lists.
            cursor.close();
            db.close();
        }
        ListView list = (ListView) findViewById(R.id.switchcity_list);
        list.setAdapter(new ArrayAdapter<>(this, R.layout.item_switchcity, R.id.switchcity_name, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // The code is sent as the string read by getString, not as a number.
                data.putExtra("cityid", codes.get(position));
                data.putExtra("citynmae", names.get(position));
                // The custom code 100 is used instead of RESULT_OK, so callers must check for 100.
                setResult(100, data);
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
            }
        });
    }
}
