/*
 * Carries the state of one resource download: identity and version numbers, a byte count, the
 * download, temporary and database file paths, a free-form obj payload, and stop and abort flags.
 * It has no logic of its own beyond a toString that prints every field.
 */
package com.elnedex.superclass.function.cdictionary.model.download;

import java.io.Serializable;

public class ZcDownloadInfo implements Serializable {
    public String app;
    public String salt;
    public String resource;
    public int versionCode;
    public int supportVersion;

    public int downloadSize; // 下载字节
    public String downloadPath; // 下载文件路径
    public String tmpPath;
    public String dbPath;
    public Object obj;
    public boolean stop; // 停止接收数据
    public boolean abort; // 结束下载

    /**
     * obj is joined by string concatenation, so its own toString is used and a null obj prints as
     * null.
     */
    @Override
    public String toString() {
        return "DownloadInfo{"
                + "app='" + app + '\''
                + ", salt='" + salt + '\''
                + ", resource='" + resource + '\''
                + ", versionCode=" + versionCode
                + ", supportVersion=" + supportVersion
                + ", downloadSize=" + downloadSize
                + ", downloadPath='" + downloadPath + '\''
                + ", tmpPath='" + tmpPath + '\''
                + ", dbPath='" + dbPath + '\''
                + ", obj=" + obj
                + ", stop=" + stop
                + ", abort=" + abort
                + '}';
    }
}
