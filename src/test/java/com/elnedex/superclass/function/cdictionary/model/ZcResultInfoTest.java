/*
 * Round-trips a ZcResultInfo through Java object serialization in memory, then checks that its
 * type and the wrapped word's text come back. Writing the object graph throws
 * NotSerializableException unless ZcWord serializes as well, so the test also guards that.
 */
package com.elnedex.superclass.function.cdictionary.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** A result entry goes through serialization, as an intent extra does, with its word. */
public class ZcResultInfoTest {

    @Test
    public void aResultWithItsWordSurvivesSerialization() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(new ZcResultInfo(new ZcWord("春天"), 2));
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            ZcResultInfo read = (ZcResultInfo) in.readObject();
            assertEquals("春天", read.word.mWord);
            assertEquals(2, read.type);
        }
    }
}
