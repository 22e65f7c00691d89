/*
 * Formats byte sizes, transfer speeds and remaining times as display strings, limits what can be
 * typed into a name field, hides the soft keyboard, and tests the screen size against fixed
 * resolutions. The methods keep no shared state. The resolution checks read ZdsApp.SCREEN_WIDTH
 * and SCREEN_HEIGHT on every call, so their answers depend on those values having been set first.
 * The name filter counts a Chinese character as two units and any other counted character as one,
 * and rebuilds that count from the field's text on every edit.
 */
package com.evtator.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.evtator.ZdsApp;

import java.text.NumberFormat;

public abstract class UiUtil {
    /** 将整型文件大小字节数据转换成一个字符串，大小单位M字节.eg.: 2.22M */
    public static String formatFileSize(long s) {
        // Converts bytes to megabytes, and the next steps truncate to two decimals rather than
        // round: 2,330,000 bytes gives 2.2220..., times 100 is 222.2, the cast makes 222, and
        // dividing gives 2.22, so the result is "2.22M".
        double r = s / 1024.0 / 1024.0;
        // 为了正确显示，截取到2位后
        r = (int) (r * 100);
        r = r / 100;
        // Double.toString keeps a trailing ".0" on whole values, so 1,048,576 bytes prints as
        // "1.0M".
        String ret = Double.toString(r);
        return (new StringBuilder(ret)).append("M").toString();
    }
    
    /**
     * 限制名称editext的输入
     * @param editView      
     * @param max_length    最大长度
     */
    public static void confineNameEidt(EditText editView,final int max_length) {
        // Called on every insertion, deletion or replacement. It either passes source through
        // unchanged, returns a shortened prefix of it, or returns "" to reject the whole change.
        InputFilter[] filters = { new InputFilter() {
            // length holds the units of the text kept around the edit and then grows as usable()
            // counts each new character. usableText collects the accepted prefix. Both are reset
            // at the start of each filtered edit.
            private int length=0;
            private String usableText="";
            @Override
            public CharSequence filter(CharSequence source, int start,
                                       int end, Spanned dest, int dstart, int dend) {
                // An empty source is a deletion, which is always allowed.
                if(source.length()==0){
                    return source;
                }
                // Once the current text already reaches max_length units, every insertion is
                // refused, including one that would replace a selection.
                if(getLength(dest.toString())>=max_length){
                    return "";
                }
                usableText="";
                // Builds the text that remains once the range dstart..dend is removed, so length
                // counts only what will be kept.
                String oldStr=dest.toString();
                String tempStr="";
                if(dstart>0&&dstart<=oldStr.length()){
                    tempStr+=oldStr.substring(0,dstart);
                }
                if(dend<oldStr.length()){
                    tempStr+=oldStr.substring(dend);
                }

                length=getLength(tempStr);
                // isAllUsable also advances length and fills usableText, so the check below sees
                // the total after the insertion. With max_length 10, text "abcdefgh" and "xyz"
                // typed at the end: the kept text is 8, x makes 9, y makes 10, z makes 11 and is
                // dropped, so "xy" is returned.
                if(isAllUsable(source.toString())){
                    // usableText only keeps characters added while the running length stayed at or
                    // below max_length.
                    if(length>=max_length){
                        return usableText;
                    }else{
                        return source;
                    }
                }else{
                    // One character outside the allowed set rejects the whole inserted text.
                    return "";
                }
            }
            // Unlike usable(), this counts ':', '.' and spaces as one unit each, so those
            // characters already in the field do count toward the limit. For example, "ab中" counts
            // 4.
            public int getLength(String str){
                int count=0;
                for(int i=0;i<str.length();i++){
                    String somechar = str.substring(i, i + 1);
                    if (StringHelper.isChinese(somechar)) {
                        count+=2;
                    }else{
                        count++;
                    }
                }
                return count;
            }
            public boolean isAllUsable(String s){
                for(int i=0;i<s.length();i++){
                    String somechar = s.substring(i, i + 1);
                    if(!usable(somechar)){
                        return false;
                    }
                }
                return true;
            }
            // The allowed characters are ':', '.', space, Chinese characters, and whatever
            // StringHelper's isInt or isLetter accept.
            public boolean usable(String s){
                if(s.equals(":")||s.equals(".")||s.equals(" ")){
                    // 这些字符允许输入，但不计入长度
                    return true;
                }else if(StringHelper.isChinese(s)){
                    length+=2;
                    if(length<=max_length){
                        usableText+=s;
                    }
                    return true;
                }else if(StringHelper.isInt(s)||StringHelper.isLetter(s)){
                    length++;
                    if(length<=max_length){
                        usableText+=s;
                    }
                    return true;
                }else{
                    return false;
                }
            }
        } };
        // Replaces the view's whole filter array, so any filter set on it earlier is dropped.
        editView.setFilters(filters);
    }
    /**
     * Uses the same count as the filter's getLength, two units for a Chinese character and one for
     * anything else, but is declared as an instance method.
     */
    public int getLength(String str){
        int count=0;
        for(int i=0;i<str.length();i++){
            String somechar = str.substring(i, i + 1);
            if (StringHelper.isChinese(somechar)) {
                count+=2;
            }else{
                count++;
            }
        }
        return count;
    }
    
