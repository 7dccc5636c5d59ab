package com.obtato.live;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;

import com.obtato.live.act.LoginAct;
import com.obtato.live.act.MainAct;
import com.obtato.live.act.WebViewActV3;
import com.obtato.live.fm.HomeFm;
import com.obtato.live.mvp.act.WebShopAct;
import com.obtato.live.mvp.act.WebShopActV2;
import com.obtato.live.mvp.act.WebShopActV3;
import com.obtato.live.mvp.act.workbench.WorkbenchAct;
import com.obtato.live.mvp.diy.DiyAct;
import com.obtato.live.mvp.diy.SearchAct;
import com.obtato.live.util.dialog.ConfirmDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Base64;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.obtato.live.AppHost.tapText;
import static com.obtato.live.AppHost.tapToOpen;
import static com.obtato.live.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 44, 45, 76, 77 and U19: the find-workers and shop web pages, banner pages, the DIY page, the update the server demands, and the shop page's bridge. */
public class WebTest extends AppTest {

    @After
    public void forgetLocationAndReleases() {
        for (String k : new String[]{"lat", "lng", "province", "city", "district"}) {
            System.clearProperty("stub.location." + k);
        }
        HomeFm.provinceId = "0";
        HomeFm.cityId = "0";
        HomeFm.districtId = "0";
        HomeFm.provice = "";
        HomeFm.city = "";
        HomeFm.districtName = "";
        HomeFm.latitude = "";
        HomeFm.longitude = "";
        backend.table("versions").removeIf(v -> !v.get("Version").getAsString().equals("1.0"));
    }

    @Test
    public void findWorkersListsTheWorkersOfTheLocatedArea() throws Exception {
        String near = registered("13800000441", "浦东李师傅", "secret441");
        post("api/User/SaveUserAreas", "systemuserid", near, "provinceId", "310000", "cityId", "310100", "districtId", "310115");
        String far = registered("13800000442", "朝阳赵师傅", "secret442");
        post("api/User/SaveUserAreas", "systemuserid", far, "provinceId", "110000", "cityId", "110100", "districtId", "110105");
        loggedIn("13800000443", "钱老板", "secret443");
        System.setProperty("stub.location.lat", "31.22");
        System.setProperty("stub.location.lng", "121.54");
        System.setProperty("stub.location.province", "上海市");
        System.setProperty("stub.location.city", "上海市");
        System.setProperty("stub.location.district", "浦东新区");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);

