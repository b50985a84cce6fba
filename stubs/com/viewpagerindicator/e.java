/*
 * Stand-in for a ViewPagerIndicator fork (com.viewpagerindicator) with icon tabs, which no
 * registry serves. e holds how one tab looks: a = selected text colour, b = selected icon,
 * c = normal icon, d = normal text colour.
 */
package com.viewpagerindicator;

public class e {
    public int a;
    public int b;
    public int c;
    public int d;
}
