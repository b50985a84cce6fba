/*
 * Declares four plain enum constants with no fields, data or methods.
 */
package com.elnedex.superclass.model.task;

public enum TaskDateType {
    PREWEEK, TODAY, CURWEEK, NEXTWEEK
}
