package com.obralix.norterio.models.weather;

import java.util.ArrayList;
import java.util.List;

/**
 * The daily block of a forecast answer: a summary and one entry a day.
 */
public class Daily {
    private String summary = "";
    private String icon = "";
    private List<DataDay> data = new ArrayList<>();

    public String getSummary() { return summary; }
    public void setSummary(String summary) { this.summary = summary; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public List<DataDay> getData() { return data; }
    public void setData(List<DataDay> data) { this.data = data; }
}
