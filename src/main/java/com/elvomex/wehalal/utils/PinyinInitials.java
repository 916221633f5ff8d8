/*
 * Maps each non-ASCII character of a string to a letter by encoding it in GBK and finding its code
 * in a sorted table of ranges. Also holds two unrelated helpers: a key:value splitter and a
 * day-level comparison of a date string with today.
 */
package com.elvomex.wehalal.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PinyinInitials {

    static final int GB_SP_DIFF = 160;
    static final int[] gbkBoundaries = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
    3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5600};
    static final char[] initialLetters = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n',
        'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z' };

    public static String getInitials(String priceName) {
        StringBuffer pyBuffer = new StringBuffer();
        for (int i = 0; i < priceName.length(); i++) {
            char ch = priceName.charAt(i);
            // Characters below 128 are skipped; all other characters go through charToInitial.
            if (ch >> 7 == 0) {
                //判断是否ASCII编码,如果不是,说明该字符是汉字
            } else {
                char cha = charToInitial( ch );
                pyBuffer.append( String.valueOf(cha) );
            }
        }
        return pyBuffer.toString();
    }

    public static Character charToInitial(char ch) {
        Character ci = null;
        byte[] bytes;
        try {
            bytes = String.valueOf(ch).getBytes("GBK");
        } catch (Exception e) {
            e.printStackTrace();
            // Returns null early when GBK encoding fails.
            return ci;
        }
        if ( bytes[0] < 128 && bytes[0] > 0) {//英文或者数字
            ci = null;
        } else {//中文
            ci = bytesToInitial( bytes );
        }
        return ci;
    }

    static char bytesToInitial(byte[] bytes){
        char ch = '-';
        for (int i = 0; i < bytes.length; i++) {
            // Java bytes are signed, and the result wraps back into a byte: 0xB0 is -80, and -80 -
            // 160 = -240 is stored as 16, the same as 176 - 160.
            bytes[i] = (byte) (bytes[i] - GB_SP_DIFF); //减去偏移量160
        }

        // The array passed in is modified in place. A code of 1700 lies in [1637, 1833), which is
        // index 1, so 'b' is returned; codes outside every range return '-'.
        int secPosValue = bytes[0] * 100 + bytes[1];
        for (int i = 0; i < 23; i++) {
            if (secPosValue >= gbkBoundaries[i] && secPosValue < gbkBoundaries[i + 1]) {
                return initialLetters[i];
            }
        }
        return ch;
    }

    public static ArrayList splitKeyValue(String json){
        ArrayList al=new ArrayList();
        // Splits on ':' and drops one leading 0 from the value, so "month:05" gives [month, 5].
        String[] str=json.split(":");

        String keyStr=str[0];
        al.add(keyStr);
        String valueStr=str[1];
        String first=valueStr.substring(0, 1);
        if(first.equals("0")){
            String v1=valueStr.substring(1);
            al.add(v1);
        }else{
            al.add(str[1]);
        }
        return al;
    }

    public static String compareDateWithToday(String time){
        String str="大于";

        Date d = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // Today is formatted and parsed back so both sides are midnight values and the time of day
        // is ignored.
        String today=df.format(d);
        try {
            long todayMillis = df.parse(today).getTime();
            long dateMillis = df.parse(time).getTime();
            // Returns 小于 when the date is before today, 相等 on the same day, and 大于 when it is
            // later or when parsing fails.
            if (todayMillis > dateMillis) {
                str="小于";
            } else if (todayMillis == dateMillis ){
                str= "相等";
            }else{
                str="大于";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }
}
