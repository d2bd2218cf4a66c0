/*
 * Turns XML plist text into a tree of PListObject values with a pull parser. parse checks the
 * plist wrapper around exactly one value, and read handles that value, calling itself for each
 * child of a dict or array. Every error in the XML becomes a PListException.
 */
package com.priralia.lyrics.spalsh;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.Reader;

/**
 * Reads an XML plist of dict, array, string and real elements.
 */
public class PListParser {

    /**
     * @return the value inside the plist element.
     * @throws PListException when the file is malformed or holds an element that is not read.
     */
    public static PListObject parse(Reader reader) throws PListException, IOException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(reader);
            // Moves to the first start tag, which require then insists is plist.
            parser.nextTag();
            parser.require(XmlPullParser.START_TAG, null, "plist");
            parser.nextTag();
            PListObject root = read(parser);
            // Must land on the plist end tag, so a second top-level value is rejected.
            parser.nextTag();
            parser.require(XmlPullParser.END_TAG, null, "plist");
            return root;
        } catch (XmlPullParserException e) {
            throw new PListException(e.getMessage());
        }
    }

    /**
     * Reads the element at the parser's start tag, up to its end tag.
     */
    private static PListObject read(XmlPullParser parser) throws PListException, IOException, XmlPullParserException {
        switch (parser.getName()) {
            case "dict":
                PListDict dict = new PListDict();
                // Each pass starts on a key tag; the loop ends when nextTag reaches the dict's end
                // tag.
                while (parser.nextTag() == XmlPullParser.START_TAG) {
                    parser.require(XmlPullParser.START_TAG, null, "key");
                    // nextText leaves the parser on the key's end tag, and the following nextTag
                    // moves it to the value's start tag.
                    String key = parser.nextText();
                    parser.nextTag();
                    // A repeated key replaces the earlier value but keeps the earlier key's place
                    // in the order.
                    dict.getValue().put(key, read(parser));
                }
                return dict;
            case "array":
                PListArray array = new PListArray();
                while (parser.nextTag() == XmlPullParser.START_TAG) {
                    array.getValue().add(read(parser));
                }
                return array;
            case "string":
                return new StringObject(parser.nextText());
            case "real":
                try {
                    // Double.valueOf takes text such as 2.5 or 1e3; anything else becomes a
                    // PListException.
                    return new RealObject(Double.valueOf(parser.nextText()));
                } catch (NumberFormatException e) {
                    throw new PListException("Not a real: " + e.getMessage());
                }
            default:
                throw new PListException("Unsupported element: " + parser.getName());
        }
    }
}
