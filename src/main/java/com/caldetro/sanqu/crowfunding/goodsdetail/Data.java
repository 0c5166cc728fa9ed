/*
 * A generic wrapper that holds a list of results of type T.
 */
package com.caldetro.sanqu.crowfunding.goodsdetail;

import java.util.ArrayList;

public class Data<T> {
    public ArrayList<T> results;
}
