/*
 * Wraps a single RegisterUp under the field data, with plain accessors.
 */
package com.caldetro.sanqu.crowfunding.login.model.domain;

public class Register {
    private RegisterUp data;

    public RegisterUp getData() {
        return data;
    }

    public void setData(RegisterUp data) {
        this.data = data;
    }

}