    /**
     * leftTime is in seconds and is shown in the largest unit that reaches 1. For example, 3725
     * gives "1 hour2 minute left", 90 gives "1 minute30 seconds left", and 45 gives "45 seconds
     * left".
     */
    public static String getRemainingTimeStr(long leftTime){
        StringBuilder builder = new StringBuilder("");
        if(leftTime/3600>=1){
            builder.append(leftTime/3600).append(" hour").append((leftTime%3600)/60).append(" minute");
        }else if(leftTime/60>=1){
            builder.append(leftTime/60).append(" minute").append(leftTime%60).append(" seconds");
        }else{
            builder.append(leftTime).append(" seconds");    
        }
        builder.append(" left");
        return builder.toString();
    }
    
    /**
     * 返回速度文件的字符串
     * @param speed 速度字节数/秒
     * @return
     */
    public static String getSpeedString(float speed){
        StringBuilder builder = new StringBuilder();
        // NumberFormat uses the default locale, so grouping and decimal separators follow the
        // device, with at most one fraction digit.
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(1);
        // The comparisons are strict: exactly 1024 bytes/s stays in B/s, while 1536 gives
        // "1.5K/s".
        if(speed/(1024*1024)>1){
            builder.append(format.format(speed/(1024*1024))).append("M/s");
        }else if(speed/1024>1){
            builder.append(format.format(speed/1024)).append("K/s");
        }else{
            builder.append(format.format(speed)).append("B/s");
        }
        return builder.toString();
    }
    public static String getFileSizeString(Long size){
        // A null size is treated as 0 and prints "0.00K".
        size=size==null?0:size;
        StringBuilder builder = new StringBuilder();
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(2);
        format.setMinimumFractionDigits(2);
        // The thresholds are 1000 times a unit, while the divisor is the next full unit, so the
        // unit switches just below a full unit. For example, 1,048,576,000 bytes prints "0.98G"
        // and 1,024,000 bytes prints "0.98M", always with exactly two decimals.
        if(size/(1024*1024*1000)>=1){
            builder.append(format.format(size/(1024f*1024f*1024f))).append("G");
        }else if(size/(1024*1000)>=1){
            builder.append(format.format(size/(1024f*1024f))).append("M");
        }else{
            builder.append(format.format(size/1024f)).append("K");
        }
        return builder.toString();
    }
    
