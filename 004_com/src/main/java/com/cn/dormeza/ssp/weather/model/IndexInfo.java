/*
 * Describes one life-index entry: a title and description, a level, a suggestion, type and
 * category text, and an int code. String fields start empty and the code starts at 0; setters
 * assign values without checks.
 */
package com.cn.dormeza.ssp.weather.model;

public class IndexInfo {
    private String title = ""; // 要素标题
    private String content = ""; // 要素介绍
    private String level=""; // 指数等级
    private String suggestion = ""; // 指数建议
    private String type = ""; // 要素类型
    private String category = ""; // 分类
    /**
     * An int, unlike the other fields, so a code of 0 and a code that was never set look the same.
     */
    private int code = 0; // 要素代码

    public String getLevel() {
        return level;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
