/*
 * Empty abstract subclass of BaseFragment that adds no members of its own.
 */
package com.priralia.lyrics.common;

public abstract class BasePlayerFragment extends BaseFragment {
}
