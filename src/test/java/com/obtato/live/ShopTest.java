/*
 * Runs the native shop screens and the OSS demo end to end against the test backend: categories
 * and search, the cart, delivery addresses, placing orders from the cart or by buy now, paying,
 * listing and closing orders, and the shop's "my" page. Tests put state straight into the backend
 * through post (cart lines, addresses, orders, admin state changes). They open a screen with open
 * or tapToOpen, drive it with tap, press and the dialog helpers, then read both the screen texts
 * and the shopCart, shopAddresses, shopOrders and shopProducts tables. Rows in lists are found by
 * the text they show. PaidAlipay replaces PayTask.payV2 in one test so that Alipay reports a
 * completed payment.
 */
package com.obtato.live;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obtato.live.mvp.act.WebShopAct;
import com.obtato.live.mvp.shopping.Fragment.ShoppingOrderListFm;
import com.obtato.live.mvp.shopping.ShoppingAddressAct;
import com.obtato.live.mvp.shopping.oss.OSSAct;
import com.obtato.live.mvp.shopping.ShoppingAddressAddAct;
import com.obtato.live.mvp.shopping.ShoppingCartAct;
import com.obtato.live.mvp.shopping.ShoppingMy;
import com.obtato.live.mvp.shopping.ShoppingOrderListAct;
import com.obtato.live.mvp.shopping.ShoppingOrdersDetailsAct;
import com.obtato.live.mvp.shopping.ShoppingSort;
import com.obtato.live.mvp.shopping.ShoppingSubmitOrdersAct;
import com.obtato.live.mvp.shopping.ShoppingSubmitOrdersActV3;
import com.obtato.live.mvp.shopping.ShoppingConsultHistoryAct;
import com.obtato.live.mvp.shopping.ShoppingEvaluateAct;
import com.obtato.live.mvp.shopping.ShoppingEvaluateDetailsAct;
import com.obtato.live.mvp.shopping.ShoppingInvoiceAct;
import com.obtato.live.mvp.shopping.ShoppingPaymentResultAct;
import com.obtato.live.mvp.shopping.ShoppingPostSaleAct;
import com.obtato.live.mvp.shopping.ShoppingPostSaleDetailsAct;
import com.obtato.live.mvp.shopping.ShoppingRefundAct;

