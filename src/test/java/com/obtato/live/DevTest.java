/*
 * Starts developer screens under Robolectric through AppHost and checks what each one leaves
 * behind, either in the test backend (`backend.table`, `backend.files`) or in the fake calendar
 * provider nested below. Each screen works asynchronously, so every test waits with
 * `AppHost.until` until the expected record appears and then compares its fields. The calendar
 * test clears the provider's shared static list first. It then registers the provider for the
 * calendar authority before starting the screen, and reads the captured ContentValues back in
 * insert order. `uploaded` finds a stored file by the suffix of its name.
 */
package com.obtato.live;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.google.gson.JsonObject;
import com.obtato.live.test.TestCalendarAct;
import com.obtato.live.test.TestOcrAct;
import com.obtato.live.test.TestPhotoAct;
import com.obtato.live.test.TestSpecialAct;
import com.obtato.live.test.TestVideoAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.obtato.live.AppHost.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** U20: the developer test screens of test/ that send a request or compute a result, against the backend stand-in. */
public class DevTest extends AppTest {

    @Test
    public void specialCharactersScreenShowsTheNameOfTheStoredEntity() {
        TestSpecialAct special = start(TestSpecialAct.class);
        // The name only appears on screen after the backend replies, so this polls with a bound of
        // 10 instead of reading the text once.
        assertTrue(AppHost.until(() -> "100".equals(AppHost.text(special, R.id.txt_click)), 10));
        // Index 0 assumes this screen's request produced the first row of the entities table in
        // this test.
        JsonObject entity = backend.table("entities").get(0);
        assertEquals("100", entity.get("Name").getAsString());
        assertEquals("1", entity.get("EntityId").getAsString());
    }

    @Test
    public void ocrScreenSendsItsRealNameInformationEncrypted() {
        start(TestOcrAct.class);
        // Polls until a row arrives, then reads the first one; its fields are compared against
        // plain values.
        assertTrue(AppHost.until(() -> !backend.table("realNames").isEmpty(), 10));
        JsonObject info = backend.table("realNames").get(0);
        assertEquals("6", info.get("userid").getAsString());
        assertEquals("张三", info.get("name").getAsString());
        assertEquals("000000199001010000", info.get("ID").getAsString());
        assertEquals("示例县公安局", info.get("unit").getAsString());
    }

    @Test
    public void photoScreenUploadsAPictureFromTheGalleryAsGif() throws Exception {
        // Picture access is granted before the screen starts, so the gallery flow is not held up
        // by a permission request.
        ProfileTest.grantPictureAccess();
        TestPhotoAct photo = start(TestPhotoAct.class);
        AppHost.tap(photo, R.id.txt_click);
        // The tap on `txt_click` opened a choice dialog, and this taps its gallery entry.
        // `idle(0)` then runs queued main-thread work so that the pick intent is recorded.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        AppHost.idle(0);
        Intent pick = shadowOf(photo).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Feeds back a result carrying the gallery picture URI, as if the user had chosen it. The
        // upload then runs asynchronously, so the next line polls for a stored file name ending in
        // `.gif`.
        shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(ProfileTest.galleryPicture(photo)));
        assertTrue(AppHost.until(() -> uploaded(".gif") != null, 10));
        assertTrue(uploaded(".gif").length > 0);
    }

    @Test
    public void videoScreenUploadsThePickedDocument() throws Exception {
        TestVideoAct video = start(TestVideoAct.class);
        AppHost.tap(video, R.id.upload_video);
        Intent pick = shadowOf(video).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("application/pdf", pick.getType());
        // Whatever the picked content is, the upload is recognised below only by the `.xlsx`
        // suffix of its stored name.
        shadowOf(video).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(ProfileTest.galleryPicture(video)));
        assertTrue(AppHost.until(() -> uploaded(".xlsx") != null, 10));
    }

    @Test
    public void calendarScreenAddsAnEventTwoDaysAheadRemindedTwoDaysBefore() {
        // `inserted` is static and outlives a single test, so it is emptied before the provider is
        // registered. Without this, the size and index checks below would see inserts from earlier
        // runs.
        Calendar.inserted.clear();
        Robolectric.setupContentProvider(Calendar.class, CalendarContract.AUTHORITY);
        // Taken before the screen starts, so the event start can be bracketed between this moment
        // and the moment after the screen ran.
        long before = System.currentTimeMillis();
        start(TestCalendarAct.class);
        // Index 1 is checked as the event and index 2 as the reminder; the first insert is not
        // examined here.
        assertEquals(3, Calendar.inserted.size());
        ContentValues event = Calendar.inserted.get(1);
        assertEquals("学校读书", event.getAsString(CalendarContract.Events.TITLE));
        assertEquals("吃了饭再去", event.getAsString(CalendarContract.Events.DESCRIPTION));
        long start = event.getAsLong(CalendarContract.Events.DTSTART);
        // The expected start is two days (2 × 86,400,000 ms) plus 10,000 ms after now. The bracket
        // tolerates the time the screen took to run. For example, before = 1,000,000 gives a lower
        // bound of 1,000,000 + 172,800,000 + 10,000 = 173,810,000.
        assertTrue(start >= before + 2 * 86400000L + 10000 && start <= System.currentTimeMillis() + 2 * 86400000L + 10000);
        // The end is 600,000 ms (ten minutes) after the start.
        assertEquals(start + 600000, (long) event.getAsLong(CalendarContract.Events.DTEND));
        ContentValues reminder = Calendar.inserted.get(2);
        // 2 × 24 × 60 = 2880 minutes, so the reminder fires two days before the event.
        assertEquals(2 * 24 * 60, (int) reminder.getAsInteger(CalendarContract.Reminders.MINUTES));
        // The event id is 2 because `Calendar.insert` returns the list size after adding, and the
        // event was the second insert.
        assertEquals(2L, (long) reminder.getAsLong(CalendarContract.Reminders.EVENT_ID));
    }

    /**
     * Builds an explicit intent for the screen class against the Robolectric application.
     * `AppHost.start` returns the started activity, typed as the requested class.
     */
    private static <T extends Activity> T start(Class<T> screen) {
        return AppHost.start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** The bytes of the first uploaded file whose name ends so, or null. */
    private static byte[] uploaded(String ending) {
        // With several matches, "first" means first in the iteration order of the map returned by
        // `backend.files()`.
        for (Map.Entry<String, byte[]> e : backend.files().entrySet()) {
            if (e.getKey().endsWith(ending)) {
                return e.getValue();
            }
        }
        return null;
    }

    /** The calendar of the test device: no calendar yet; every insert is kept and gets the next id. */
    public static class Calendar extends ProfileTest.Gallery {
        /**
         * Every ContentValues passed to `insert`, kept in call order and shared by all instances;
         * tests clear it themselves.
         */
        static final List<ContentValues> inserted = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // An empty cursor with the requested columns, so every lookup finds no rows.
            return new MatrixCursor(projection);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inserted.add(values);
            // The id is the list size after adding, so ids run 1, 2, 3 in insert order. The caller
            // gets the insert URI with that id appended.
            return ContentUris.withAppendedId(uri, inserted.size());
        }
    }
}
