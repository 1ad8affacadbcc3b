/*
 * _all stands for every variable at once; viewModel is the one variable id.
 */
package com.evnedor.wxhn.newslist;

/** Written by hand in the form the data binding compiler generates: the ids of the bound variables. */
public class BR {
    public static final int _all = 0;

    public static final int viewModel = 1;
}
