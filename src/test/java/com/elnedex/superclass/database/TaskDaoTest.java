/*
 * Checks how TaskDao stores TaskInfo rows. saveOrUpdate inserts a task whose id is not set and
 * returns the new id, but for an id above 0 it returns the number of rows changed. getAllTasks and
 * getTasksInRange both order by end time, newest first, and the range query also filters on the
 * finished flag. deleteTask returns how many rows it removed. The static instance is cleared first
 * so the dao is built on this test's application.
 */
package com.elnedex.superclass.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.elnedex.superclass.model.task.TaskInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaskDaoTest {

    /**
     * Builds an unsaved task, with its id left at the default, from a title, a content string
     * derived from that title, an end time in minutes and a finished flag.
     */
    private static TaskInfo task(String title, long endMinutes, boolean finished) {
        TaskInfo info = new TaskInfo();
        info.setTitle(title);
        info.setContent(title + " content");
        info.setEndTimeMinutes(endMinutes);
        info.setFinished(finished);
        return info;
    }

    @Test
    public void savesUpdatesQueriesAndDeletesTasks() {
        // Without clearing sInstance, getInstance could return a dao created on an earlier test's
        // application in the same JVM.
        ReflectionHelpers.setStaticField(TaskDao.class, "sInstance", null);
        Context context = RuntimeEnvironment.getApplication();
        TaskDao dao = TaskDao.getInstance(context);

        // Each insert returns a larger id, so the task saved second (run) gets a higher id than
        // the first (read).
        int readId = dao.saveOrUpdate(task("read", 29000100L, false));
        int runId = dao.saveOrUpdate(task("run", 29000200L, false));
        dao.saveOrUpdate(task("done", 29000150L, true));
        assertTrue(readId > 0 && runId > readId);

        List<TaskInfo> all = dao.getAllTasks();
        assertEquals(3, all.size());
        // newest end time first
        assertEquals("run", all.get(0).getTitle());
        assertEquals(29000200L, all.get(0).getEndTimeMinutes());

        // both bounds inclusive, finished ones apart
        List<TaskInfo> open = dao.getTasksInRange(false, 29000100L, 29000200L);
        // Unfinished tasks with end times from 100 through 200 are read (100) and run (200), which
        // gives 2. The finished one in that range is done (150), which gives 1. Raising the lower
        // bound to 101 leaves out read, which gives 1.
        assertEquals(2, open.size());
        assertEquals(1, dao.getTasksInRange(true, 29000100L, 29000200L).size());
        assertEquals(1, dao.getTasksInRange(false, 29000101L, 29000200L).size());

        // an id above 0 updates the stored row instead of adding one
        TaskInfo read = open.get(1);
        // In the range result, run (200) comes first and read (100) is at index 1, so the order is
        // by end time, newest first.
        assertEquals(readId, read.getId());
        read.setFinished(true);
        // The update returns 1, the number of rows changed, not the id.
        assertEquals(1, dao.saveOrUpdate(read));
        assertEquals(3, dao.getAllTasks().size());
        // The bounds 0 to 99999999 cover every task, and read and done are now both finished,
        // which gives 2.
        assertEquals(2, dao.getTasksInRange(true, 0L, 99999999L).size());

        assertEquals(1, dao.deleteTask(read));
        // Deleting the same task again returns 0 because its row is already gone.
        assertEquals(0, dao.deleteTask(read));
        assertEquals(2, dao.getAllTasks().size());
        assertFalse(dao.getAllTasks().contains(read));
    }
}
