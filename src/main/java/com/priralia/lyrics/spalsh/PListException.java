/*
 * Checked exception with a message; getReal declares it and SplashPresenter catches it from plist
 * parsing.
 */
package com.priralia.lyrics.spalsh;

public class PListException extends Exception {

    public PListException(String s) {
        super(s);
    }

}
