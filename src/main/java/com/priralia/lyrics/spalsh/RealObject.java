/*
 * Wraps a Double as a plist real value. getReal unboxes it, and toString writes an indented <real>
 * element with a trailing newline.
 */
package com.priralia.lyrics.spalsh;

class RealObject extends PListObject<Double> {

    RealObject(Double obj) {
        super(obj);
    }

    @Override
    public double getReal() throws PListException {
        return getValue().doubleValue();
    }


    @Override
    PListObject.Type getType() {
        return PListObject.Type.Real;
    }


    @Override
    public void toString(StringBuffer xml, int tabCount, int tabSize) {

        insertSpaces(xml, tabCount, tabSize);

        xml.append("<real>")
                .append(getValue())
                .append("</real>").append('\n');
    }

}
