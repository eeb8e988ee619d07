/*
 * Represents one weather warning with its description, tip, level, extra text, source, name and
 * code, all held as strings. Every field defaults to an empty string, so an alert built without
 * setters has all-empty values rather than nulls; setters store whatever they receive, null
 * included.
 */
package com.cn.dormeza.ssp.weather.model;

public class WeatherAlert {
    private String text = ""; // 预警文字描述
    private String tip = ""; // 提示内容
    private String level = ""; // 预警等级
    private String extra = ""; // 扩展字段
    private String source = ""; // 来源
    private String name = ""; // 预警名称
    /**
     * The code is text, so matching against it is by string equality, not by numeric value.
     */
    private String code = ""; // 预警代码

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