        MainAct main = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainAct.class));
        assertTrue(AppHost.until(() -> "310115".equals(HomeFm.districtId), 10));
        settle();
        WebViewActV3 page = tapToOpen(main, R.id.txt_recruitment);
        assertEquals("找人", text(page, R.id.view_simple_title_txt_title));
        String html = get(loaded(page));
        assertTrue(html, html.contains("浦东李师傅"));
        assertFalse(html.contains("朝阳赵师傅"));
        assertFalse(html.contains("钱老板"));
    }

    @Test
    public void findWorkersAndMaterialsAskAGuestToLogIn() {
        MainAct main = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainAct.class));
        for (int entry : new int[]{R.id.txt_recruitment, R.id.txt_material}) {
            AppHost.tap(main, entry);
            assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
            assertEquals(LoginAct.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void findMaterialsOpensTheShopWhoseVendorPageCallsTheVendor() throws Exception {
        String id = loggedIn("13800000451", "孙师傅", "secret451");
        MainAct main = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainAct.class));
        WebShopAct shop = tapToOpen(main, R.id.txt_material);
        assertEquals("找材料", text(shop, R.id.view_simple_title_txt_title));
        String url = loaded(shop);
        assertEquals("http://127.0.0.1:" + backend.port() + "/shop/index?systemuserid=" + id, url);
        String index = get(url);
        assertTrue(index.contains("防水涂料") && index.contains("SBS改性沥青防水卷材"));
        String coatings = get(href(index, "防水涂料"));
        assertTrue(coatings.contains("聚氨酯防水涂料") && !coatings.contains("SBS改性沥青防水卷材"));
        String product = get(href(coatings, "聚氨酯防水涂料"));
        assertTrue(product.contains("￥260.00"));
        String vendor = get(href(product, "示例防水建材"));
        String tel = vendor.replaceAll("(?s).*href=\"(tel:[^\"]*)\".*", "$1");
        assertEquals("tel:021-12345678", tel);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        WebView web = shop.findViewById(R.id.web_view);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request(tel)));
        AppHost.idle(0);
        Intent dial = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:021-12345678", dial.getDataString());
    }

    @Test
    public void aWebpageBannerOpensItsPageAndOthersNothing() throws Exception {
        MainAct main = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainAct.class));
        View banner = main.findViewById(R.id.banner);
        assertTrue(AppHost.until(() -> AppHost.find(banner, ImageView.class, View::hasOnClickListeners) != null, 10));
        settle();
        ViewPager pages = AppHost.find(banner, ViewPager.class);
        pageImage(pages, 2).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        pageImage(pages, 0).performClick();
        WebShopActV2 page = AppHost.follow(main);
        assertEquals("防水施工季", text(page, R.id.view_simple_title_txt_title));
        assertTrue(get(loaded(page)).contains("雨季前完成屋面防水"));
    }

    @Test
    public void diyPageShowsItsBlocksAndOpensProductsMoreAndSearch() throws Exception {
        loggedIn("13800000761", "周老板", "secret761");
        MainAct main = mainOnMeTab();
        DiyAct diy = tapToOpen(main, R.id.ll_diy);
        View page = diy.findViewById(R.id.ll_diy);
        assertTrue(AppHost.until(() -> {
            AppHost.idle(50);
            return AppHost.withText(page, "环氧树脂注浆液") != null;
        }, 10));
        assertEquals("DIY DEMO", text(diy, R.id.view_simple_title_txt_title));
        for (String shown : new String[]{"雨季屋面防水材料选购指南", "防水卷材", "品牌商家", "搜索", "热销推荐", "更多", "85.50", "— 已经到底了 —"}) {
            assertNotNull(shown, AppHost.withText(page, shown));
        }
        View countdown = (View) AppHost.withText(page, "限时特惠").getParent();
        assertEquals(View.VISIBLE, countdown.findViewById(R.id.ll_time).getVisibility());

        tapItem(page, "聚氨酯防水涂料");
        WebShopAct product = AppHost.follow(diy);
        assertEquals("聚氨酯防水涂料", text(product, R.id.view_simple_title_txt_title));
        assertTrue(get(loaded(product)).contains("￥260.00"));

        tapItem(page, "更多");
        assertTrue(get(loaded(AppHost.follow(diy))).contains("环氧树脂注浆液"));

        tapItem(page, "搜索");
        SearchAct search = AppHost.follow(diy);
        AppHost.tap(search, R.id.tv_search);
        assertEquals("请输入要搜索的商品", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
        AppHost.type(search, R.id.ed_search, "涂料");
        AppHost.tap(search, R.id.tv_search);
        String found = get(loaded(AppHost.follow(search)));
        assertTrue(found.contains("聚氨酯防水涂料"));
        assertFalse(found.contains("环氧树脂注浆液"));
    }

    @Test
    public void anOptionalUpdateCanBeDeclinedAndAnApkSignedByOthersIsRefused() throws Exception {
        release("1.1", 0, "修复直播卡顿");
        loggedIn("13800000771", "冯老板", "secret771");
        MainAct main = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainAct.class));
        ConfirmDialog dialog = updateDialog();
        AppHost.tap(main, R.id.tb_2);
        settle();
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).distinct().count());
        assertEquals("修复直播卡顿", text(dialog.getWindow().getDecorView(), R.id.confirm_content));
        assertEquals(View.GONE, dialog.findViewById(R.id.confirm_force).getVisibility());
        tapText(dialog.getWindow().getDecorView(), "取消");
        assertFalse(dialog.isShowing());

        dialog.show();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tapText(dialog.getWindow().getDecorView(), "下载");
        assertTrue(AppHost.until(() -> {
            AppHost.idle(200);
            return "下载失败".equals(ShadowToast.getTextOfLatestToast());
        }, 10));
        File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "iShangGang.apk");
        assertFalse(apk.exists());
    }

    @Test
    public void aForcedUpdateOffersOnlyUpdateAndStaysOnBack() throws Exception {
        release("2.0", 1, "重要安全更新");
        loggedIn("13800000772", "冯老板", "secret772");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkbenchAct.class).putExtra("id", "1").putExtra("LogType", "1");
        tapToOpen(AppHost.start(intent), R.id.tv_inspect);
        ConfirmDialog dialog = updateDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.confirm_btn_layout).getVisibility());
        assertEquals("更新", text(dialog.getWindow().getDecorView(), R.id.confirm_force));
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        String log = get("http://127.0.0.1:" + backend.port() + "/api/common/GetVersionLog?version=1.0.1&target=1");
        assertTrue(log, log.contains("\"Version\":\"2.0\"") && log.contains("\"NeadCompulsive\":1"));
    }

    @Test
    public void shopPageBridgeClosesTheScreenAndTheFileChooserGetsThePickOrNothing() throws Exception {
        loggedIn("13800000191", "吴师傅", "secret191");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebShopActV3.class)
                .putExtra("url", "http://127.0.0.1:" + backend.port() + "/shop/index");
        WebShopActV3 shop = AppHost.start(intent);
        WebView web = shop.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("http://127.0.0.1:" + backend.port() + "/shop/index", shadow.getLastLoadedUrl());

        AppHost.tap(shop, R.id.view_simple_title_img_right);
        assertEquals("javascript:Share()", shadow.getLastEvaluatedJavascript());

        Uri[][] chosen = {null};
        ValueCallback<Uri[]> callback = uris -> chosen[0] = uris;
        assertTrue(shadow.getWebChromeClient().onShowFileChooser(web, callback, null));
        Intent chooser = shadowOf(shop).getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(shop).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(1, chosen[0].length);
        assertEquals(photo, chosen[0][0]);

        boolean[] released = {false};
        assertTrue(shadow.getWebChromeClient().onShowFileChooser(web, uris -> released[0] = uris == null, null));
        shadowOf(shop).receiveResult(shadowOf(shop).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(released[0]);

        Object bridge = shadow.getJavascriptInterface("contact");
        Method goBack = bridge.getClass().getMethod("goBack");
        goBack.invoke(bridge);
        assertTrue(shop.isFinishing());
    }

    /** Publishes a version through the stand-in's staff route, as platform staff release one. */
    private static void release(String version, int compulsive, String sketch) throws IOException {
        String apk = Base64.getEncoder().encodeToString("PK\u0003\u0004 an APK signed by someone else".getBytes());
        assertEquals(1, post("admin/PublishVersion", "version", version, "compulsive", "" + compulsive,
                "sketch", sketch, "file", apk).get("code").getAsInt());
    }

    /** The update dialog the screen shows once its secret reply demands the update. */
    private static ConfirmDialog updateDialog() {
        ConfirmDialog[] shown = {null};
        assertTrue(AppHost.until(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof ConfirmDialog && d.isShowing()) {
                    shown[0] = (ConfirmDialog) d;
                }
            }
            return shown[0] != null;
        }, 10));
        return shown[0];
    }

    /** Taps the block item (the clickable row or cell) that shows this text. */
    private static void tapItem(View root, String label) {
        View view = AppHost.withText(root, label);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppHost.idle(0);
    }

    /** The URL a screen's WebView was told to load. */
    private static String loaded(Activity screen) {
        return shadowOf((WebView) screen.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    /** The absolute address of the link showing this text on a page of the stand-in. */
    private static String href(String html, String label) {
        String path = html.replaceAll("(?s).*<a href=\"([^\"]*)\">" + java.util.regex.Pattern.quote(label) + "[^<]*</a>.*", "$1");
        assertTrue(label + " is no link in " + html, path.startsWith("/"));
        return "http://127.0.0.1:" + backend.port() + path.replace("&amp;", "&");
    }

    /** The picture of a banner page, swiped to: the page ViewPager adds last. */
    private static ImageView pageImage(ViewPager pages, int position) {
        pages.setCurrentItem(position, false);
        AppHost.idle(0);
        return AppHost.find(pages.getChildAt(pages.getChildCount() - 1), ImageView.class);
    }

    /** A page as the WebView would fetch it; JSON in a query is escaped, which the stand-in's JDK server needs. */
    private static String get(String url) throws IOException {
        String escaped = url.replace("[", "%5B").replace("]", "%5D").replace("{", "%7B").replace("}", "%7D");
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(escaped).build()).execute()) {
            return response.body().string();
        }
    }

    /** A tap on a link, as the WebView hands it to the page's client. */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return java.util.Collections.emptyMap();
            }
        };
    }
}
