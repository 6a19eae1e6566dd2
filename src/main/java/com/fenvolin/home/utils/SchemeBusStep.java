/*
 * Defines a route-step type that carries over the bus line, walk, railway, taxi, entrance, exit
 * and bus-line list of an AMap BusStep and adds boolean markers for how a scheme view should treat
 * the step. The markers are plain fields with no link to the copied step data, so callers set them
 * after construction.
 */
package com.fenvolin.home.utils;

import com.amap.api.services.route.BusStep;

/**
 * Wraps an AMap BusStep with display flags a route scheme needs on top of the step's own data; all
 * eight flags start false and are set only through the setters below. The older list of legs
 * (BusSegmentListAdapter) names them as kinds of step: start, end, walk, bus, railway, taxi.
 */
public class SchemeBusStep extends BusStep {
    /**
     * Several names share one field: isStartFlag/isStartStep read startFlag, isEndFlag/isEndStep
     * read endFlag, and the Railway and Taxi Flag/Step pairs likewise share railwayFlag and
     * taxiFlag, so a write through one name shows up through the other.
     */
    private boolean startFlag = false, endFlag = false, transferFlag = false;
    private boolean railwayFlag = false, taxiFlag = false, exitFlag = false;
    private boolean walkFlag = false, busFlag = false;

    /**
     * A null argument yields a step with no route data and every marker false, not an exception.
     */
    public SchemeBusStep(BusStep busStep) {
        super();
        if (busStep == null) return;
        setBusLine(busStep.getBusLine());
        setWalk(busStep.getWalk());
        setRailway(busStep.getRailway());
        setTaxi(busStep.getTaxi());
        setEntrance(busStep.getEntrance());
        setExit(busStep.getExit());
        setBusLines(busStep.getBusLines());
    }

    public boolean isEndFlag() {
        return endFlag;
    }

    public boolean isExitFlag() {
        return exitFlag;
    }

    public boolean isTransferFlag() {
        return transferFlag;
    }

    public boolean isTaxiFlag() {
        return taxiFlag;
    }

    public boolean isRailwayFlag() {
        return railwayFlag;
    }

    public boolean isStartFlag() {
        return startFlag;
    }

    public void setEndFlag(boolean endFlag) {
        this.endFlag = endFlag;
    }

    public void setExitFlag(boolean exitFlag) {
        this.exitFlag = exitFlag;
    }

    public void setTransferFlag(boolean transferFlag) {
        this.transferFlag = transferFlag;
    }

    public void setTaxiFlag(boolean taxiFlag) {
        this.taxiFlag = taxiFlag;
    }

    public void setRailwayFlag(boolean railwayFlag) {
        this.railwayFlag = railwayFlag;
    }

    public void setStartFlag(boolean startFlag) {
        this.startFlag = startFlag;
    }

    /**
     * Alias of isStartFlag, reading the same field.
     */
    public boolean isStartStep() {
        return startFlag;
    }

    public void setStartStep(boolean startStep) {
        this.startFlag = startStep;
    }

    public boolean isEndStep() {
        return endFlag;
    }

    public void setEndStep(boolean endStep) {
        this.endFlag = endStep;
    }

    /**
     * walkFlag and busFlag are reached only through the WalkStep and BusStep accessors; no
     * Flag-named methods exist for them.
     */
    public boolean isWalkStep() {
        return walkFlag;
    }

    public void setWalkStep(boolean walkStep) {
        this.walkFlag = walkStep;
    }

    public boolean isBusStep() {
        return busFlag;
    }

    public void setBusStep(boolean busStep) {
        this.busFlag = busStep;
    }

    public boolean isRailwayStep() {
        return railwayFlag;
    }

    public void setRailwayStep(boolean railwayStep) {
        this.railwayFlag = railwayStep;
    }

    public boolean isTaxiStep() {
        return taxiFlag;
    }

    public void setTaxiStep(boolean taxiStep) {
        this.taxiFlag = taxiStep;
    }
}
