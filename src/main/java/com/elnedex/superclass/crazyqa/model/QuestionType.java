/*
 * Lists the question types, each with a Chinese description, and converts between constants,
 * lowercase type names and drawable icon ids. A type name is the constant's name in lowercase, so
 * DAN_XUAN becomes "dan_xuan". getQuestionType and isType lowercase their input too, which makes
 * matches case-insensitive.
 */
package com.elnedex.superclass.crazyqa.model;

import com.elnedex.superclass.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 题目类型
 */
public enum QuestionType {
    DAN_XUAN("选择题"), //选择题
    PAN_DUAN("判断题"), //判断题
    TING_LI("英语听力"), //英语听力
    TIAN_KONG("填空题"), //填空题
    XIE_ZUO("写作题"), //写作题
    YUE_DU("阅读理解"), //阅读理解
    SHI_GE("诗歌鉴赏"), //诗歌鉴赏
    YING_YONG("应用题"), //应用题
    JI_SUAN("计算题"), //计算题
    SHI_YAN("实验题"), //实验题
    ZONG_HE("综合题"), //综合题
    YA_ZHOU("压轴题");   //压轴题
    private String description;
    QuestionType(String description) {
        this.description = description;
    }

    public String getTypeName(){
        return this.name().toLowerCase();
    }

    public String getDescription() {
        return description;
    }

    /**
     * Linear scan over values() that returns null for an unknown name; a null typeName throws
     * NullPointerException from toLowerCase.
     */
    public static QuestionType getQuestionType(String typeName){
        for(QuestionType type : QuestionType.values()){
            if(type.getTypeName().equals(typeName.toLowerCase())) return type;
        }
        return null;
    }

    public static boolean isType(String typeName, QuestionType type){
        return typeName.toLowerCase().equals(type.getTypeName().toLowerCase());
    }

    /**
     * Builds a new list on each call in declaration order, so a caller may change it without
     * affecting other callers.
     */
    public static List<QuestionType> getTypeList(){
        List<QuestionType> list = new ArrayList<>();
        list.add(DAN_XUAN);
        list.add(PAN_DUAN);
        list.add(TING_LI);
        list.add(TIAN_KONG);
        list.add(XIE_ZUO);
        list.add(YUE_DU);
        list.add(SHI_GE);
        list.add(YING_YONG);
        list.add(JI_SUAN);
        list.add(SHI_YAN);
        list.add(ZONG_HE);
        list.add(YA_ZHOU);
        return list;
    }

    /**
     * Compares by identity, so a null type falls through every branch and, like any unmatched
     * value, yields 0, which is not a valid resource id.
     */
    public static int getIconRes(QuestionType type){
        int res = 0;
       if(type == DAN_XUAN){
            res = R.drawable.ic_cqatype_xuanzheti;
        }else if(type == PAN_DUAN){
            res = R.drawable.ic_cqatype_panduan;
        }else if(type == TING_LI){
            res = R.drawable.ic_cqatype_engtingli;
        }else if(type == TIAN_KONG){
            res = R.drawable.ic_cqatype_tiankong;
        }else if(type == XIE_ZUO){
            res = R.drawable.ic_cqatype_xiezuoti;
        }else if(type == YUE_DU){
            res = R.drawable.ic_cqatype_yuedulijie;
        }else if(type == SHI_GE){
            res = R.drawable.ic_cqatype_shigejianshang;
        }else if(type == YING_YONG){
            res = R.drawable.ic_cqatype_yingyongti;
        }else if(type == JI_SUAN){
            res = R.drawable.ic_cqatype_jisuanti;
        }else if(type == SHI_YAN){
            res = R.drawable.ic_cqatype_shiyan;
        }else if(type == ZONG_HE){
            res = R.drawable.ic_cqatype_zonghe;
        }else if(type == YA_ZHOU){
            res = R.drawable.ic_cqatype_yazhou;
        }
        return res;
    }
}
