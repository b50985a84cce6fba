package com.elnedex.superclass.crazyqa.model.course;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Question table names: "cz" for junior high, "gz" for senior high. */
public class KeMuTest {

    @Test
    public void tableNameTakesTheLevelsPrefix() {
        assertEquals("czsx", KeMu.getZLTableName(KeMu.SHUXUE, true));
        assertEquals("gzsx", KeMu.getZLTableName(KeMu.SHUXUE, false));
    }
}
