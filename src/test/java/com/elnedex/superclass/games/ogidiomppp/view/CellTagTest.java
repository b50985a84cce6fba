/*
 * Checks CellTag alone, without an Android runner: a cell given two idioms in turn reports both
 * through getIdioms, in the order they were added.
 */
package com.elnedex.superclass.games.ogidiomppp.view;

import static org.junit.Assert.assertEquals;

import com.elnedex.superclass.games.ogidiomppp.model.IdiomPPP;

import org.junit.Test;

import java.util.Arrays;

/** A cell where two idioms cross belongs to both. */
public class CellTagTest {

    @Test
    public void aCrossingCellKeepsBothIdioms() {
        CellTag cell = new CellTag(null);
        IdiomPPP across = new IdiomPPP();
        IdiomPPP down = new IdiomPPP();
        cell.addIdiom(across);
        cell.addIdiom(down);
        // List equality compares element by element, so the order across, then down, is part of
        // what is checked.
        assertEquals(Arrays.asList(across, down), cell.getIdioms());
    }
}
