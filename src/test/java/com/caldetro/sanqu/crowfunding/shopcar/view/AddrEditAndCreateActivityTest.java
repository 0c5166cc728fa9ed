/*
 * Exercises the address editor against the shop test server. It covers creating an address through
 * the region picker's three wheels and the order in which saving rejects missing fields. It also
 * covers editing and deleting an address opened from the list, a city picked before the new
 * province's cities arrive, and an area server whose district lists can be missing. Results are
 * read back as the raw addresses reply. The picker is the application's latest PopupWindow, and
 * its wheels are driven either by a selection followed by a touch release or by calling their
 * selection listeners directly.
 */
package com.caldetro.sanqu.crowfunding.shopcar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.utils.AppContext;
import com.evreto.view.ABWheelView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** Creating, changing and deleting an address, with the region picker (provinces, cities, counties). */
public class AddrEditAndCreateActivityTest extends ShopTestCase {

    /**
     * Fills the three text fields only; the region is set separately through the picker.
     */
    private static void type(Activity editor, String name, String phone, String detail) {
        ((TextView) editor.findViewById(R.id.edt_name)).setText(name);
        ((TextView) editor.findViewById(R.id.edt_phone)).setText(phone);
        ((TextView) editor.findViewById(R.id.edt_addr_detail)).setText(detail);
    }

    private static ABWheelView wheel(PopupWindow picker, int id) {
        // Wheels are looked up in the popup's content view because they are not part of the
        // activity's own view hierarchy.
        return (ABWheelView) picker.getContentView().findViewById(id);
    }

    /** A wheel's names, without the blank rows that pad it. */
    private static String names(PopupWindow picker, int id) {
        // Padding rows are blank, so joining with spaces and trimming leaves only the names. For
        // example, "", "浙江省", "广东省", "" becomes "浙江省 广东省".
        return String.join(" ", wheel(picker, id).getItems()).trim();
    }

    /** Scrolls a wheel to the item and lets go, as a finger does. */
    private static void pick(ABWheelView wheel, int index) {
        // The up event after the selection plays a finger lifting. Each 300 ms idle lets the
        // scroll, and any loads it sets off, settle.
        wheel.setSelection(index);
        idleFor(300);
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idleFor(300);
    }

    private static String addresses() throws Exception {
        // Posts with the current token and no parameters, and returns the raw reply for substring
        // checks.
        return post("/customer/addresses", AppContext.getToken(), new HashMap<>());
    }

