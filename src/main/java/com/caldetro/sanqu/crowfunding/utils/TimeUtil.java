/*
 * Computes elapsed time from a timestamp string to now as hours, minutes, seconds and
 * milliseconds, with whole days folded into the hours.
 */
package com.caldetro.sanqu.crowfunding.utils;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class TimeUtil {
    /**
     * 计算从timeBegin到现在经过的时间，返回{小时,分钟,秒,毫秒}
     */
    public static int[] getTime(String timeBegin){
        int[] time = new int[4];
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss.SSS");
        // timeBegin must match the pattern exactly, or parse throws IllegalArgumentException.
        DateTime start=DateTime.parse(timeBegin,formatter);
        DateTime end=new DateTime();
        // 按日历日计算天数差，时分秒再逐级借位
        Days days = Days.daysBetween(start.toLocalDate(), end.toLocalDate());
        int d=days.getDays();
        int h=end.getHourOfDay()-start.getHourOfDay();
        int m=end.getMinuteOfHour()-start.getMinuteOfHour();
        int s=end.getSecondOfMinute()-start.getSecondOfMinute();
        int hm=end.getMillisOfSecond()-start.getMillisOfSecond();
        if(hm<0){
            s--;
            hm+=1000;
        }
        if(s<0){
            m--;
            s+=60;
        }
        if(m<0){
            h--;
            m+=60;
        }
        if(h<0){
            d--;
            h+=24;
        }
        if(d>0){
            h+=d*24;
        }
        time[0]=h;
        time[1]=m;
        time[2]=s;
        time[3]=hm;
        return time;
    }
}
