package com.belronor.wxlib.utils;

/**
 * A mutable holder of one value, shared by the listeners of a parser.
 */
public class TypedWrapper<T> {
    /**
     * Public and mutable so listener callbacks can set it in place.
     */
    public T v;
}
