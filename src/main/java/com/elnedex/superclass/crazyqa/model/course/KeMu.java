/*
 * Enumerates subjects, each with a Chinese name and a numeric course id, and looks constants up by
 * either. It also builds a table name from a subject code and a school-level prefix, and maps
 * constants to drawable ids. RANDOM stands apart from the nine subjects: its id is 100 rather than
 * continuing from 9, it has no table code, and it gets its own icon.
 */
package com.elnedex.superclass.crazyqa.model.course;

import com.elnedex.superclass.R;

public enum  KeMu {
    YUWEN("语文",1),
    YINGYU("英语",2),
    SHUXUE("数学",3),
    HUAXUE("化学",4),
    WULLI("物理",5),
    LISHI("历史",6),
    SHENGWU("生物",7),
    ZHENGZHI("政治",8),
    DILI("地理",9),
    RANDOM("随机",100);

    private String keMuName;
    private int courseId;

    KeMu(String keMuName, int courseId) {
        this.keMuName = keMuName;
        this.courseId = courseId;
    }

    public String getKeMuName() {
        return keMuName;
    }
    public int getCourseId() {
        return courseId;
    }

    /**
     * Exact match on the Chinese name, e.g. "数学" gives SHUXUE; an unknown name returns null, and
     * so does a null name, since equals(null) is false.
     */
    public static KeMu getKeMu(String name){
        for(KeMu kemu : KeMu.values()){
            if(kemu.getKeMuName().equals(name)) return kemu;
        }
        return null;
    }
    /**
     * Ids 1 to 9 and 100 map to constants; any other id, such as 10, returns null.
     */
    public static KeMu getKeMuById(int id){
        for(KeMu kemu : KeMu.values()){
            if(kemu.getCourseId() == id) return kemu;
        }
        return null;
    }

    public static String getZLTableName(KeMu course, boolean isChuZhong){
        String tableName = "";
        // Each of the nine subject constants maps to a two-letter code; a null course throws
        // NullPointerException at the switch.
        switch (course){
            case YUWEN :
                tableName = "yw";
                break;
            case SHUXUE :
                tableName = "sx";
                break;
            case YINGYU :
                tableName = "yy";
                break;
            case HUAXUE :
                tableName = "hx";
                break;
            case WULLI :
                tableName = "wl";
                break;
            case LISHI :
                tableName = "ls";
                break;
            case SHENGWU :
                tableName = "sw";
                break;
            case DILI :
                tableName = "dl";
                break;
            case ZHENGZHI :
                tableName = "zz";
                break;
        }
        // true gives the junior-high "cz" prefix and false the senior-high "gz", e.g. (SHUXUE, true)
        // becomes "czsx" and (RANDOM, false) becomes "gz".
        return isChuZhong ? "cz" + tableName : "gz"+tableName;
    }

    public static int getIconRes(KeMu kemu){
        int res = 0;
        // Every current constant has a case, so default is reached only by a constant added
        // without one; a null kemu throws NullPointerException here.
        switch (kemu){
            case YUWEN :
                res = R.drawable.icon_kemu_yuwen;
                break;
            case SHUXUE :
                res = R.drawable.icon_kemu_shuxue;
                break;
            case YINGYU :
                res = R.drawable.icon_kemu_yingyu;
                break;
            case HUAXUE :
                res = R.drawable.icon_kemu_huaxue;
                break;
            case WULLI :
                res = R.drawable.icon_kemu_wuli;
                break;
            case LISHI :
                res = R.drawable.icon_kemu_lishi;
                break;
            case SHENGWU :
                res = R.drawable.icon_kemu_shengwu;
                break;
            case DILI :
                res = R.drawable.icon_kemu_dili;
                break;
            case ZHENGZHI :
                res = R.drawable.icon_kemu_zhengzhi;
                break;
            case RANDOM :
                res = R.drawable.icon_kemu_all;
                break;
            default : res = R.drawable.logo;
        }
        return res;
    }
}
