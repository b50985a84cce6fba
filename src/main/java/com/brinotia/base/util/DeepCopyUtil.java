/*
 * Makes a deep copy by Java-serializing an object graph into memory and reading it back, so the
 * source and every object its non-transient fields reach must be Serializable.
 */
package com.brinotia.base.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class DeepCopyUtil {

	public static <T> T deepCopy(T srcObj) throws RuntimeException {
		ObjectOutputStream os = null;
		ObjectInputStream is = null;
		T newObj = null;
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			os = new ObjectOutputStream(bos);
			os.writeObject(srcObj);
			os.flush();

			ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
			is = new ObjectInputStream(bis);

			// Unchecked cast: the copy has the source's runtime class, and a null source comes
			// back as null.
			newObj = (T) is.readObject();
		} catch (Exception e) {
			// Any failure, such as NotSerializableException or ClassNotFoundException, reaches
			// callers wrapped in an unchecked RuntimeException.
			throw new RuntimeException(e);
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					throw new RuntimeException(e);
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					throw new RuntimeException(e);
				}
			}
		}
		return newObj;
	}
}
