/*
 * Holds the ArrayList of Product entries; getRows returns the stored list itself.
 */
package com.caldetro.sanqu.crowfunding.newproduct.model.domain;

import java.util.ArrayList;

public class ProductRows {
    private ArrayList<Product> rows;

    public ArrayList<Product> getRows() {
        return rows;
    }

    public void setRows(ArrayList<Product> rows) {
        this.rows = rows;
    }
}
