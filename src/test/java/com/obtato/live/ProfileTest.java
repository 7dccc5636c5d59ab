/*
 * Tests the personal tab of the main activity, the profile editor, the avatar picker and the
 * job-area screen, each driven through Robolectric against the test backend. They check screen
 * text and toasts, then read the backend's user record or its "areas" table to confirm what was
 * saved. Helpers at the end stand in for the device: they grant camera and storage permissions,
 * write a small PNG, register a one-row content provider that acts as the gallery, turn the three
 * wheels of the area dialog, and download an uploaded file over HTTP. galleryPicture must set the
 * static Gallery.path before the provider is queried.
 */
package com.obtato.live;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obtato.live.act.AreaChangeAct;
import com.obtato.live.act.FundAct;
import com.obtato.live.act.MainAct;
import com.obtato.live.act.PhotographAct;
import com.obtato.live.util.UserUtil;
import com.zyyoona7.wheel.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.obtato.live.AppHost.tapText;
import static com.obtato.live.AppHost.tapToOpen;
import static com.obtato.live.AppHost.text;
import static com.obtato.live.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 12, 13, 14 and 17: my profile, my avatar, my job-seeking area and the account summary on tab 4. */
public class ProfileTest extends AppTest {

    @Test
    public void personTabShowsTheAccountSummary() throws Exception {
        String id = loggedIn("13800000017", "王师傅", "secret17");
        JsonObject user = storedUser(id);
        // Properties set on the returned record show up in what the tab loads afterwards, so these
        // values drive the summary fields checked below.
        user.addProperty("CardSum", 2);
        user.addProperty("AllPraiseCou", 12);
        user.addProperty("HighPraise", 96);

        View tab = meTab(mainOnMeTab());
        TextView phone = tab.findViewById(R.id.txt_phone);
        // The tab fills in after a request, and the phone text appearing is taken as the sign that
        // the other fields are loaded too.
        assertTrue(AppHost.until(() -> "13800000017".contentEquals(phone.getText()), 10));
        assertEquals("王师傅", text(tab, R.id.txt_name));
        assertEquals("有", text(tab, R.id.txt_certific));
        assertEquals("无", text(tab, R.id.txt_insurance));
        assertEquals("100", text(tab, R.id.txt_colied));
        assertEquals("12", text(tab, R.id.txt_paint));
        // HighPraise 96 is shown with a percent sign, and AllPraiseCou 12 is shown as plain text.
        assertEquals("96%", text(tab, R.id.txt_other));

        // The community entry only shows a placeholder toast.
        tab.findViewById(R.id.ll_community).performClick();
        assertEquals("建设中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileSavedWithACameraAvatarAnAreaAndAnAddress() throws Exception {
        String id = loggedIn("13800000012", "周师傅", "secret12");
        // tapToOpen taps the profile entry on the settings screen for this phone and returns the
        // activity it opened.
        FundAct fund = tapToOpen(settings("13800000012"), R.id.txt_fund);
        assertEquals("我的资料", text(fund, R.id.view_simple_title_txt_title));
        assertEquals("周师傅", text(fund, R.id.ev_name));

        grantPictureAccess();
        fund.findViewById(R.id.ll_head).performClick();
        // Choosing the camera option starts an image-capture intent for a result. The intent
        // carries an output URI under the app's file provider authority.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        AppHost.idle(0);
        Intent camera = shadowOf(fund).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.obtato.live.provider", output.getAuthority());
        // The test writes the PNG itself to the external-storage file named by the URI's last
        // segment, before answering RESULT_OK as a camera would.
        try (OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), output.getLastPathSegment()))) {
            picture(out);
        }
        // The OK result makes the screen upload the picture, and the success toast marks the end
        // of that upload.
        shadowOf(fund).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(AppHost.until(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()), 10));

        type(fund, R.id.ev_name, "周大海");
        type(fund, R.id.ev_id_card, "110101199001011234");
        fund.findViewById(R.id.tv_current).performClick();
        // Wheel positions 1, 0 and 2 select the district whose ids 310000, 310100 and 310115 are
        // checked after saving.
        pickArea(1, 0, 2);
        assertEquals("上海市上海市浦东新区", text(fund, R.id.tv_current));
        type(fund, R.id.et_address, "世纪大道100号");
        // The idle lets pending work on the main looper run before the save tap reads the fields.
        AppHost.idle(0);
        // This control saves the profile, and the screen finishes only after the save succeeds.
        fund.findViewById(R.id.txt_exit).performClick();
        assertTrue(AppHost.until(fund::isFinishing, 10));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        JsonObject user = storedUser(id);
        assertEquals("周大海", user.get("Name").getAsString());
        assertEquals("110101199001011234", user.get("IDCard").getAsString());
        assertEquals("310000", user.get("CurrentProvinceId").getAsString());
        assertEquals("310100", user.get("CurrentCityId").getAsString());
        assertEquals("310115", user.get("CurrentDistrictId").getAsString());
        assertEquals("浦东新区", user.get("CurrentDistrictIdStr").getAsString());
        assertEquals("世纪大道100号", user.get("CurrentAddress").getAsString());
        // The uploaded avatar is stored as a URL on the backend's files path, and fetching it must
        // return a body.
        assertTrue(user.get("HeadImage").getAsString().contains("/files/"));
        assertTrue(download(user.get("HeadImage").getAsString()).length > 0);
        // Saving also updates the locally cached user, not just the backend record.
        assertEquals("310115", UserUtil.getUserUtil().getUser().getCurrentDistrictId());
    }

    @Test
    public void profileRefusesAMissingNameOrIdAndAShortId() throws Exception {
        String id = loggedIn("13800000022", "吴师傅", "secret22");
        FundAct fund = tapToOpen(settings("13800000022"), R.id.txt_fund);
        EditText name = fund.findViewById(R.id.ev_name);
        EditText card = fund.findViewById(R.id.ev_id_card);

        name.setText("");
        fund.findViewById(R.id.txt_exit).performClick();
        assertEquals("请输入身份证名称", ShadowToast.getTextOfLatestToast());
        name.setText("吴大成");
        fund.findViewById(R.id.txt_exit).performClick();
        assertEquals("请输入身份证号码", ShadowToast.getTextOfLatestToast());
        card.setText("11010119900101123");
        fund.findViewById(R.id.txt_exit).performClick();
        assertEquals("请输入正确身份证号码", ShadowToast.getTextOfLatestToast());

        // After the idle nothing has been saved: the screen is still open, and the name and the
        // empty ID number are unchanged.
        AppHost.idle(500);
        assertFalse(fund.isFinishing());
        assertEquals("吴师傅", storedUser(id).get("Name").getAsString());
        assertEquals("", storedUser(id).get("IDCard").getAsString());
    }

    @Test
    public void anIdAuthenticatedUserCannotEditNameOrId() throws Exception {
        String id = loggedIn("13800000032", "郑师傅", "secret32");
        // With the authentication value at 2, the name and ID fields are disabled but the address
        // stays editable.
        storedUser(id).addProperty("UserIdCardAuthentication", 2);
        FundAct fund = tapToOpen(settings("13800000032"), R.id.txt_fund);
        assertFalse(fund.findViewById(R.id.ev_name).isEnabled());
        assertFalse(fund.findViewById(R.id.ev_id_card).isEnabled());
        assertTrue(fund.findViewById(R.id.et_address).isEnabled());
    }

    @Test
    public void avatarFromTheGalleryOnThePersonTab() throws Exception {
        String id = loggedIn("13800000013", "冯师傅", "secret13");
        MainAct main = mainOnMeTab();
        View tab = meTab(main);
        TextView phone = tab.findViewById(R.id.txt_phone);
        assertTrue(AppHost.until(() -> "13800000013".contentEquals(phone.getText()), 10));

        grantPictureAccess();
        tab.findViewById(R.id.iv_head).performClick();
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        AppHost.idle(0);
        // Choosing the gallery opens PhotographAct from the main activity, and that activity in
        // turn starts a pick intent.
        PhotographAct photo = AppHost.follow(main);
        Intent pick = shadowOf(photo).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick result carries the fake gallery's content URI. The activity resolves it to the
        // PNG file, uploads it, then finishes with the URL in the "url" extra.
        shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(galleryPicture(photo)));
        assertTrue(AppHost.until(photo::isFinishing, 10));

        assertEquals(Activity.RESULT_OK, shadowOf(photo).getResultCode());
        String url = shadowOf(photo).getResultIntent().getStringExtra("url");
        assertEquals(url, storedUser(id).get("HeadImage").getAsString());
        assertTrue(download(url).length > 0);
        // Handing the photo screen's result back to the main activity updates the cached user's
        // head image.
        shadowOf(main).receiveResult(photo.getIntent(), Activity.RESULT_OK, shadowOf(photo).getResultIntent());
        assertEquals(url, UserUtil.getUserUtil().getUser().getHeadImage());
    }

    @Test
    public void aCancelledPickChangesNoAvatar() throws Exception {
        String id = loggedIn("13800000023", "陈师傅", "secret23");
        grantPictureAccess();
        // With whichButton 100, the activity starts the pick as soon as it opens, as the next line
        // expects.
        PhotographAct photo = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), PhotographAct.class)
                .putExtra("whichButton", 100));
        Intent pick = shadowOf(photo).getNextStartedActivityForResult().intent;
        // A cancelled pick finishes the activity with RESULT_CANCELED and uploads nothing, so
        // HeadImage stays empty.
        shadowOf(photo).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertTrue(photo.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(photo).getResultCode());
        assertEquals("", storedUser(id).get("HeadImage").getAsString());
    }

    @Test
    public void areaPickedThenSavedAgainFromSettings() throws Exception {
        String id = loggedIn("13800000014", "褚师傅", "secret14");
        Activity set = settings("13800000014");
        set.findViewById(R.id.txt_area).performClick();
        // The settings screen opens the area screen only after some work, so the test waits until
        // the activity has been started.
        assertTrue(AppHost.until(() -> shadowOf(set).peekNextStartedActivity() != null, 10));
        AreaChangeAct area = AppHost.follow(set);
        // The user has no saved area yet, so the location text is empty.
        assertEquals("", text(area, R.id.txt_location));

        area.findViewById(R.id.lin_province).performClick();
        pickArea(1, 0, 2);
        assertEquals("上海市上海市浦东新区", text(area, R.id.txt_location));
        area.findViewById(R.id.txt_save).performClick();
        assertTrue(AppHost.until(area::isFinishing, 10));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The first save creates exactly one row in the areas table for this user.
        List<JsonObject> mine = areasOf(id);
        assertEquals(1, mine.size());
        assertEquals("310115", mine.get(0).get("DistrictId").getAsString());

        // On a second visit the saved area is shown, and saving it again still leaves one row,
        // with the same province, city and district ids.
        AppHost.idle(0);
        set.findViewById(R.id.txt_area).performClick();
        assertTrue(AppHost.until(() -> shadowOf(set).peekNextStartedActivity() != null, 10));
        AreaChangeAct again = AppHost.follow(set);
        assertEquals("上海市上海市浦东新区", text(again, R.id.txt_location));
        again.findViewById(R.id.txt_save).performClick();
        assertTrue(AppHost.until(again::isFinishing, 10));
        mine = areasOf(id);
        assertEquals(1, mine.size());
        assertEquals("310000", mine.get(0).get("ProvinceId").getAsString());
        assertEquals("310100", mine.get(0).get("CityId").getAsString());
        assertEquals("310115", mine.get(0).get("DistrictId").getAsString());
    }

    @Test
    public void areaRefusesToSaveNothing() throws Exception {
        String id = loggedIn("13800000024", "卫师傅", "secret24");
        AreaChangeAct area = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), AreaChangeAct.class)
                .putExtra("code", 0));
        area.findViewById(R.id.lin_province).performClick();
        // Cancelling the wheel dialog leaves no area chosen, so saving shows the prompt, creates
        // no loading dialog and stores nothing.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
        area.findViewById(R.id.txt_save).performClick();
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
        assertNull(area.loadingDialog);
        assertFalse(area.isFinishing());
        assertTrue(areasOf(id).isEmpty());
    }

    // ---- helpers ----

    static void grantPictureAccess() {
        // Granting these lets the app's permission checks pass, so the camera and gallery options
        // go straight to their intents.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A small PNG, as a camera or a gallery would write it. */
    static void picture(OutputStream out) {
        // Writes a 40×30 bitmap filled with one colour, and fails the test if PNG compression does
        // not succeed.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(0x33, 0x99, 0xff));
        assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
    }

    /** A picture file and the gallery's content URI for it (a provider that answers its _data column). */
    static Uri galleryPicture(Activity activity) throws Exception {
        // The file lives in the activity's cache directory, and its parent directory is created
        // first so that the stream can open.
        File file = new File(activity.getCacheDir(), "gallery/picture.png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            picture(out);
        }
        // The path must be set before registration, because every query reads it. Registering
        // under "test.gallery" makes the returned content URI resolve to this provider.
        Gallery.path = file.getAbsolutePath();
        Robolectric.setupContentProvider(Gallery.class, "test.gallery");
        return Uri.parse("content://test.gallery/images/1");
    }

    /** The gallery of the test device: one picture. */
    public static class Gallery extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Whatever the URI or projection, each query answers a single row whose DATA column
            // holds the picture's file path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as a PNG image.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The remaining write operations do nothing: insert returns null, and delete and
            // update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** Turns the wheels of the open DiaAreaChangeV2 and confirms. */
    @SuppressWarnings("unchecked")
    static void pickArea(int province, int city, int district) {
        // Relies on the area dialog being the most recently shown dialog, and asserts it is open.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((WheelView<Object>) dialog.findViewById(R.id.lv_province)).setSelectedItemPosition(province);
        ((WheelView<Object>) dialog.findViewById(R.id.lv_city)).setSelectedItemPosition(city);
        ((WheelView<Object>) dialog.findViewById(R.id.lv_area)).setSelectedItemPosition(district);
        // The wheels are set first, then the confirm button is tapped; confirming must close the
        // dialog.
        tapText(dialog.getWindow().getDecorView(), "确定");
        assertFalse(dialog.isShowing());
    }

    static List<JsonObject> areasOf(String userId) {
        // Collects the backend's area rows whose UserId matches, keeping the table's order; an
        // empty list means none are stored.
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : backend.table("areas")) {
            if (a.get("UserId").getAsString().equals(userId)) {
                out.add(a);
            }
        }
        return out;
    }

    static byte[] download(String url) throws Exception {
        // Makes a real HTTP GET with a new client and fails unless the status is 200.
        // Try-with-resources closes the response after the body is read.
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, response.code());
            return response.body().bytes();
        }
    }
}
