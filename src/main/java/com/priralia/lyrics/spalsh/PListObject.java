/*
 * Base of the plist value tree. Each node holds one final value of its Java type, reports its Type
 * and writes itself as XML at a given depth.
 */
package com.priralia.lyrics.spalsh;

/**
 * A value read from a plist, as PListParser makes it.
 *
 * @param <T> the Java type of the value.
 */
public abstract class PListObject<T> {

    /** The plist elements that are read. */
    enum Type {
        Dict,
        Array,
        String,
        Real
    }

    private final T value;

    PListObject(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    abstract Type getType();

    /**
     * @throws PListException unless this is a real.
     */
    public double getReal() throws PListException {
        // Every subclass shown here keeps this throwing version.
        throw new PListException("Not a real: " + getType());
    }

    /**
     * Writes this value as indented plist XML.
     */
    public abstract void toString(StringBuffer xml, int tabCount, int tabSize);

    void insertSpaces(StringBuffer xml, int tabCount, int tabSize) {
        // Writes tabCount times tabSize spaces; depth 2 with tabSize 4 gives 8, and a zero count
        // gives none.
        for (int i = 0; i < tabCount * tabSize; i++) {
            xml.append(' ');
        }
    }
}
