/*
 * Plain holder for one day's forecast values, with a getter and setter per field. The only derived
 * value is getTimeReal, which turns the second-based time into milliseconds for Java time APIs;
 * sunrise and sunset stay in seconds with no such helper. The strings summary and icon start as
 * "", precipType as null, and numbers as 0.
 */
package com.obralix.norterio.models.weather;

/**
 * One day of the daily forecast. Field names are the JSON keys of the weather API; times are in
 * seconds.
 */
public class DataDay {
    /**
     * Boxed key, null until a value is set.
     */
    private Long id;
    /**
     * Boxed, so it can be null; nothing in this class sets or checks it beyond its accessors.
     */
    private Long dailyId;
    /**
     * Seconds; getTimeReal multiplies by 1000, e.g. 86400 becomes 86400000.
     */
    private long time;
    private String summary = "";
    private String icon = "";
    /**
     * Also seconds, with no millisecond helper; multiply by 1000L before passing them to APIs that
     * expect milliseconds.
     */
    private long sunriseTime;
    private long sunsetTime;
    private double moonPhase;
    /**
     * Min and max are separate fields; nothing here checks that min is not above max.
     */
    private double temperatureMin;
    private double temperatureMax;
    private double apparentTemperatureMin;
    private double apparentTemperatureMax;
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
    /**
     * Doubles default to 0.0, so a missing value and a real zero cannot be told apart.
     */
    private double precipIntensity;
    private double precipProbability;
    /**
     * Unlike the other strings it has no default and reads null when never set.
     */
    private String precipType;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public Long getDailyId() { return dailyId; }
    public void setDailyId(Long dailyId) { this.dailyId = dailyId; }
    public long getTime() { return time; }
    /**
     * setTime takes seconds; a value already in milliseconds would make getTimeReal 1000 times too
     * large.
     */
    public void setTime(long time) { this.time = time; }
    /** The time in milliseconds. */
    public long getTimeReal() { return time * 1000L; }
    public String getSummary() { return summary; }
    public void setSummary(String summary) { this.summary = summary; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public long getSunriseTime() { return sunriseTime; }
    public void setSunriseTime(long sunriseTime) { this.sunriseTime = sunriseTime; }
    public long getSunsetTime() { return sunsetTime; }
    public void setSunsetTime(long sunsetTime) { this.sunsetTime = sunsetTime; }
    public double getMoonPhase() { return moonPhase; }
    public void setMoonPhase(double moonPhase) { this.moonPhase = moonPhase; }
    public double getTemperatureMin() { return temperatureMin; }
    public void setTemperatureMin(double temperatureMin) { this.temperatureMin = temperatureMin; }
    public double getTemperatureMax() { return temperatureMax; }
    public void setTemperatureMax(double temperatureMax) { this.temperatureMax = temperatureMax; }
    public double getApparentTemperatureMin() { return apparentTemperatureMin; }
    public void setApparentTemperatureMin(double apparentTemperatureMin) { this.apparentTemperatureMin = apparentTemperatureMin; }
    public double getApparentTemperatureMax() { return apparentTemperatureMax; }
    public void setApparentTemperatureMax(double apparentTemperatureMax) { this.apparentTemperatureMax = apparentTemperatureMax; }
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
