/*
 * Data for one bar of a temperature chart. tempMin and tempMax are fixed at construction, while
 * max, min and progressMax start at 0 and are set later through setters; nothing in this class
 * links the two groups.
 */
package com.gartevia.weatherforecast3.models;

public class BarChartItem {
    private int tempMin, tempMax;
    private int progressMax = 0, max = 0, min = 0;

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public int getProgressMax() {
        return progressMax;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setProgressMax(int progressMax) {
        this.progressMax = progressMax;
    }

    public BarChartItem(int tempMin, int tempMax) {
        this.tempMin = tempMin;
        this.tempMax = tempMax;
    }

    public int getTempMax() {
        return tempMax;
    }

    public int getTempMin() {
        return tempMin;
    }
}
