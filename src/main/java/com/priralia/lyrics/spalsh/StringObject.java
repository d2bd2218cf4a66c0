/*
 * A plist string value that writes itself as an escaped string element.
 */
package com.priralia.lyrics.spalsh;

class StringObject extends PListObject<String> {

    StringObject(String obj) {
        super(obj);
    }

    @Override
    PListObject.Type getType() {
        return PListObject.Type.String;
    }

    @Override
    public void toString(StringBuffer xml, int tabCount, int tabSize) {
        insertSpaces(xml, tabCount, tabSize);
        // Ampersands are escaped first, so the &lt; made next is not turned into &amp;lt;; for
        // example, a<b&c is written as a&lt;b&amp;c.
        xml.append("<string>")
                .append(getValue().replace("&", "&amp;").replace("<", "&lt;"))
                .append("</string>").append('\n');
    }
}
