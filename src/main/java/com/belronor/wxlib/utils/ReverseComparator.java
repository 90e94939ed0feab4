/*
 * Orders Comparable values in descending order by negating their natural compareTo result. A null
 * first argument throws NullPointerException.
 */
package com.belronor.wxlib.utils;

import java.util.Comparator;

class ReverseComparator< C extends Comparable< C >> implements Comparator< C > {

    @Override
    public int compare( C first, C second ) {
        return -first.compareTo( second );
    }

}
