/*
 * Holds a single shared string constant, CONTENT.
 */
package com.elnedex.superclass.games.ogidiomgames.idiomsolare.utils;

public class IdiomSolareConstants {

	public static final String CONTENT = "akcnenfewfncklmwekhfiowejpoofpwoihiojp";

}
