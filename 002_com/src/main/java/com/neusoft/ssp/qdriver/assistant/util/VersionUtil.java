/*
 * Compares dotted version strings segment by segment. The result is negative, zero or positive as
 * versionA is lower, equal or higher than versionB.
 */
package com.neusoft.ssp.qdriver.assistant.util;

public class VersionUtil {

	public static  int compareVersion(String versionA,String versionB){ 
        int flag = 0;
        // A null on either side counts as equal.
        if(versionA==null||versionB==null){
            return flag;
        }
        String[] versionArray1 = versionA.split("\\.");//注意此处为正则匹配，不能用"."；
        String[] versionArray2 = versionB.split("\\.");
        // With equal segment counts, the shorter last segment is right-padded with zeros. For
        // example, "1.2" and "1.10" become "1.20" and "1.10", so versionA comes out higher.
        if (versionArray1.length == versionArray2.length) {
            int diff = versionArray1[versionArray1.length - 1].length()
                    - versionArray2[versionArray2.length - 1].length();
            if (diff > 0) {
                // 0补齐versionB，使长度相等
                String value = String
                        .format(
                                "%-" + versionArray1[versionArray1.length - 1].length()
                                        + "s",
                                versionArray2[versionArray2.length - 1])
                        .replaceAll("\\s", "0");
                versionArray2[versionArray2.length - 1] = value;
            } else if (diff < 0) {
                // 0补齐versionA，使长度相等
                String value = String
                        .format(
                                "%-" + versionArray2[versionArray2.length - 1].length()
                                        + "s",
                                versionArray1[versionArray1.length - 1])
                        .replaceAll("\\s", "0");
                versionArray1[versionArray1.length - 1] = value;
            }
        }
        int idx = 0;
        int minLength = Math.min(versionArray1.length, versionArray2.length);// 取最小长度值
        
        while (idx < minLength) {
            // 对每一段的版本先比较长度
            flag = versionArray1[idx].length() - versionArray2[idx].length();
            if (flag == 0) {// 如果位数大小相等就进行字符进行比较
                flag = versionArray1[idx].compareTo(versionArray2[idx]);
                if (flag != 0) {// 如果每一段比较不相等则退出循环
                    break;
                }
            } else {// 长度大小不相等就跳出循环
                break;
            }
            idx++;
        }
        // 处理如：1.1和1.1.1 的情况，位数少的比位数多的版本低
        flag = (flag != 0) ? flag : versionArray1.length - versionArray2.length;
        return flag;

    }
}