    @Test
    public void createsAnAddressInTheRegionPickedOnTheWheels() throws Exception {
        logIn();
        // An intent without addr_detail opens the editor for a new address.
        AddrEditAndCreateActivity editor = start(AddrEditAndCreateActivity.class, new Intent());
        type(editor, "赵六", "13912345678", "天河路2号");
        editor.findViewById(R.id.rel_showAddr).performClick();
        // Opening the region row shows the first entry of each wheel, so this text must appear
        // before the picker is read.
        waitFor(editor, "浙江省/杭州市/西湖区");
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();

        assertEquals("浙江省 广东省", names(picker, R.id.wheelview_sheng));
        assertEquals("杭州市 宁波市", names(picker, R.id.wheelview_shi));
        // Picking province index 1 reloads the cities and districts, so the label moves to that
        // province's first city and district.
        pick(wheel(picker, R.id.wheelview_sheng), 1);
        waitFor(editor, "广东省/广州市/天河区");
        assertEquals("天河区 越秀区", names(picker, R.id.wheelview_qu));
        // Only the district changes here, and the label follows the district wheel.
        pick(wheel(picker, R.id.wheelview_qu), 1);
        assertTrue(texts(editor).contains("广东省/广州市/越秀区"));
        picker.getContentView().findViewById(R.id.txt_sure).performClick();
        // The confirm button closes the picker.
        assertFalse(picker.isShowing());
        editor.findViewById(R.id.btn_save).performClick();

        // The save finishes the editor with RESULT_OK. The stored county then carries the id 20102
        // and the name of the district picked.
        waitUntil(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals("添加地址成功", lastToast());
        assertTrue(addresses(), addresses().contains("\"county\":{\"id\":20102,\"name\":\"越秀区\"}"));
    }

    @Test
    public void savingChecksTheRegionThenEachField() throws Exception {
        logIn();
        AddrEditAndCreateActivity editor = start(AddrEditAndCreateActivity.class, new Intent());
        // With no region chosen, the save is refused before any field is checked. The asserted
        // order is region, then name, phone and detail.
        editor.findViewById(R.id.btn_save).performClick();
        assertEquals("请选择省市信息", lastToast());
        editor.findViewById(R.id.rel_showAddr).performClick();
        waitFor(editor, "浙江省/杭州市/西湖区");
        editor.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入姓名", lastToast());
        type(editor, "赵六", "", "");
        editor.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入手机号", lastToast());
        // Each type call fills one more field, so each save stops at the next field still empty.
        type(editor, "赵六", "13912345678", "");
        editor.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入详细地址", lastToast());
        // None of the refused saves finishes the editor.
        assertFalse(editor.isFinishing());
    }

    @Test
    public void changesAndDeletesAnAddressFromTheList() throws Exception {
        logIn();
        // This seeds the one address whose phone, region and detail appear in the editor below.
        addAddress("张三");
        AddrListActivity list = start(AddrListActivity.class, new Intent());
        waitFor(list, "张三");
        tapRow(list, 0);
        // The same recorded intent opens both editors below, so the edit and the delete act on one
        // address.
        Intent edit = nextForResult(list);

        AddrEditAndCreateActivity editor = start(AddrEditAndCreateActivity.class, edit);
        // Opened with an existing address, the editor shows the delete action and the stored
        // values.
        assertTrue(texts(editor), texts(editor).contains("修改地址 | 删除 | 张三 | 13912345678 | 所在地区 | 浙江省/杭州市/西湖区 | 文三路1号"));
        type(editor, "张三丰", "13912345678", "文三路9号");
        editor.findViewById(R.id.btn_save).performClick();
        waitUntil(editor::isFinishing);
        assertEquals("修改地址成功", lastToast());
        assertTrue(addresses().contains("\"realName\":\"张三丰\",\"mobilePhone\":\"13912345678\",\"detailedAddre\":\"文三路9号\""));

        AddrEditAndCreateActivity again = start(AddrEditAndCreateActivity.class, edit);
        // The right-hand action asks for confirmation before deleting, and the positive button
        // goes ahead.
        again.findViewById(R.id.txt_pt_right).performClick();
        AlertDialog sure = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要删除地址？", shadowOf(sure).getMessage());
        sure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(again::isFinishing);
        assertEquals("删除地址成功", lastToast());
        // An empty result list shows the only address is gone.
        assertTrue(addresses().contains("\"result\":[]"));
    }

    @Test
    public void aCityPickedBeforeTheProvincesCitiesArriveLeavesTheCitiesToTheirWheel() throws Exception {
        logIn();
        AddrEditAndCreateActivity editor = start(AddrEditAndCreateActivity.class, new Intent());
        editor.findViewById(R.id.rel_showAddr).performClick();
        waitFor(editor, "浙江省/杭州市/西湖区");
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();

        // A province, then at once a city on the wheel still showing the old province's cities.
        wheel(picker, R.id.wheelview_sheng).getOnWheelSelectedListener().selectedItem(1, "广东省");
        wheel(picker, R.id.wheelview_shi).getOnWheelSelectedListener().selectedItem(1, "宁波市");
        waitUntil(() -> "广州市 深圳市".equals(names(picker, R.id.wheelview_shi)));
    }

    @Test
    public void aCityWhoseDistrictsComeBackAsNoListLeavesTheScreenUp() throws Exception {
        // The map starts empty, so no city has districts. An entry put under a city id later gives
        // that city the listed districts.
        Map<String, String> areas = new HashMap<>();
        HttpServer own = areaServer(areas);
        try {
            AddrEditAndCreateActivity editor = start(AddrEditAndCreateActivity.class, new Intent());
            editor.findViewById(R.id.rel_showAddr).performClick();
            // This waits until the latest dialog has closed, after which the province and city
            // requests have answered.
            waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertTrue(texts(editor), texts(editor).contains("浙江省/杭州市"));
            // Without a district list the picker does not open, yet the province and city are
            // still shown.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

            // Once the first city has its districts the picker opens; the other city still has none.
            areas.put("101", "[{\"id\":10101,\"name\":\"西湖区\"}]");
            // Clicking again repeats the load, which now finds districts for the first city.
            editor.findViewById(R.id.rel_showAddr).performClick();
            waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
            PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertEquals("西湖区", names(picker, R.id.wheelview_qu));
            // The second city has no entry in the map, so selecting it empties the district wheel
            // while the picker stays up.
            wheel(picker, R.id.wheelview_shi).getOnWheelSelectedListener().selectedItem(1, "宁波市");
            waitUntil(() -> names(picker, R.id.wheelview_qu).isEmpty());
            assertTrue(picker.isShowing());
        } finally {
            // The area server is released even when an assertion fails.
            leave(own);
        }
    }
}
