/*
 * Serializable pair of a strategy name and an int value, built either empty or with both set; the
 * name defaults to an empty string rather than null.
 */
package com.fenvolin.ralnoto.model;

import java.io.Serializable;

public class RenteVoStrategy implements Serializable {

    /**
     * A fixed id keeps serialized copies readable after compatible changes to the class.
     */
    private static final long serialVersionUID = -7707950897101338704L;
    private int stategyValue;
    private String strategyName = "";

    public RenteVoStrategy() {
    }

    public int getStrategyValue() {
        return this.stategyValue;
    }

    public String getStrategyName() {
        return this.strategyName;
    }

    public void setStategyValue(int stategyValue) {
        this.stategyValue = stategyValue;
    }

    public void setStrategyName(String strategyName) {
        this.strategyName = strategyName;
    }

    /**
     * Takes the name first and the value second, the reverse of the field order.
     */
    public RenteVoStrategy(String strategyName, int value) {
        this.strategyName = strategyName;
        this.stategyValue = value;
    }

}
