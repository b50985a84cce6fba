/*
 * Serializable record of one resource's name, version numbers, update text, download and patch
 * URLs, size and md5 strings, with no logic beyond toString.
 */
package com.elnedex.superclass.function.cdictionary.model;

import java.io.Serializable;

public class ZcResInfo implements Serializable{

    public String resName;
    public int versionCode;
    public String userVersion;
    public int supportVersion;
    public String updateContent;
    public String downloadUrl;
    public int size=0;
    public String md5;
    public String patchUrl=null;
    public String patchMd5;
    public String sourceMd5;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null value prints as 'null', the same
        // as the text null; size prints 0 until set.
        return "ResInfo{" +
                "resName='" + resName + '\'' +
                ", versionCode=" + versionCode +
                ", userVersion='" + userVersion + '\'' +
                ", supportVersion=" + supportVersion +
                ", updateContent='" + updateContent + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", size=" + size +
                ", md5='" + md5 + '\'' +
                ", patchUrl='" + patchUrl + '\'' +
                ", patchMd5='" + patchMd5 + '\'' +
                ", sourceMd5='" + sourceMd5 + '\'' +
                '}';
    }
}
