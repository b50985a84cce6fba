/*
 * Declares an empty public class with no fields or methods.
 */
package com.elnedex.superclass.config;

public class UnusedPlaceholder {
}
