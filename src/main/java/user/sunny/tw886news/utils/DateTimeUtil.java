/*
 * Two date helpers: one formats the month and day in the default locale, the other shifts a date
 * by whole hours.
 */
package user.sunny.tw886news.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateTimeUtil {

    /** 月-日，如 03-08 */
    public static String getMonthTime(Date date) {
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(date);
    }

    /** 若干小时之后的时间 */
    public static Date addDateTime(Date date, int hours) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar rolls over days and months, so 23:00 plus 2 hours gives 01:00 the next day;
        // negative hours go back in time.
        calendar.add(Calendar.HOUR_OF_DAY, hours);
        return calendar.getTime();
    }
}
