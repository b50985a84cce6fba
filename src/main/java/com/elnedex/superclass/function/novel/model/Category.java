package com.elnedex.superclass.function.novel.model;

import java.util.List;

/**
 * A book category with its books. The ids "wode" (read history) and "tuijian" (recommended) have
 * a special role in NovelFragment.
 */
public class Category {

    private String id;
    private String name;
    private List<NovelBook> novelBookList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<NovelBook> getNovelBookList() {
        return novelBookList;
    }

    public void setNovelBookList(List<NovelBook> novelBookList) {
        this.novelBookList = novelBookList;
    }

    @Override
    public String toString() {
        return "Category{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", novelBookList=" + novelBookList +
                '}';
    }
}