    /**
     * 隐藏虚拟键盘
     */
    public static void hideSoftKeyboard(Context context,EditText edit) {  
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);   
        // The window token comes from the field, which ties the hide request to the window showing
        // it.
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);  
    }
    
    /**
     * 是否是800*600的分辨率
     * @return
     */
    public static boolean is800x600(){
        // Each exact-resolution check accepts portrait and landscape by testing the pair in both
        // orders.
        if((ZdsApp.SCREEN_HEIGHT==600&&ZdsApp.SCREEN_WIDTH==800)||(ZdsApp.SCREEN_HEIGHT==800&&ZdsApp.SCREEN_WIDTH==600)){
            return true;
        }
        return false;
    }
    /**
     * 是否是320*240的分辨率
     * @return
     */
    public static boolean is320x240(){
        if((ZdsApp.SCREEN_HEIGHT==320&&ZdsApp.SCREEN_WIDTH==240)||(ZdsApp.SCREEN_HEIGHT==240&&ZdsApp.SCREEN_WIDTH==320)){
            return true;
        }
        return false;
    }
    
    
    /**
     * 是否是960*640的分辨率
     * @return
     */
    public static boolean is960x640(){
        if((ZdsApp.SCREEN_HEIGHT==960&&ZdsApp.SCREEN_WIDTH==640)||(ZdsApp.SCREEN_HEIGHT==640&&ZdsApp.SCREEN_WIDTH==960)){
            return true;
        }
        return false;
    }
    /**
     * 是否是480*320的分辨率
     * @return
     */
    public static boolean is480x320(){ 
        if((ZdsApp.SCREEN_HEIGHT==480&&ZdsApp.SCREEN_WIDTH==320)||(ZdsApp.SCREEN_HEIGHT==320&&ZdsApp.SCREEN_WIDTH==480)){
            return true;
        }
        return false;
    }
    
    
    public static boolean isHuaXunChang(){
        return false;
    }
    
    /**
     * 是否是1280*800的分辨率
     * @return
     */
    public static boolean is1280x800(){
        if((ZdsApp.SCREEN_HEIGHT==1280&&ZdsApp.SCREEN_WIDTH==800)||(ZdsApp.SCREEN_HEIGHT==800&&ZdsApp.SCREEN_WIDTH==1280)){
            return true;
        }
        return false;
    }
    /**
     * 是否是320*280的分辨率
     * @return
     */
    public static boolean is320x280(){
        if((ZdsApp.SCREEN_HEIGHT==320&&ZdsApp.SCREEN_WIDTH==280)||(ZdsApp.SCREEN_HEIGHT==280&&ZdsApp.SCREEN_WIDTH==320)){
            return true;
        }
        return false;
    }
    /**
     * 是否是960*540的分辨率
     * @return
     */
    public static boolean is960x540(){ 
        if((ZdsApp.SCREEN_HEIGHT==960&&ZdsApp.SCREEN_WIDTH==540)||(ZdsApp.SCREEN_HEIGHT==540&&ZdsApp.SCREEN_WIDTH==960)){
            return true;
        }
        return false;
    }
    /**
     * 是否大于800*480的分辨率
     * @return
     */
    public static boolean isGreater800x480(){
        // True when height and width reach 800 and 480 in either order. For example, 1280x720
        // passes and 800x400 does not.
        if((ZdsApp.SCREEN_HEIGHT>=800&&ZdsApp.SCREEN_WIDTH>=480)||(ZdsApp.SCREEN_HEIGHT>=480&&ZdsApp.SCREEN_WIDTH>=800)){
            return true;
        }
        return false;
    }
    
    /**
     * 是否过宽的屏幕
     * @return
     */
    public static boolean isTooWider(){
        // Compares the height-to-width ratio with 1.6: 960x640 gives 1.5 and returns true, 800x480
        // gives about 1.67 and returns false, and 1280x800 gives exactly 1.6 and returns false. In
        // landscape the ratio is below 1, so the result is true.
        if((float)ZdsApp.SCREEN_HEIGHT/(float)ZdsApp.SCREEN_WIDTH < 1.6){
            return true;
        }
        return false;
    }
    /**
     * 是否是1184*720的分辨率
     * @return
     */
    public static boolean is1184x720(){
        if((ZdsApp.SCREEN_HEIGHT==1184&&ZdsApp.SCREEN_WIDTH==720)||(ZdsApp.SCREEN_HEIGHT==720&&ZdsApp.SCREEN_WIDTH==1184)){
            return true;
        }
        return false;
    }
    
    
    
    public static boolean is1196x720(){
        if((ZdsApp.SCREEN_HEIGHT==1196&&ZdsApp.SCREEN_WIDTH==720)||(ZdsApp.SCREEN_HEIGHT==720&&ZdsApp.SCREEN_WIDTH==1196)){
            return true;
        }
        return false;
    }
    
}
