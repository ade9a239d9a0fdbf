/*
 * Holds the bind result that bindCallback sends to JavaScript as JSON.
 */
package com.velsatec.model;

public class BindModel {
    private boolean isBind;

    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        this.isBind = bind;
    }
}
