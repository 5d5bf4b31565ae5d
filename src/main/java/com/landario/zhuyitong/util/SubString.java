/*
 * Static string helpers: compare two-character prefixes, take the text after the first hyphen, and
 * test for an all-digit string.
 */
package com.landario.zhuyitong.util;

public class SubString {
    /**
     * 判断两个字符串的前两个字符是否相同
     */
    public static boolean isContain(String s1,String s2){
        // Throws StringIndexOutOfBoundsException when either string has fewer than two characters.
        // For example, "1234" and "12ab" match.
        String num1 = s1.substring(0,2);
        String num2 = s2.substring(0,2);
        return num1.equals(num2)||num1==num2;
    }

    /**
     * 截取第一个"-"之后的内容
     */
    public static String getMD(String str ){
       String md5= "";
        if(str==null||md5.equals(str)){
            return md5;
        }
        // With no hyphen, indexOf returns -1, so the whole string is returned; "a-b-c" gives
        // "b-c".
        md5 = str.substring(str.indexOf("-")+1,str.length());
        return md5;
    }

    /**
     * 判断是否为数字
     */
    public static boolean isDigit(String content) {
        return content.matches("[0-9]{1,}");
    }
}
