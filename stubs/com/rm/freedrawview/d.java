/*
 * Stand-in for FreeDrawView (com.rm.freedrawview), a finger-drawing view no registry serves.
 * d is its PathRedoUndoCountChangeListener: a(count) = onUndoCountChanged,
 * b(count) = onRedoCountChanged.
 */
package com.rm.freedrawview;

public interface d {
    void a(int undoCount);

    void b(int redoCount);
}
