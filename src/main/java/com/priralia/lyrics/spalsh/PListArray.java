/*
 * An ordered list of plist values that the parser fills through getValue, and that writes itself
 * back as an indented array element.
 */
package com.priralia.lyrics.spalsh;

import java.util.ArrayList;

/**
 * A plist array.
 */
public class PListArray extends PListObject<ArrayList<PListObject>> {

    PListArray() {
        super(new ArrayList<PListObject>());
    }

    public int size() {
        return getValue().size();
    }

    public PListObject get(int index) {
        return getValue().get(index);
    }

    @Override
    PListObject.Type getType() {
        return PListObject.Type.Array;
    }

    @Override
    public void toString(StringBuffer xml, int tabCount, int tabSize) {
        insertSpaces(xml, tabCount, tabSize);
        xml.append("<array>\n");
        // Children go one level deeper; an empty array writes only its open and close tags.
        for (PListObject object : getValue()) {
            object.toString(xml, tabCount + 1, tabSize);
        }
        insertSpaces(xml, tabCount, tabSize);
        xml.append("</array>\n");
    }
}
