/*
 * Builds the on-disk layout for novels and prepares the category list shown to the user. Paths
 * nest as storage dir, then "novel", then the book id, then chapter or full-text files, and every
 * path lookup passes through novelBaseDir, which creates the base folder on demand.
 * prepareCategories falls back to a category JSON cached in NovelCache when the caller passes
 * none. It then puts the recently read books into the "my" category and, when full study content
 * is hidden, renames the grade-level reading categories.
 */
package com.elnedex.superclass.function.novel.reader;

import android.content.Context;

import com.brinotia.base.util.CollectionUtils;
import com.brinotia.base.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elnedex.superclass.MyApplication;
import com.elnedex.superclass.function.novel.db.NovelReadDao;
import com.elnedex.superclass.function.novel.model.Category;
import com.elnedex.superclass.function.novel.model.Chapter;
import com.elnedex.superclass.function.novel.model.NovelBook;
import com.elnedex.superclass.model.response.BaseResponseModel;
import com.elnedex.superclass.util.AppUtils;
import com.elnedex.superclass.util.appstore.FullStudyPolicy;

import java.io.File;
import java.util.List;

public class NovelFiles {

    /**
     * prepareCategories replaces this category's book list with the recently read books.
     */
    public static final String MY_CATEGORY_ID = "wode";
    // 推荐
    public static final String RECOMMEND_CATEGORY_ID = "tuijian";



    /**
     * The result ends with a separator so file names can be appended directly; only the base
     * folder is created here, not the per-book folder.
     */
    public static String bookDirPath(Context context, NovelBook book) {
        return novelBaseDir(context) + book.getId() + File.separator;
    }
    public static String chapterFilePath(Context context, NovelBook book, Chapter chapter) {
        String chapterPath = chapter.getSrc();
        // Keeps only the last segment of the chapter src, e.g. "x/y/12.txt" gives "12.txt"; with
        // no "/" lastIndexOf is -1 and the whole src is used.
        String chapterFileName = chapterPath.substring(chapterPath.lastIndexOf("/") + 1, chapterPath.length());
        String filePath = bookDirPath(context, book) + chapterFileName;
        LogUtil.debug(" getBookFilePath  chapterFilePath=" + filePath + "  chapterPath=" + chapterPath);
        return filePath;
    }

    public static String fullTextFilePath(Context context, NovelBook book) {
        String fullFilePath = bookDirPath(context, book) + "full.txt";
        LogUtil.debug(" getNovFullFilePath  filePath=" + fullFilePath);
        return fullFilePath;
    }

    /**
     * Called on every path lookup, so the folder is recreated whenever it is missing or is not a
     * directory.
     */
    public static String novelBaseDir(Context context) {
        String path = AppUtils.getStorageDir(context) + File.separator + "novel" + File.separator;
        File baseFile = new File(path);
        if (!baseFile.exists() || !baseFile.isDirectory()) {
            baseFile.mkdirs();
        }
        LogUtil.debug("getNovelBase path=" + path);
        return path;
    }

    public static List<Category> prepareCategories(Context context, List<Category> categories) {
        if (CollectionUtils.isEmpty(categories)) {
            // 首先，判断本地临时存的书籍列表
            String json = NovelCache.loadValue(context, NovelCache.KEY_CATEGORY_NAMES, String.class, "");
            try {
                // 获取书籍相关数据
                BaseResponseModel<List<Category>> response = new Gson().fromJson(json,
                        new TypeToken<BaseResponseModel<List<Category>>>(){}.getType());
                // A null parse result leaves categories null, which falls through to the null
                // return below.
                categories = response == null ? null : response.getResult();
            } catch (Exception e) {
                // 删除已有数据
                NovelCache.saveValue(MyApplication.getAppContext(), NovelCache.KEY_CATEGORY_NAMES, "");
                e.printStackTrace();
            }
        }
        if (CollectionUtils.isEmpty(categories)) {
            return null;
        }
        // Read once before the loop; the same list object is given to every category whose id
        // matches.
        List<NovelBook> recentBooks = NovelReadDao.getInstance(context).getRecentBooks();
        boolean canShowFullStudy = FullStudyPolicy.isShowFullStudy(context);
        for (Category category : categories) {
            // Each category must have a non-null id and, when the renaming below runs, a non-null
            // name.
            if (category.getId().equals(MY_CATEGORY_ID)) {
                category.setNovelBookList(recentBooks);
            }

            // The three grade-level reading names become generic numbered names, in grade order.
            if (!canShowFullStudy) {
                // 不显示完整学习内容时，改用通用分类名
                if (category.getName().equals("七年级阅读")) {
                    category.setName("阅读1");
                    continue;
                } else if (category.getName().equals("八年级阅读")) {
                    category.setName("阅读2");
                    continue;
                } else if (category.getName().equals("九年级阅读")) {
                    category.setName("阅读3");
                    continue;
                }
            }
        }
        return categories;
    }
}