import com.alipay.sdk.app.PayTask;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.obtato.live.AppHost.tap;
import static com.obtato.live.AppHost.tapText;
import static com.obtato.live.AppHost.text;
import static com.obtato.live.AppHost.type;
import static com.obtato.live.AppHost.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs U1-U8: the native shop (categories, cart, orders, payment, delivery addresses, the shop's "my" page) and the OSS demo. */
public class ShopTest extends AppTest {

    /** The shop screens are opened by the web shop pages (WebShopAct), which pass the user id; the tests open them directly. */
    private static <T extends Activity> T open(Class<T> screen, String... extras) {
        // Extras come in key-value pairs: ("id", uid) puts "id" = uid, so the arguments must be
        // even in number.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return AppHost.start(intent);
    }

    private static View root(Activity activity) {
        // The decor view is the root, so text searches cover the whole window, including views
        // outside the content layout.
        return activity.getWindow().getDecorView();
    }

    /** The item of a list (RecyclerView) that shows this text. */
    private static View row(View root, String label) {
        // Fails with the label in the message if no view shows the text within the wait.
        assertTrue("nothing shows " + label, AppHost.until(() -> withText(root, label) != null, 10));
        View item = withText(root, label);
        // Climbs from the matched text view to the direct child of a RecyclerView, which is the
        // whole row. Callers then use findViewById on the row to reach that row's own buttons.
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        return item;
    }

    /** The shop's "my" page of a logged-in user, opened (as the web shop does) once the Me tab has loaded the user. */
    private static ShoppingMy shopMy(String uid, String phone) {
        // Waits until the Me tab shows this phone number, so the user is loaded before ShoppingMy
        // opens with the uid.
        TextView shown = meTab(mainOnMeTab()).findViewById(R.id.txt_phone);
        assertTrue(AppHost.until(() -> phone.contentEquals(shown.getText()), 10));
        return open(ShoppingMy.class, "id", uid);
    }

    /** Brings a screen back to the front, as when the user comes back from the screen it opened. */
    private static void back(Activity screen) {
        // Runs the full pause, stop, restart, resume sequence, so whatever the screen does on
        // coming back runs again before settle.
        AppHost.controllerOf(screen).pause().stop().restart().resume();
        settle();
    }

    /** Picks the first province, city and district in the area dialog of ShoppingAddressAddAct. */
    private static void pickArea(Activity form) {
        tap(form, R.id.tv_address);
        // Confirms the area dialog without changing it, which keeps its first entries. The later
        // checks expect "北京市北京市东城区", with district id 110101.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_sure).performClick();
        AppHost.idle(0);
    }

    /** Clicks a view as a user taps it, the looper running before and after. */
    private static void press(View view) {
        AppHost.idle(0);
        // performClick returns true only when a click listener ran, so this also asserts that the
        // view handles taps.
        assertTrue(view.performClick());
        AppHost.idle(0);
    }

    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Taps the positive button of the latest alert, then settles so the request that button
        // sends has completed.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    private static JsonObject cartLine(String uid, String productId) {
        // Scans every cart line. It returns null when the user has no line for that product, which
        // tests use to check that a line was deleted.
        for (JsonObject c : backend.table("shopCart")) {
            if (c.get("UserId").getAsString().equals(uid) && c.get("ProductId").getAsString().equals(productId)) {
                return c;
            }
        }
        return null;
    }

    private static void addToCart(String uid, String productId, int amount) throws Exception {
        // The backend replies with code 1 when the line is added.
        assertEquals(1, post("api/ShoppingH5/AddShoppingCart", "systemuserid", uid, "id", productId, "amount", "" + amount).get("code").getAsInt());
    }

    /** A delivery address stored as ShoppingAddressAddAct sends it (the first province, city and district of the app's area list). */
    private static String storedAddress(String uid, String consignee, boolean isDefault) throws Exception {
        // Sends the first province, city and district ids, as pickArea chooses them. It returns
        // the Id of the last row in shopAddresses, which is the row this call appended.
        post("api/UserH5/AddAddress", "systemuserid", uid, "provinceId", "110000", "cityId", "110100", "districtId", "110101",
                "consignee", consignee, "phone", "13900000000", "detail", "长安街1号", "isDefault", "" + isDefault);
        List<JsonObject> all = backend.table("shopAddresses");
        return all.get(all.size() - 1).get("Id").getAsString();
    }

    /** The web page a shop screen opens (WebShopAct's url), as its WebView fetches it. */
    private static String page(Intent web) throws Exception {
        // Fetched with ProfileTest.download because the shadow WebView never loads the page.
        return new String(ProfileTest.download(web.getStringExtra("url")), StandardCharsets.UTF_8);
    }

    private static List<JsonObject> orders(String uid) {
        // Filters by user, because the shopOrders table is shared by every test.
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : backend.table("shopOrders")) {
            if (o.get("UserId").getAsString().equals(uid)) {
                out.add(o);
            }
        }
        return out;
    }

    @Test
    public void categoriesListTheirTypesAndSearchOpensTheProductList() throws Exception {
        String uid = loggedIn("13800000101", "陈师傅", "shop101");
        ShoppingSort sort = open(ShoppingSort.class, "id", uid);
        View screen = root(sort);
        // At first the first category is selected: its types show, and another category's types
        // such as 注浆材料 do not.
        assertNotNull(row(screen, "防水材料"));
        assertNotNull(withText(screen, "防水卷材"));
        assertNull(withText(screen, "注浆材料"));

        tapText(screen, "堵漏材料");
        assertTrue(AppHost.until(() -> withText(screen, "注浆材料") != null, 5));
        assertNull(withText(screen, "防水卷材"));

        // Tapping a type starts WebShopAct with the product-list url. For 堵漏材料 and 注浆材料 the url
        // carries firstId=2 and secondId=21 plus the user id.
        row(screen, "注浆材料").performClick();
        Intent list = shadowOf(sort).getNextStartedActivity();
        assertEquals(WebShopAct.class.getName(), list.getComponent().getClassName());
        assertTrue(list.getStringExtra("url").contains("/prodectList?mask=1&firstId=2&secondId=21&systemuserid=" + uid));
        assertTrue(page(list).contains("环氧树脂注浆液 ￥85.50"));

        EditText search = sort.findViewById(R.id.ed_search);
        search.setText("卷材");
        // Acts as the keyboard's search key. The query goes into the url's catchKey, url-encoded.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(shadowOf(sort).getNextStartedActivity().getStringExtra("url").contains("catchKey=" + Uri.encode("卷材")));

        // An empty query shows a toast and starts no screen.
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入要搜索的商品", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(sort).getNextStartedActivity());
    }

    @Test
    public void cartChangesQuantitiesSelectionAndDeletesOnTheBackend() throws Exception {
        String uid = loggedIn("13800000102", "林师傅", "shop102");
        addToCart(uid, "101", 2);
        addToCart(uid, "201", 1);
        ShoppingCartAct cart = open(ShoppingCartAct.class, "id", uid);
        View screen = root(cart);
        // Product 101 ×2 and product 201 ×1 give 3 items. The total is 2 × 120.00 + 85.50 =
        // 325.50, using the prices the product pages show.
        assertTrue(AppHost.until(() -> "结算(3)".equals(text(cart, R.id.tv_ok)), 10));
        assertEquals("￥325.50", text(cart, R.id.tv_total));
        press(row(screen, "SBS改性沥青防水卷材").findViewById(R.id.rl_product));
        assertTrue(page(shadowOf(cart).getNextStartedActivity()).contains("￥120.00"));

        // The plus button writes the new Amount to the backend: 1 becomes 2, and the count becomes
        // 结算(4).
        press(row(screen, "环氧树脂注浆液").findViewById(R.id.tv_number_add));
        settle();
        assertEquals(2, cartLine(uid, "201").get("Amount").getAsInt());
        assertTrue(AppHost.until(() -> "结算(4)".equals(text(cart, R.id.tv_ok)), 5));

        press(row(screen, "SBS改性沥青防水卷材").findViewById(R.id.tv_all_election));
        settle();
        assertEquals(0, cartLine(uid, "101").get("IsCheck").getAsInt());
        assertEquals("￥171.00", text(cart, R.id.tv_total));

        // Delete removes only the checked lines: 201 goes, while 101, now unchecked, stays.
        tap(cart, R.id.tv_delete);
        confirm();
        assertNull(cartLine(uid, "201"));
        assertNotNull(cartLine(uid, "101"));
        assertTrue(AppHost.until(() -> withText(screen, "环氧树脂注浆液") == null, 5));
    }

    @Test
    public void cartRefusesQuantitiesOutsideStockAndMinimumAndEmptySelections() throws Exception {
        String uid = loggedIn("13800000103", "黄师傅", "shop103");
        addToCart(uid, "101", 2);
        ShoppingCartAct cart = open(ShoppingCartAct.class, "id", uid);
        View screen = root(cart);
        // tv_number opens a quantity dialog. Entering 21 is refused and reset to 20, the stock;
        // entering 1 is refused and reset to 2, the minimum order.
        press(row(screen, "SBS改性沥青防水卷材").findViewById(R.id.tv_number));
        Dialog number = ShadowDialog.getLatestDialog();
        for (String[] c : new String[][]{{"21", "请输入商品数量不能大于库存", "20"}, {"1", "请输入商品数量不能小于商品起订量", "2"}}) {
            ((TextView) number.findViewById(R.id.ed_number)).setText(c[0]);
            number.findViewById(R.id.confirm_yes).performClick();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            assertEquals(c[2], ((TextView) number.findViewById(R.id.ed_number)).getText().toString());
        }
        settle();
        // Neither refused entry changed the Amount stored on the backend.
        assertEquals(2, cartLine(uid, "101").get("Amount").getAsInt());
        number.dismiss();

        // Minus at the minimum of 2 leaves the amount at 2.
        press(row(screen, "SBS改性沥青防水卷材").findViewById(R.id.tv_number_reduce));
        settle();
        assertEquals(2, cartLine(uid, "101").get("Amount").getAsInt());

        // The page-level toggle unchecks the only line. Checkout and delete are then both refused
        // with toasts, and the line survives.
        tap(cart, R.id.tv_all_election);
        settle();
        assertEquals(0, cartLine(uid, "101").get("IsCheck").getAsInt());
        tap(cart, R.id.tv_ok);
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cart).getNextStartedActivity());
        tap(cart, R.id.tv_delete);
        confirm();
        assertEquals("请选择删除商品", ShadowToast.getTextOfLatestToast());
        assertNotNull(cartLine(uid, "101"));
    }

    @Test
    public void addressesAreAddedEditedAndDeletedFromTheShopsMyPage() throws Exception {
        String uid = loggedIn("13800000106", "赵师傅", "shop106");
        ShoppingMy my = shopMy(uid, "13800000106");
        ShoppingAddressAct list = AppHost.tapToOpen(my, R.id.ll_address);
        settle();
        // ll_default shows while the user has no address, both before the first one is added and
        // after the last one is deleted.
        assertTrue(list.findViewById(R.id.ll_default).isShown());

        // The right title icon opens the form in add mode, titled 新增地址.
        ShoppingAddressAddAct add = AppHost.tapToOpen(list, R.id.view_simple_title_img_right);
        assertEquals("新增地址", text(add, R.id.view_simple_title_txt_title));
        type(add, R.id.ev_consignee, "赵六");
        type(add, R.id.tv_phone, "13912345678");
        pickArea(add);
        assertEquals("北京市北京市东城区", text(add, R.id.tv_address));
        type(add, R.id.ev_detail, "长安街1号");
        ((android.widget.Switch) add.findViewById(R.id.switch1)).setChecked(true);
        tap(add, R.id.txt_exit);
        settle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        // The last row of the table is the one just saved.
        JsonObject stored = backend.table("shopAddresses").get(backend.table("shopAddresses").size() - 1);
        assertEquals(uid, stored.get("UserId").getAsString());
        assertEquals("赵六", stored.get("Consignee").getAsString());
        assertEquals("110101", stored.get("DistrictId").getAsString());
        assertTrue(stored.get("IsDefault").getAsBoolean());

        // Brings the list back to the front so it shows the new address.
        back(list);
        // iv_modify opens the same form in edit mode, with the saved area already filled in.
        press(row(root(list), "赵六").findViewById(R.id.iv_modify));
        ShoppingAddressAddAct edit = AppHost.follow(list);
        assertEquals("编辑地址", text(edit, R.id.view_simple_title_txt_title));
        assertEquals("北京市北京市东城区", text(edit, R.id.tv_address));
        type(edit, R.id.ev_detail, "长安街2号");
        tap(edit, R.id.txt_exit);
        settle();
        // The check reads the row object fetched before the edit, so the backend updated that
        // object in place. The count of 1 shows that editing added no second row.
        assertEquals("长安街2号", stored.get("Detail").getAsString());
        assertEquals(1, backend.table("shopAddresses").stream().filter(a -> a.get("UserId").getAsString().equals(uid)).count());

        back(list);
        assertNotNull(row(root(list), "长安街2号"));
        press(row(root(list), "赵六").findViewById(R.id.iv_delete));
        confirm();
        // After deletion no row is left for the user, and the empty view shows again.
        assertEquals(0, backend.table("shopAddresses").stream().filter(a -> a.get("UserId").getAsString().equals(uid)).count());
        assertTrue(list.findViewById(R.id.ll_default).isShown());
    }

    @Test
    public void addressFormNeedsNameAreaPhoneAndDetail() throws Exception {
        String uid = loggedIn("13800000107", "钱师傅", "shop107");
        ShoppingAddressAct list = open(ShoppingAddressAct.class, "id", uid);
        settle();
        ShoppingAddressAddAct add = AppHost.tapToOpen(list, R.id.view_simple_title_img_right);
        // served counts requests the backend has answered. It is unchanged at the end, so none of
        // the refused taps sent a request.
        int served = backend.served();
        // The checks run in a fixed order: name, area, phone, phone format, detail. Each tap shows
        // the toast for the first field still missing.
        tap(add, R.id.txt_exit);
        assertEquals("请输入收件人姓名", ShadowToast.getTextOfLatestToast());
        type(add, R.id.ev_consignee, "钱七");
        tap(add, R.id.txt_exit);
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
        pickArea(add);
        tap(add, R.id.txt_exit);
        assertEquals("请输入联系人电话", ShadowToast.getTextOfLatestToast());
        // "12345" fails the phone format; "021-12345678" passes as a landline, as the message
        // allows.
        type(add, R.id.tv_phone, "12345");
        tap(add, R.id.txt_exit);
        assertEquals("联系人电话填写有误，如：18112345678 或 021-12345678", ShadowToast.getTextOfLatestToast());
        type(add, R.id.tv_phone, "021-12345678");
        tap(add, R.id.txt_exit);
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(served, backend.served());
        assertTrue(backend.table("shopAddresses").stream().noneMatch(a -> a.get("UserId").getAsString().equals(uid)));
    }

    /** The pay dialog on screen: the pay types it lists, tapped by name. */
    private static void payWith(String payType) {
        Dialog pay = ShadowDialog.getLatestDialog();
        // The pay types are rows of a list inside the dialog, so row finds them by name.
        assertTrue(pay.isShowing());
        press(row(pay.getWindow().getDecorView(), payType));
        settle();
    }

    /** The order page that 结算 opens from the cart once the cart shows this many items picked. */
    private static ShoppingSubmitOrdersAct checkout(String uid, int picked) {
        ShoppingCartAct cart = open(ShoppingCartAct.class, "id", uid);
        // Waits for the picked count, so the cart's data has loaded before 结算 is tapped.
        assertTrue(AppHost.until(() -> ("结算(" + picked + ")").equals(text(cart, R.id.tv_ok)), 10));
        ShoppingSubmitOrdersAct submit = AppHost.tapToOpen(cart, R.id.tv_ok);
        settle();
        return submit;
    }

    /** The freight an order page shows beside its total (each shop's row shows its own too). */
    private static String freight(Activity submit) {
        // Searches only within tv_total's parent, because each shop row has its own tv_freight and
        // a search from the root could match one of those.
        return text((View) submit.findViewById(R.id.tv_total).getParent(), R.id.tv_freight);
    }

    private static JsonObject product(String id) {
        for (JsonObject p : backend.table("shopProducts")) {
            if (p.get("Id").getAsString().equals(id)) {
                return p;
            }
        }
        // Throws instead of returning null, so an unknown id fails the test where it happens.
        throw new AssertionError("no product " + id);
    }

    @Test
    public void cartOrderNeedsAnAddressIsPlacedAndStaysUnpaidWhenAlipayComesBackUnpaid() throws Exception {
        String uid = loggedIn("13800000104", "吴师傅", "shop104");
        // Product 102 ×2 gives a total of 520.00 with free delivery. Neither address is the
        // default, so none is preselected and the add-address prompt shows.
        addToCart(uid, "102", 2);
        storedAddress(uid, "吴八", false);
        storedAddress(uid, "旧地址", false);
        int stock = product("102").get("Stock").getAsInt();
        ShoppingSubmitOrdersAct submit = checkout(uid, 2);
        assertEquals("¥520.00", text(submit, R.id.tv_total));
        assertEquals("包邮", freight(submit));
        assertEquals("支付宝支付", text(submit, R.id.tv_pay_type));
        assertTrue(row(root(submit), "聚氨酯防水涂料") != null);
        assertTrue(submit.findViewById(R.id.tv_add_address).isShown());

        // Placing an order without an address is refused, and no order row is written.
        tap(submit, R.id.tv_ok);
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
        settle();
        assertTrue(orders(uid).isEmpty());

        tap(submit, R.id.ll_address);
        // ll_address asks for an address with a recorded intent. The test starts that screen
        // itself and later hands its result back with receiveResult.
        Intent pick = shadowOf(submit).getNextStartedActivity();
        ShoppingAddressAct addresses = AppHost.start(pick);
        settle();
        // Deleting works while picking. Tapping the row itself, rather than its buttons, picks
        // that address and finishes the list.
        press(row(root(addresses), "旧地址").findViewById(R.id.iv_delete));
        confirm();
        assertNull(withText(root(addresses), "旧地址"));
        press(row(root(addresses), "吴八"));
        assertTrue(addresses.isFinishing());
        shadowOf(submit).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        settle();
        assertEquals("吴八", text(submit, R.id.tv_consignee));

        tap(submit, R.id.tv_ok);
        settle();
        // Placing the order writes one order with Status 5 (shown later as 待支付) and RealTotal
        // 520.00. Stock drops by 2 and the cart line is removed.
        assertEquals(1, orders(uid).size());
        JsonObject order = orders(uid).get(0);
        assertEquals(5, order.get("Status").getAsInt());
        assertEquals("520.00", order.get("RealTotal").getAsString());
        assertEquals(stock - 2, product("102").get("Stock").getAsInt());
        assertNull(cartLine(uid, "102"));

        payWith("支付宝支付");
        // The Alipay order info carries out_trade_no set to the order number. Without the
        // PaidAlipay shadow the status stays 5.
        assertTrue(order.get("PayInfo").getAsString().contains("out_trade_no=" + order.get("OrderNum").getAsString()));
        assertEquals(5, order.get("Status").getAsInt());
        // Coming back from the pay step finishes the order page and opens the order's details,
        // still unpaid with the pay button shown.
        back(submit);
        assertTrue(submit.isFinishing());
        ShoppingOrdersDetailsAct details = AppHost.follow(submit);
        settle();
        assertEquals("待支付", text(details, R.id.tv_status));
        assertEquals(order.get("OrderNum").getAsString(), text(details, R.id.tv_qrder_num));
        assertTrue(details.findViewById(R.id.tv_pay).isShown());
    }

    @Test
    public void aCartOfTwoShopsBecomesTwoOrdersWithTheirRemarksAndOpensMyUnpaidOrders() throws Exception {
        String uid = loggedIn("13800000111", "卫师傅", "shop111");
        addToCart(uid, "101", 2);
        addToCart(uid, "201", 1);
        storedAddress(uid, "卫二", true);
        ShoppingSubmitOrdersAct submit = checkout(uid, 3);
        // 2 × 120.00 + 85.50 = 325.50 for the goods, plus 10.00 freight from the shop of product
        // 201, gives 335.50.
        assertEquals("¥335.50", text(submit, R.id.tv_total));
        assertEquals("运费:10.00", freight(submit));
        // The remark is typed into the second shop's row only.
        EditText remark = row(root(submit), "示例堵漏材料店").findViewById(R.id.ed_people);
        remark.setText("请送到工地");
        // Choosing WeChat in the pay dialog only changes the label; no order exists until tv_ok.
        tap(submit, R.id.tv_pay_type);
        payWith("微信支付");
        assertEquals("微信支付", text(submit, R.id.tv_pay_type));
        assertTrue(orders(uid).isEmpty());
        tap(submit, R.id.tv_ok);
        settle();
        List<JsonObject> placed = orders(uid);
        assertEquals(2, placed.size());
        // The cart is split into one order per shop. The first has PayTypeId 2 for WeChat and no
        // remark. The second has the remark and 85.50 + 10.00 = 95.50.
        assertEquals("2", placed.get(0).get("PayTypeId").getAsString());
        assertEquals("", placed.get(0).get("Remark").getAsString());
        assertEquals("请送到工地", placed.get(1).get("Remark").getAsString());
        assertEquals("95.50", placed.get(1).get("RealTotal").getAsString());
        assertTrue(submit.isFinishing());
        // After placing orders paid by WeChat, the page finishes and opens the order list with
        // status extra 1.
        Intent next = shadowOf(submit).getNextStartedActivity();
        assertEquals(ShoppingOrderListAct.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("status", 0));
    }

    @Test
    public void buyNowPlacesOneOrderAndItsDetailsPayByWeChatAndClose() throws Exception {
        String uid = loggedIn("13800000105", "郑师傅", "shop105");
        storedAddress(uid, "郑九", true);
        int stock = product("201").get("Stock").getAsInt();
        // Buy now takes the product, amount, sku and name as extras and preselects the default
        // address. Its total is 2 × 85.50 + 10.00 freight = 181.00.
        ShoppingSubmitOrdersActV3 now = open(ShoppingSubmitOrdersActV3.class, "systemuserid", uid, "id", "201",
                "amount", "2", "skuId", "0", "name", "环氧树脂注浆液");
        settle();
        assertEquals("郑九", text(now, R.id.tv_consignee));
        assertEquals("￥181.00", text(now, R.id.tv_total));
        assertEquals("运费:10.00", freight(now));
        tap(now, R.id.tv_ok);
        settle();
        JsonObject order = orders(uid).get(0);
        assertEquals("181.00", order.get("RealTotal").getAsString());
        assertEquals(stock - 2, product("201").get("Stock").getAsInt());

        // Closing the pay dialog with iv_close opens the new order's details.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
        ShoppingOrdersDetailsAct details = AppHost.follow(now);
        settle();
        assertEquals("待支付", text(details, R.id.tv_status));
        assertEquals("郑九", text(details, R.id.tv_consignee));
        assertEquals("¥10.00", text(details, R.id.tv_freight));

        tap(details, R.id.tv_pay);
        payWith("微信支付");
        // A WeChat payment stores "prepay" followed by the order number as PayInfo, and the state
        // stays unpaid.
        assertEquals("prepay" + order.get("OrderNum").getAsString(), order.get("PayInfo").getAsString());
        assertEquals("待支付", text(details, R.id.tv_status));

        // Cancelling sets Status 3, returns the 2 units to stock and shows 已关闭 with both buttons
        // hidden.
        tap(details, R.id.tv_no);
        confirm();
        assertEquals(3, order.get("Status").getAsInt());
        assertEquals(stock, product("201").get("Stock").getAsInt());
        assertEquals("已关闭", text(details, R.id.tv_status));
        assertTrue(!details.findViewById(R.id.tv_pay).isShown() && !details.findViewById(R.id.tv_no).isShown());
    }

    @Test
    public void buyNowBelowTheMinimumOrderIsRefused() throws Exception {
        String uid = loggedIn("13800000112", "曹师傅", "shop112");
        storedAddress(uid, "曹一", true);
        // An amount of 1 is below product 101's minimum of 2. A toast shows when the screen opens,
        // and tapping tv_ok places no order.
        ShoppingSubmitOrdersActV3 now = open(ShoppingSubmitOrdersActV3.class, "systemuserid", uid, "id", "101",
                "amount", "1", "skuId", "0", "name", "SBS改性沥青防水卷材");
        settle();
        assertEquals("商品数量不能小于商品起订量", ShadowToast.getTextOfLatestToast());
        tap(now, R.id.tv_ok);
        settle();
        assertTrue(orders(uid).isEmpty());
    }

    /** An order placed as ShoppingSubmitOrdersActV3 places it (buy now, Alipay); its number. */
    private static String orderNow(String uid, String addressId, String productId) throws Exception {
        // Orders one unit with paytypeid 1 (Alipay) and returns the first number in
        // info.OrderList.
        JsonObject reply = post("api/OrdersH5/AddOrderByNow", "systemuserid", uid, "id", productId, "amount", "1",
                "addressid", addressId, "paytypeid", "1");
        return reply.getAsJsonObject("info").getAsJsonArray("OrderList").get(0).getAsString();
    }

    /** The page of ShoppingOrderListAct that lists the orders in this state (0: all). */
    private static View tab(ShoppingOrderListAct list, int status) {
        for (Fragment page : list.getSupportFragmentManager().getFragments()) {
            // Reads each page's private status field by reflection to find the tab for that state;
            // 0 is the tab with every order.
            if (page instanceof ShoppingOrderListFm && (int) ReflectionHelpers.getField(page, "status") == status) {
                return page.getView();
            }
        }
        throw new AssertionError("no page for state " + status);
    }

    @Test
    public void myOrdersAreListedByStateOpenTheirDetailsAndAnUnpaidOneIsClosed() throws Exception {
        String uid = loggedIn("13800000108", "孙师傅", "shop108");
        String address = storedAddress(uid, "孙十", true);
        String unpaid = orderNow(uid, address, "102");
        String paid = orderNow(uid, address, "201");
        // The admin call moves the second order to state 10, which the screens show as 待发货.
        post("api/admin/ShopOrderState", "ordernum", paid, "status", "10");
        ShoppingMy my = shopMy(uid, "13800000108");
        ShoppingOrderListAct list = AppHost.tapToOpen(my, R.id.ll_order_v1);
        settle();
        // ll_order_v1 opens the list on page index 1.
        assertEquals(1, ((ViewPager) list.findViewById(R.id.vp_content)).getCurrentItem());
        View paying = tab(list, 5);
        assertEquals("待支付", text(row(paying, "聚氨酯防水涂料"), R.id.tv_status));
        assertNull(withText(paying, "环氧树脂注浆液"));
        assertEquals("待发货", text(row(tab(list, 10), "环氧树脂注浆液"), R.id.tv_status));
        // The tab for every state holds both orders.
        assertEquals(2, AppHost.find(tab(list, 0), RecyclerView.class).getAdapter().getItemCount());

        // Cancelling from the row sets Status 3, removes the row from the unpaid tab and shows its
        // empty view.
        press(row(paying, "聚氨酯防水涂料").findViewById(R.id.tv_no));
        confirm();
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(3, backend.table("shopOrders").stream().filter(o -> o.get("OrderNum").getAsString().equals(unpaid))
                .findFirst().get().get("Status").getAsInt());
        assertTrue(AppHost.until(() -> withText(paying, "聚氨酯防水涂料") == null, 5));
        assertTrue(paying.findViewById(R.id.ll_default).getVisibility() == View.VISIBLE);

        // Tapping the paid order's row opens its details, which show neither pay nor cancel.
        press(row(tab(list, 10), "环氧树脂注浆液"));
        ShoppingOrdersDetailsAct details = AppHost.follow(list);
        settle();
        assertEquals(paid, text(details, R.id.tv_qrder_num));
        assertEquals("待发货", text(details, R.id.tv_status));
        assertEquals("孙十", text(details, R.id.tv_consignee));
        assertTrue(!details.findViewById(R.id.tv_pay).isShown() && !details.findViewById(R.id.tv_no).isShown());

        // recreate builds a new activity instance, and the tabs are looked up again on it to check
        // the paid order is still listed.
        ShoppingOrderListAct again = (ShoppingOrderListAct) AppHost.controllerOf(list).recreate().get();
        settle();
        assertEquals("待发货", text(row(tab(again, 10), "环氧树脂注浆液"), R.id.tv_status));
    }

    @Test
    public void shopMyPageOpensItsPagesAndTheOtherShopPagesOpenWithTheirLayouts() throws Exception {
        String uid = loggedIn("13800000109", "何师傅", "shop109");
        ShoppingMy my = shopMy(uid, "13800000109");
        assertEquals("我的", text(my, R.id.view_simple_title_txt_title));
        assertEquals("手机号：  13800000109", text(my, R.id.txt_phone));
        // Each entry pairs a view id with the title of the screen it opens. The change-phone
        // screen is expected to have an empty title.
        Object[][] pages = {{R.id.ll_person_msg, "我的资料"}, {R.id.ll_src, "我的资料"}, {R.id.ll_collect, "商品收藏"},
                {R.id.ll_change_phone, ""}, {R.id.ll_suggest, "用户反馈"}, {R.id.ll_coupon, "优惠券"}, {R.id.ll_order_v5, "我的订单"}};
        for (Object[] page : pages) {
            Activity opened = AppHost.tapToOpen(my, (int) page[0]);
            assertEquals(page[1], text(opened, R.id.view_simple_title_txt_title));
        }
        // These screens are opened directly. A null title means only that the title view exists is
        // checked.
        Object[][] others = {{ShoppingConsultHistoryAct.class, null}, {ShoppingPostSaleAct.class, "售后列表"},
                {ShoppingPostSaleDetailsAct.class, null}, {ShoppingRefundAct.class, "退款"}, {ShoppingInvoiceAct.class, null},
                {ShoppingEvaluateAct.class, "评价"}, {ShoppingEvaluateDetailsAct.class, "查看评价"}};
        for (Object[] page : others) {
            @SuppressWarnings("unchecked")
            Activity opened = open((Class<? extends Activity>) page[0], "id", uid);
            assertTrue(opened.findViewById(R.id.view_simple_title_txt_title) != null);
            if (page[1] != null) {
                assertEquals(page[1], text(opened, R.id.view_simple_title_txt_title));
            }
        }
        // The payment result screen's btn_next finishes it.
        ShoppingPaymentResultAct result = open(ShoppingPaymentResultAct.class);
        tap(result, R.id.btn_next);
        assertTrue(result.isFinishing());
    }

    @Test
    public void ossDemoUploadsAPickedPictureToTheStorageThatServesItBack() throws Exception {
        OSSAct oss = open(OSSAct.class);
        // edit_url fills once the storage config has come from the backend, and upload needs it.
        assertTrue(AppHost.until(() -> !text(oss, R.id.edit_url).isEmpty(), 10));
        tap(oss, R.id.select);
        // select starts a picker for a result, and the test answers with ProfileTest's gallery
        // picture.
        Intent pick = shadowOf(oss).getNextStartedActivityForResult().intent;
        shadowOf(oss).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(ProfileTest.galleryPicture(oss)));
        type(oss, R.id.edit_text, "demo/picture.png");
        tap(oss, R.id.upload);
        assertTrue(AppHost.until(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()), 20));
        // Downloads url/bucket/key and compares it byte for byte with the picked file.
        byte[] served = ProfileTest.download(text(oss, R.id.edit_url) + "/" + text(oss, R.id.edit_bucket) + "/demo/picture.png");
        assertArrayEquals(Files.readAllBytes(Paths.get(ProfileTest.Gallery.path)), served);

        File folder = Files.createTempDirectory("oss").toFile();
        assertTrue(new File(folder, "demo").mkdir());
        // Points the private path field at a temp folder. The key's demo folder is created first,
        // because the key contains that folder.
        ReflectionHelpers.setField(oss, "path", folder + "/");
        tap(oss, R.id.download);
        File saved = new File(folder, "demo/picture.png");
        // Waits until the saved file reaches the served size, then compares the bytes.
        assertTrue(AppHost.until(() -> saved.length() == served.length, 20));
        assertArrayEquals(served, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void ossDemoButtonsTellTheUserUntilTheStorageConfigArrives() {
        OSSAct oss;
        // The open and the taps run inside a block synchronized on backend. The upload tap is
        // expected to find the storage config still missing.
        synchronized (backend) {
            oss = open(OSSAct.class);
            tap(oss, R.id.upload);
            assertEquals("OSS配置尚未获取", ShadowToast.getTextOfLatestToast());
            tap(oss, R.id.download);
        }
        // After the block ends, the config arrives and edit_url fills.
        assertTrue(AppHost.until(() -> !text(oss, R.id.edit_url).isEmpty(), 10));
    }

    /** Alipay set to paid, for this test alone: the cashier takes the payment and Alipay tells the platform, which moves the order on. */
    @Implements(PayTask.class)
    public static class PaidAlipay {
        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showLoading) throws Exception {
            // Keeps the digits after out_trade_no=; if the pattern does not match, replaceAll
            // returns orderInfo unchanged.
            String orderNum = orderInfo.replaceAll(".*out_trade_no=([0-9]+).*", "$1");
            // Marks the order as state 10 on the backend, as the platform would after Alipay's
            // notice, then returns resultStatus 9000 for the screen to read.
            post("api/admin/ShopOrderState", "ordernum", orderNum, "status", "10");
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "9000");
            return result;
        }
    }

    @Test
    @Config(shadows = PaidAlipay.class, instrumentedPackages = "com.alipay.sdk.app")
    public void detailsShowTheNewStateOnceAlipayReportsThePaymentDone() throws Exception {
        String uid = loggedIn("13800000110", "冯师傅", "shop110");
        String order = orderNow(uid, storedAddress(uid, "冯一", true), "102");
        // The details screen gets the user id and the order number as extras.
        ShoppingOrdersDetailsAct details = open(ShoppingOrdersDetailsAct.class, "id", uid, "qrderNum", order);
        settle();
        assertEquals("待支付", text(details, R.id.tv_status));
        tap(details, R.id.tv_pay);
        payWith("支付宝支付");
        // After the shadowed payment the details are expected to show 待发货 and hide the pay button.
        assertTrue(AppHost.until(() -> "待发货".equals(text(details, R.id.tv_status)), 10));
        assertTrue(!details.findViewById(R.id.tv_pay).isShown());
    }
}
