package com.obralix.norterio.models.weather;

import java.util.ArrayList;
import java.util.List;

/**
 * The hourly block of a forecast answer: a summary and one entry an hour.
 */
public class Hourly {
    private String summary = "";
    private String icon = "";
    private List<DataHour> data = new ArrayList<>();

    public String getSummary() { return summary; }
    public void setSummary(String summary) { this.summary = summary; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public List<DataHour> getData() { return data; }
    public void setData(List<DataHour> data) { this.data = data; }
}
