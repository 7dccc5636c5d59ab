/*
 * Hourmin parses a millisecond count from a string and formats that instant as hours and minutes
 * of day in the default time zone.
 */
package com.obtato.live.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    public static  String Hourmin(String time){
        SimpleDateFormat sdf = new SimpleDateFormat ( "HH小时mm分钟" );
        Long time_l = Long.parseLong( time );
        Date date = new Date(time_l);
        String timeString = sdf.format(date);
        return timeString;
    }
}
