/*
 * Maps keys to plist values in the order they were first inserted. Its typed getters throw
 * PListException rather than return null, and it writes itself as indented dict XML.
 */
package com.priralia.lyrics.spalsh;

import java.util.LinkedHashMap;
import java.util.Set;

/**
 * A plist dict. Its keys keep the order of the file.
 */
public class PListDict extends PListObject<LinkedHashMap<String, PListObject>> {

    PListDict() {
        super(new LinkedHashMap<String, PListObject>());
    }

    public Set<String> keySet() {
        return getValue().keySet();
    }

    public PListDict getPListDict(String key) throws PListException {
        return get(key, PListDict.class);
    }

    public PListArray getPListArray(String key) throws PListException {
        return get(key, PListArray.class);
    }

    public String getString(String key) throws PListException {
        return get(key, StringObject.class).getValue();
    }

    /**
     * @throws PListException when the key is missing or holds another type.
     */
    private <T extends PListObject> T get(String key, Class<T> type) throws PListException {
        PListObject object = getValue().get(key);
        // A missing key gives null, and isInstance is false for null, so a missing value and a
        // wrongly typed one throw the same way; for example, getString on a key that holds an
        // array throws No StringObject under key.
        if (!type.isInstance(object)) {
            throw new PListException("No " + type.getSimpleName() + " under key " + key);
        }
        return type.cast(object);
    }

    @Override
    PListObject.Type getType() {
        return PListObject.Type.Dict;
    }

    @Override
    public void toString(StringBuffer xml, int tabCount, int tabSize) {
        insertSpaces(xml, tabCount, tabSize);
        xml.append("<dict>\n");
        for (String key : keySet()) {
            insertSpaces(xml, tabCount + 1, tabSize);
            xml.append("<key>").append(key).append("</key>\n");
            // The key and its value share one indent level, one deeper than the dict; with
            // tabCount 0 and tabSize 2, both start with two spaces.
            getValue().get(key).toString(xml, tabCount + 1, tabSize);
        }
        insertSpaces(xml, tabCount, tabSize);
        xml.append("</dict>\n");
    }
}
