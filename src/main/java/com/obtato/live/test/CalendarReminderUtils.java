/*
 * Writes a reminder into the device calendar through CalendarContract. addCalendarEvent first
 * finds a calendar, taking the first one the provider lists or creating a local one. It then
 * inserts an event and finally a reminder row tied to that event's id. Any failure along the way,
 * including a thrown exception, makes it return false instead of throwing.
 */
package com.obtato.live.test;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import java.util.TimeZone;

/**
 * Adds an event with a reminder to the device calendar, creating a local calendar if there is none.
 */
public class CalendarReminderUtils {
    private static final String ACCOUNT_NAME = "obtato";
    private static final String DISPLAY_NAME = "施工提醒";

    /**
     * The event starts at reminderTime (ms) and lasts 10 minutes; the alarm fires previousDays
     * days before. Returns false when the calendar cannot be written.
     */
    public static boolean addCalendarEvent(Context context, String title, String description, long reminderTime, int previousDays) {
        // A null context or an empty title returns false before the provider is touched.
        if (context == null || TextUtils.isEmpty(title)) {
            return false;
        }
        try {
            long calId = checkAndAddCalendarAccount(context);
            if (calId < 0) {
                return false;
            }
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, description);
            event.put(CalendarContract.Events.CALENDAR_ID, calId);
            event.put(CalendarContract.Events.DTSTART, reminderTime);
            // 10 * 60 * 1000 = 600000 ms, so an event starting at reminderTime ends ten minutes
            // later.
            event.put(CalendarContract.Events.DTEND, reminderTime + 10 * 60 * 1000);
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            // The provider requires EVENT_TIMEZONE when inserting an event; the device's default
            // zone is used.
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri eventUri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
            if (eventUri == null) {
                return false;
            }
            ContentValues reminder = new ContentValues();
            // The new event's id is the last path segment of the URI the insert returned.
            reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(eventUri.getLastPathSegment()));
            // Minutes before the start: previousDays 1 gives 1 * 24 * 60 = 1440, and previousDays
            // 0 alerts at the start.
            reminder.put(CalendarContract.Reminders.MINUTES, previousDays * 24 * 60);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            // Success means both the event and its reminder were inserted. If only the reminder
            // insert fails, the event stays in the calendar.
            return context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder) != null;
        } catch (Exception e) {
            // Missing calendar permission or provider.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the id of the first calendar the query yields. Otherwise it creates a local calendar
     * and returns that calendar's id, or -1 when the insert yields no URI.
     */
    private static long checkAndAddCalendarAccount(Context context) {
        Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getLong(0);
                }
            } finally {
                // The cursor is closed on every path through the try, including the early return.
                cursor.close();
            }
        }
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, DISPLAY_NAME);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // The calendar is created through the sync-adapter URI, which names the same account name
        // and local account type as the values.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri result = context.getContentResolver().insert(uri, values);
        return result == null ? -1 : Long.parseLong(result.getLastPathSegment());
    }
}
