/*
 * Gson model of a pollutant response. The top-level "list" array becomes Items, and each Item
 * holds one "components" object whose concentrations are read as strings. Keys missing from the
 * JSON leave their fields null.
 */
package app.net;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The pollutant answer: a list of measurements, each with its pollutant concentrations. */
public class OwmAqiDetail {
    @SerializedName("list")
    public List<Item> list;

    public static class Item {
        @SerializedName("components")
        public Components components;
    }

    public static class Components {
        @SerializedName("co")
        public String co;
        @SerializedName("no2")
        public String no2;
        @SerializedName("o3")
        public String o3;
        @SerializedName("so2")
        public String so2;
        /**
         * The JSON key pm2_5 fills the Java field pm25.
         */
        @SerializedName("pm2_5")
        public String pm25;
        @SerializedName("pm10")
        public String pm10;
    }
}
