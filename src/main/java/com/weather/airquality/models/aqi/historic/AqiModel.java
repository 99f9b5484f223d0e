/*
 * Holds one pollutant's historical readings in one of two forms and turns the hourly form into
 * per-day chart values. The hourly form is built by buildFromJson or the four-argument
 * constructor. It stores (hour index, value) pairs in data, plus hstart, the hour of day of date,
 * and hoffset; index j maps to hour of day hstart - hoffset - j, wrapped into 0..23.
 * getAllDataGroupByDay fills gaps and splits the first week into days at each midnight, and
 * getListMaxValInDay reduces those days to six peaks. The timestamped lists aqiUs, aqiCn and conC
 * are filled by addPoll instead.
 */
package com.weather.airquality.models.aqi.historic;

import logging.AppLogger;


import androidx.core.util.Pair;

import app.airquality.SeriesParser;

import com.weather.airquality.models.PollutantType;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;


import org.joda.time.format.DateTimeFormat;

public class AqiModel implements Serializable {

    private Date date;
    private int hoffset;
    private long hstart;
    /**
     * Pairs of (hour index, value); the grouping walk assumes the indices ascend.
     */
    private List<Pair<Integer, Double>> data;
    private List<Pair<String, Double>> aqiUs = new ArrayList<>();
    private List<Pair<String, Double>> aqiCn = new ArrayList<>();
    private List<Pair<String, Double>> conC = new ArrayList<>();
    public String mainUs;
    public String mainCn;

    @PollutantType
    private String polID;

    public AqiModel() {
    }

    public AqiModel(String polID, Date date, List<Pair<Integer, Double>> data, int hOffset) {
        this.polID = polID;
        this.date = date;

        hoffset = hOffset;

        this.data = data;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // Hour of day in the device's default time zone, which Calendar.getInstance uses.
        hstart = calendar.get(Calendar.HOUR_OF_DAY);
    }

    private List<Pair<Integer, Double>> dataCn;

    /**
     * Keeps only samples with index up to 168, that is seven days of hours; null data gives an
     * empty list.
     */
    private List<Pair<Integer, Double>> getDataWeek() {
        if (data == null) {
            return new ArrayList<>();
        }

        List<Pair<Integer, Double>> result = new ArrayList<>();

        for (Pair<Integer, Double> doublePair2 : data) {
            if (doublePair2.first <= 168) {
                result.add(doublePair2);
            }
        }
        return result;
    }

    /**
     * Appends one reading to each of the three series under the same timestamp, so the lists stay
     * index-aligned; absent fields are stored as 0.
     */
    public void addPoll(String duaiTrucTs, JSONObject jsonObjectA) {

        aqiUs.add(new Pair<>(duaiTrucTs, jsonObjectA.optDouble("aqius", 0)));
        aqiCn.add(new Pair<>(duaiTrucTs, jsonObjectA.optDouble("aqicn", 0)));
        conC.add(new Pair<>(duaiTrucTs, jsonObjectA.optDouble("conc", 0)));
    }

