/*
 * Holds the fields of one live broadcast from a response; toString prints every field and quotes
 * only the string ones.
 */
package com.example.okhttptest.bean;

public class LiveResult {
    public int id;
    public String name;
    public String livename;
    public int status;//当前直播状态
    public int listennum; //当前的收听人数
    public int likenum; //点赞人数
    public String comperename; //主持人艺名
    public String compereimg; //主持人头像
    public String backimg; //直播后台背景图片
    public String playurl; //直播地址
    /**
     * Numeric like finishtime, while begintime and endtime stay as strings; the code does no
     * conversion between the two forms.
     */
    public long starttime;
    public String begintime; //直播开始时间
    public String endtime; //计划结束时间
    public long finishtime; //直播实际结束时间

    @Override
    public String toString() {
        return "Result{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", livename='" + livename + '\'' +
                ", status=" + status +
                ", listennum=" + listennum +
                ", likenum=" + likenum +
                ", comperename='" + comperename + '\'' +
                ", compereimg='" + compereimg + '\'' +
                ", backimg='" + backimg + '\'' +
                ", playurl='" + playurl + '\'' +
                ", starttime=" + starttime +
                ", begintime='" + begintime + '\'' +
                ", endtime='" + endtime + '\'' +
                ", finishtime=" + finishtime +
                '}';
    }
}
