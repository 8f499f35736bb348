/*
 * Holds one mutable Cursor reference; both constructors leave it null, and the tag argument is
 * unused.
 */
package dynamite.loader;

import android.database.Cursor;

import internal.ConstructorTag;

public final class CursorHolder {
    public Cursor cursor;

    public CursorHolder() {}

    public CursorHolder(final ConstructorTag tag) {}
}
