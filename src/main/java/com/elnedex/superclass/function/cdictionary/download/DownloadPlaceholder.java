/*
 * Empty class with no fields or methods.
 */
package com.elnedex.superclass.function.cdictionary.download;

public class DownloadPlaceholder {
}
