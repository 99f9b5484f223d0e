/*
 * A plain holder for one hourly forecast entry, which Gson fills from the API's JSON keys and
 * which is carried inside Hourly. Hourly is in turn stored as JSON text in a WEATHER_ENTITY
 * column. The timestamp is kept in seconds and scaled to milliseconds on read. The temperature can
 * be read through either of two getters, and the hourly chart uses the second one.
 */
package com.obralix.norterio.models.weather;

/**
 * One hour of the hourly forecast. Field names are the JSON keys of the weather API.
 */
public class DataHour {
    /**
     * Both ids are boxed, so they stay null until their setters are called; no other code in this
     * class assigns them.
     */
    private Long hourlyId;
    private Long id;
    /**
     * Seconds since the epoch, since getTimeReal multiplies by 1000 to get milliseconds: 3600
     * becomes 3600000.
     */
    private long time;
    /**
     * Summary and icon start as empty strings, so an entry whose JSON leaves them out returns ""
     * rather than null. precipType has no default and stays null in that case.
     */
    private String summary = "";
    private String icon = "";
    /**
     * The readings are primitives, so a key missing from the JSON leaves 0.0, which can't be told
     * apart from a real reading of zero.
     */
    private double temperature;
    private double apparentTemperature;
    private double dewPoint;
    private double humidity;
    private double pressure;
    private double windSpeed;
    private double windGust;
    private double windBearing;
    private double cloudCover;
    private double uvIndex;
    private double visibility;
    private double ozone;
    private double precipIntensity;
    private double precipProbability;
    private String precipType;

    public Long getHourlyId() { return hourlyId; }
    public void setHourlyId(Long hourlyId) { this.hourlyId = hourlyId; }
    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    /** The time in milliseconds. */
    public long getTimeReal() { return time * 1000L; }
    public String getSummary() { return summary; }
    public void setSummary(String summary) { this.summary = summary; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public double getTemperature() { return temperature; }
    /** The value the hourly chart draws: the temperature. */
    public double getValue() { return temperature; }
    /**
     * getTemperature and getValue both read this one field, so setting it also changes what the
     * hourly chart draws.
     */
    public void setTemperature(double temperature) { this.temperature = temperature; }
    public double getApparentTemperature() { return apparentTemperature; }
    public void setApparentTemperature(double apparentTemperature) { this.apparentTemperature = apparentTemperature; }
    public double getDewPoint() { return dewPoint; }
    public void setDewPoint(double dewPoint) { this.dewPoint = dewPoint; }
    public double getHumidity() { return humidity; }
    public void setHumidity(double humidity) { this.humidity = humidity; }
    public double getPressure() { return pressure; }
    public void setPressure(double pressure) { this.pressure = pressure; }
    public double getWindSpeed() { return windSpeed; }
    public void setWindSpeed(double windSpeed) { this.windSpeed = windSpeed; }
    public double getWindGust() { return windGust; }
    public void setWindGust(double windGust) { this.windGust = windGust; }
    public double getWindBearing() { return windBearing; }
    public void setWindBearing(double windBearing) { this.windBearing = windBearing; }
    public double getCloudCover() { return cloudCover; }
    public void setCloudCover(double cloudCover) { this.cloudCover = cloudCover; }
    public double getUvIndex() { return uvIndex; }
    public void setUvIndex(double uvIndex) { this.uvIndex = uvIndex; }
    public double getVisibility() { return visibility; }
    public void setVisibility(double visibility) { this.visibility = visibility; }
    public double getOzone() { return ozone; }
    public void setOzone(double ozone) { this.ozone = ozone; }
    public double getPrecipIntensity() { return precipIntensity; }
    public void setPrecipIntensity(double precipIntensity) { this.precipIntensity = precipIntensity; }
    public double getPrecipProbability() { return precipProbability; }
    public void setPrecipProbability(double precipProbability) { this.precipProbability = precipProbability; }
    public String getPrecipType() { return precipType; }
    public void setPrecipType(String precipType) { this.precipType = precipType; }
}
