/*
 * Checks the block-list DAO: saving the same user id twice updates name, introduce and head image
 * in place, leaving one row. Ids, lookup and removal are checked afterwards. The singleton is
 * reset by reflection, so it is built for this test's application.
 */
package com.elnedex.superclass.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elnedex.superclass.model.BlackUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BlackUserDaoTest {

    @Test
    public void blockingTheSameUserTwiceKeepsOneRow() {
        ReflectionHelpers.setStaticField(BlackUserDao.class, "sInstance", null);
        BlackUserDao dao = BlackUserDao.getInstance(RuntimeEnvironment.getApplication());

        // The first save of u-7 gives a positive result; the second gives 1, the single updated
        // row.
        assertTrue(dao.saveOrUpdate("u-7", "阿甲", "你好", "http://img/7.png") > 0);
        assertEquals(1, dao.saveOrUpdate("u-7", "阿乙", "改名了", "http://img/7b.png"));
        dao.saveOrUpdate("u-8", "阿丙", "", "");

        List<BlackUser> users = dao.getAllBlackUsers();
        assertEquals(2, users.size());
        // The row order is not assumed, so u-7 is found by its id.
        BlackUser first = users.get(0).getUserId().equals("u-7") ? users.get(0) : users.get(1);
        assertEquals("阿乙", first.getName());
        assertEquals("改名了", first.getIntroduce());
        assertEquals("http://img/7b.png", first.getHeadImgUrl());
        assertTrue(dao.getAllBlackUserIds().contains("u-8"));

        assertTrue(dao.isBlackUser("u-7"));
        assertEquals(1, dao.removeByUserId("u-7"));
        assertFalse(dao.isBlackUser("u-7"));
        assertEquals(1, dao.getAllBlackUsers().size());
    }
}
