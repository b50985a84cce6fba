package com.elnedex.superclass.function.cdictionary.adapter.holder;

/**
 * Base of the view holders kept in a list row's tag.
 */
public class CellHolderBase {
}