    public void createDate(String dateStr) {

        // Swaps T for a space and drops Z so the text fits the pattern, then parses in Joda's
        // default zone; a string without milliseconds makes parseMillis throw
        // IllegalArgumentException.
        date = new Date(DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss.SSS").parseMillis(dateStr.replace("T", " ").replace("Z", "")));
    }

    /**
     * Returns the index of the last pair, or 0 for null or empty data.
     */
    public int duration() {
        int a = 0;

        if (data == null) {
            return a;
        }

        for (Pair<Integer, Double> item : data) {
            a = item.first;
        }
        return a;
    }

    public List<List<Pair<Integer, Double>>> getAllDataGroupByDay() {
        var result = new ArrayList<List<Pair<Integer, Double>>>();

        List<Pair<Integer, Double>> listDataWeek = getDataWeek();

        if (listDataWeek == null || listDataWeek.isEmpty()) {
            return result;
        }
        int count = 0;

        int j = 0;

        var x = new ArrayList<Pair<Integer, Double>>();

        int last = listDataWeek.get(listDataWeek.size() - 1).first;

        // j walks every hour from 0 to the last index while count points at the next unused
        // sample, so each hour adds exactly one pair.
        while (j <= last) {
            Pair<Integer, Double> itData = listDataWeek.get(count);

            Pair<Integer, Double> haha;

            // Hours without a sample reuse the previous sample's value
            if (j < itData.first) {
                if (count == 0) {
                    haha = new Pair<>(j, itData.second);
                } else {
                    haha = new Pair<>(j, listDataWeek.get(count - 1).second);
                }
            } else {
                count++;
                haha = itData;
            }

            // Hour of day for index j, counted backwards from hstart; with hstart 10 and hoffset
            // 0, j = 10 gives 0 and j = 11 gives -1, which wraps to 23.
            int date = (int) (hstart - (hoffset + j));

            j++;

            while (date < 0) {
                date = date + 24;
            }

            x.add(haha);

            // A day ends at hour 0 or with the last sample
            if (date == 0 || j > last) {
                result.add(new ArrayList<>(x));
                x.clear();
            }

        }

        AppLogger.log("getAllDataGroupByDay : " + result.size());
        return result;
    }

    public List<Pair<String, Double>> getAqiCn() {
        return aqiCn;
    }

    public List<Pair<String, Double>> getAqiUs() {
        return aqiUs;
    }

    public List<Pair<String, Double>> getConCs() {
        return conC;
    }

    public List<Pair<Integer, Double>> getData() {
        return data;
    }

    public Date getDate() {
        return date;
    }

    /**
     * Formats the instant x hours before date as abbreviated weekday and day of month, in the
     * default locale and time zone.
     */
    public String getDay(int x) {
        Date date1 = new Date();
        date1.setTime(date.getTime() - (x * 3600_000));

        SimpleDateFormat simp = new SimpleDateFormat("E dd");

        return simp.format(date1);
    }

    public int getHoffset() {
        return hoffset;
    }

    public long getHstart() {
        return hstart;
    }

    /**
     * Returns an empty list for no data and otherwise exactly six peaks: days after the sixth are
     * dropped and shorter lists are padded.
     */
    public List<Pair<Integer, Double>> getListMaxValInDay() {
        List<List<Pair<Integer, Double>>> allDataGroupByDay = getAllDataGroupByDay();

        List<Pair<Integer, Double>> listMaxValInDay = new ArrayList<>();

        for (List<Pair<Integer, Double>> day : allDataGroupByDay) {
            listMaxValInDay.add(getMaxValueInDay(day));
        }

        if (listMaxValInDay.isEmpty()) {
            return listMaxValInDay;
        }

        if (listMaxValInDay.size() > 6) {
            return new ArrayList<>(listMaxValInDay.subList(0, 6));
        }

        if (listMaxValInDay.size() < 6) {

            Pair<Integer, Double> fillX = listMaxValInDay.get(listMaxValInDay.size() - 1);

            int numberDrawEmpty = 6 - listMaxValInDay.size();

            // Pad up to six days with copies of the last day, one day apart
            for (int x = 0; x < numberDrawEmpty; x++) {
                // With four days whose last peak is (50, 30.0), this adds (74, 30.0) and (98,
                // 30.0).
                listMaxValInDay.add(listMaxValInDay.size(), new Pair<>(fillX.first + (x + 1) * 24, fillX.second));
            }
        }

        return listMaxValInDay;
    }

    public String getMainCn() {
        return mainCn;
    }

    public String getMainUs() {
        return mainUs;
    }

    /**
     * A later sample replaces the current maximum on ties, so the last of equal peaks wins. An
     * empty day gives (0, 0.0), and a zero peak is returned as 0.01 at the same index.
     */
    public Pair<Integer, Double> getMaxValueInDay(List<Pair<Integer, Double>> dayData) {
        if (dayData.isEmpty()) {
            return new Pair<>(0, (double) 0);
        }

        Pair<Integer, Double> maxItem = dayData.get(0);

        for (Pair<Integer, Double> doublePair2 : dayData) {

            if (maxItem.second > doublePair2.second) {
                continue;
            }
            maxItem = doublePair2;
        }
        if (maxItem.second == 0) {
            return new Pair<>(maxItem.first, 0.01d);
        }

        return maxItem;
    }

    public @PollutantType
    String getPolID() {
        return polID;
    }

    /**
     * Uses the same hour-of-day mapping as the grouping loop; with hstart 10, hoffset 2 and index
     * 15, 10 - 17 = -7 wraps to "17".
     */
    public String getStringDate(Pair<Integer, Double> itemData) {

        long date = hstart - (itemData.first + hoffset);

        while (date < 0) {
            date = date + 24;
        }

        return date + "";
    }

    public long getTimeInMilli(int item) {
        return date.getTime() - (item * 3600_000);
    }

    public void setAqiCn(List<Pair<String, Double>> aqiCn) {
        this.aqiCn = aqiCn;
    }

    public void setAqiUs(List<Pair<String, Double>> aqiUs) {
        this.aqiUs = aqiUs;
    }

    public void setConCs(List<Pair<String, Double>> conCs) {
        this.conC = conCs;
    }

    public void setData(ArrayList<Pair<Integer, Double>> data) {
        this.data = data;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setHoffset(int hoffset) {
        this.hoffset = hoffset;
    }

    public void setHstart(long hstart) {
        this.hstart = hstart;
    }

    public void setMainCn(String mainCn) {
        this.mainCn = mainCn;
    }

    public void setMainUs(String mainUs) {
        this.mainUs = mainUs;
    }

    public void setPolID(@PollutantType String polID) {
        this.polID = polID;
    }


    /**
     * A positive hOffset becomes the whole hours between it and uTime, clamped at 0; for uTime
     * 7200 and hOffset 3600 the offset is 1. A missing "n" or "d", or any parse failure, makes
     * this return null.
     */
    public static AqiModel buildFromJson(long uTime,
                                         long hOffset,
                                         JSONObject jsonObject) {
        try {
            int offset;


            if (hOffset > 0) {
                offset = (int) ((uTime - hOffset) / 3600L);
                if (offset < 0) {
                    offset = 0;
                }
            } else {
                offset = 0;
            }

            String polID = jsonObject.getString("n");
            String dataStr = jsonObject.getString("d");

            // uTime is read as seconds, and the series date is set one hour after it.
            Date date = new Date((3600L + uTime) * 1000L);

            ArrayList<Pair<Integer, Double>> data;

            if (dataStr == null || dataStr.length() == 0) {
                data = new ArrayList<>();
            } else {
                data = (ArrayList<Pair<Integer, Double>>)
                        SeriesParser.parse(1, 0, dataStr, 1);
            }

            return new AqiModel(polID, date, data, offset);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
