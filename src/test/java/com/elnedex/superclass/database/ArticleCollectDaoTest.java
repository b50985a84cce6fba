/*
 * Checks the article-collect DAO on Robolectric's SQLite. Saving an oid that is already stored
 * updates that row instead of adding one, and keeps the first collect time. Author id and name are
 * copied from the nested authorInfo. Lookup and removal by oid are checked last. The singleton is
 * reset by reflection first, so the instance is created with this test's application.
 */
package com.elnedex.superclass.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elnedex.superclass.function.circle.model.ArticleCollect;
import com.elnedex.superclass.function.circle.model.ArticleInfo;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArticleCollectDaoTest {

    /**
     * Builds an article from JSON, the same way a server answer would be read, including the
     * nested authorInfo.
     */
    private static ArticleInfo article(String oid, String title) {
        return new Gson().fromJson("{\"oid\":\"" + oid + "\",\"articleTitle\":\"" + title + "\",\"articleType\":\"study\","
                + "\"authorInfo\":{\"userId\":\"a-1\",\"name\":\"作者\",\"headImgUrl\":\"http://img/a.png\",\"introduce\":\"简介\"}}", ArticleInfo.class);
    }

    @Test
    public void recollectingUpdatesTheRowAndKeepsTheFirstCollectTime() throws Exception {
        ReflectionHelpers.setStaticField(ArticleCollectDao.class, "sInstance", null);
        ArticleCollectDao dao = ArticleCollectDao.getInstance(RuntimeEnvironment.getApplication());

        // A new row gives a positive result; the later update gives 1, the number of rows changed.
        assertTrue(dao.saveOrUpdate(article("o-1", "第一篇")) > 0);
        long firstTime = dao.getAllCollects().get(0).getCollectTime();
        // A 5 ms pause, so a re-stamped collect time would differ from firstTime.
        Thread.sleep(5);
        assertEquals(1, dao.saveOrUpdate(article("o-1", "第一篇改")));
        dao.saveOrUpdate(article("o-2", "第二篇"));

        assertEquals(2, dao.getCollectNum());
        List<ArticleCollect> collects = dao.getAllCollects();
        // The list order is not relied on, so the o-1 row is found by its oid.
        ArticleCollect first = collects.get(0).getOid().equals("o-1") ? collects.get(0) : collects.get(1);
        assertEquals("第一篇改", first.getArticleTitle());
        assertEquals(firstTime, first.getCollectTime());
        assertEquals("a-1", first.getAuthorId());
        assertEquals("作者", first.getAuthorName());

        assertTrue(dao.isCollected("o-2"));
        assertEquals(1, dao.removeByOid("o-2"));
        assertFalse(dao.isCollected("o-2"));
        assertEquals(1, dao.getCollectNum());
    }
}
