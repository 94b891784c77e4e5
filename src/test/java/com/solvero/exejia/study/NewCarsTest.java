/*
 * Robolectric tests for the new-car pages, run as a signed-in student against the local test
 * server. A car is fetched with the app's own Retrofit service and passed as the "mCarList" extra
 * to the car page or the test-drive page. From there the tests follow the taps into the parameter
 * page, the dealer, a staff member's home page, and the test-drive form with its model and time
 * dialogs. The booking is checked in the server's testDrives table. Taps go through the tap helper
 * so each queued click is handled before the next.
 */
package com.solvero.exejia.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.Screens;
import com.solvero.exejia.activity.DealersActivity;
import com.solvero.exejia.activity.NewCarDetailsActivity;
import com.solvero.exejia.activity.NewCarWebActivity;
import com.solvero.exejia.activity.PersonalHomeActivity;
import com.solvero.exejia.activity.TestDriveActivity;
import com.solvero.exejia.api.Retrofit;
import com.solvero.exejia.model.GetNewsModel;
import com.solvero.exejia.standin.Row;
import com.solvero.exejia.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** A new car's page, its dealer and staff, and booking a test drive (discover). */
@RunWith(RobolectricTestRunner.class)
public class NewCarsTest {
    /**
     * Started and stopped per test; bookings land in its testDrives table.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.server();
        Screens.signIn("13800000001", "123456");
    }

    @After
    public void tearDown() {
        Screens.stop(server);
    }

    /**
     * Asks for page 1 of up to 20 cars filtered by brand and optional price id (null means no
     * price filter) and returns the first; an empty result throws IndexOutOfBoundsException.
     */
    private static GetNewsModel.DataBean car(String brand, Integer priceId) throws Exception {
        List<GetNewsModel.DataBean> cars = Retrofit.getApiService().getNews(null, brand, priceId, null, 1, 20).execute().body().getData();
        return cars.get(0);
    }

    @Test
    public void carPageOpensParametersDealerAndStaff() throws Exception {
        GetNewsModel.DataBean car = car("大众", 2);
        assertEquals("朗逸", car.getCarSeries());
        NewCarDetailsActivity page = Robolectric.buildActivity(NewCarDetailsActivity.class,
                new Intent().putExtra("mCarList", car)).setup().get();
        // The car page counts the models of its series.
        assertEquals("共3款车型", ((TextView) page.findViewById(R.id.tv_number)).getText().toString());

        tap(page.findViewById(R.id.tv_parameter));
        // The parameter page is started after queued work, so the test waits for it to appear
        // before reading the intent.
        Screens.waitFor(() -> org.robolectric.Shadows.shadowOf(page).peekNextStartedActivity() != null);
        Intent params = org.robolectric.Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(NewCarWebActivity.class.getName(), params.getComponent().getClassName());
        // The parameters URL is built from the car's id.
        assertTrue(params.getStringExtra("url").endsWith("params_" + car.getId() + ".html"));

        tap(page.findViewById(R.id.tv4S));
        DealersActivity dealer = Screens.next(page);
        ListView staff = (ListView) dealer.findViewById(R.id.listview);
        // The dealer's staff list fills in asynchronously; two staff are expected.
        Screens.waitFor(() -> staff.getAdapter().getCount() == 2);
        assertEquals("济南润华大众", ((TextView) dealer.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("朗逸、途观 L、威然", ((TextView) dealer.findViewById(R.id.tv_model)).getText().toString());

        // Tapping the first staff member opens their home page with its news list.
        staff.performItemClick(staff.getAdapter().getView(0, null, staff), 0, 0);
        PersonalHomeActivity home = Screens.next(dealer);
        ListView news = (ListView) home.findViewById(R.id.recycler_view);
        Screens.waitFor(() -> news.getAdapter() != null && news.getAdapter().getCount() > 0);
        assertEquals("购车顾问: 陈伟", ((TextView) home.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void testDriveIsBookedAndEmptyNameOrPhoneRefused() throws Exception {
        // No price id, so any-priced car of the brand.
        GetNewsModel.DataBean car = car("丰田", null);
        TestDriveActivity drive = Robolectric.buildActivity(TestDriveActivity.class,
                new Intent().putExtra("mCarList", car)).setup().get();
        // the signed-in student's phone is filled in
        assertEquals("13800000001", ((EditText) drive.findViewById(R.id.edt_phone)).getText().toString());

        tap(drive.findViewById(R.id.linCarModel));
        Dialog models = ShadowDialog.getLatestDialog();
        // Confirming without turning the wheel picks the first model of the series.
        tap(models.findViewById(R.id.tv_ok));
        String model = ((TextView) drive.findViewById(R.id.tv_model)).getText().toString();
        assertTrue(model, model.startsWith("卡罗拉"));

        tap(drive.findViewById(R.id.linDriveTime));
        Dialog time = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // The time dialog's NumberPickers are collected in layout order: year, month, day, hour.
        collect(time.getWindow().getDecorView(), wheels);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        wheels.get(0).setValue(tomorrow.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, while the month wheel counts from 1.
        wheels.get(1).setValue(tomorrow.get(Calendar.MONTH) + 1);
        wheels.get(2).setValue(tomorrow.get(Calendar.DAY_OF_MONTH));
        wheels.get(3).setValue(10);
        tap(time.findViewById(R.id.tv_finish));
        assertTrue(((TextView) drive.findViewById(R.id.tv_time)).getText().toString().endsWith(" 10时"));

        EditText name = (EditText) drive.findViewById(R.id.edt_name);
        EditText phone = (EditText) drive.findViewById(R.id.edt_phone);
        ((android.widget.CheckBox) drive.findViewById(R.id.checkbox)).setChecked(true);
        name.setText("");
        tap(drive.findViewById(R.id.tvOk));
        assertEquals("请填写您的姓名", ShadowToast.getTextOfLatestToast());
        name.setText("张小明");
        phone.setText("");
        tap(drive.findViewById(R.id.tvOk));
        assertEquals("请填写您的联系电话", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt may reach the server.
        assertTrue(server.state.table("testDrives").rows.isEmpty());

        phone.setText("13800000001");
        tap(drive.findViewById(R.id.tvOk));
        // A good booking finishes the page with result code 1001.
        Screens.waitFor(drive::isFinishing);
        assertEquals(1001, org.robolectric.Shadows.shadowOf(drive).getResultCode());
        Row booking = server.state.table("testDrives").rows.get(0);
        assertEquals("张小明", booking.s("name"));
        // The car id is a String in the bean but an int column on the server.
        assertEquals(Integer.parseInt(car.getId()), booking.i("news_id"));
        // The server stores the time exactly as the page shows it.
        assertEquals(((TextView) drive.findViewById(R.id.tv_time)).getText().toString(), booking.s("testdriver_time"));
    }

    /** A tap, then what it posted (the binders' click guard lets the next tap through only after that). */
    private static void tap(View v) {
        // performClick runs the listener now; Screens.later then runs what it posted.
        v.performClick();
        Screens.later();
    }

    private static void collect(View v, List<NumberPicker> into) {
        // Walks the view tree depth first, so pickers come out in layout order; a NumberPicker's
        // own children are not searched.
        if (v instanceof NumberPicker) {
            into.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), into);
        }
    }
}
