/*
 * Holds one task as a row of the local task_info table. An id of 0 means the task has not been
 * saved yet. endTimeMinutes counts in minutes, not milliseconds.
 */
package com.elnedex.superclass.model.task;

/**
 * 任务（本地 task_info 表中的一行）。id 为 0 表示尚未保存。
 */
public class TaskInfo {

    private int id;
    private String title;
    private String content;
    // 任务过期时间，单位：分钟
    private long endTimeMinutes;
    /**
     * Public, with a setter but no getter, so readers use the field directly.
     */
    public boolean isFinished;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public long getEndTimeMinutes() {
        return endTimeMinutes;
    }

    public void setEndTimeMinutes(long endTimeMinutes) {
        this.endTimeMinutes = endTimeMinutes;
    }

    public void setFinished(boolean finished) {
        isFinished = finished;
    }

    @Override
    public String toString() {
        return "TaskInfo{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", endTimeMinutes=" + endTimeMinutes +
                ", isFinished=" + isFinished +
                '}';
    }
}
