/*
 * Outer wrapper that holds a ProductRows under a field named result.
 */
package com.caldetro.sanqu.crowfunding.newproduct.model.domain;

public class ProductResult {
    private ProductRows result;

    public ProductRows getResult() {
        return result;
    }

    public void setResult(ProductRows result) {
        this.result = result;
    }
}
