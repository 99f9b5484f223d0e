// Stands for the app's servers that can't be had here: the weather API proxy at weather_domain
// ("request": forecast, reverse geocode and IP lookup; "search"), the IP-location lookup, the
// air-quality APIs (airquality_iqair.php, current-conditions), the weather-alert API (wtalert.php),
// more-apps (moreapp.php), the radar map page (map.php), the country-code lookup (pep/gcc) and the
// webhook (POST /{key}).
// Every answer is computed from the request (coordinates, time, caller address); none is canned.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class StubServer {
    private static HttpServer server;
    private static String baseUrl;

    private StubServer() {
    }

    /** Starts the server once on 127.0.0.1 with a free port; returns its base URL ending in "/". */
    public static synchronized String start() {
        if (baseUrl != null) return baseUrl;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", StubServer::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return baseUrl;
    }

    public static void main(String[] args) {
        System.out.println(start());
    }

    // ---- dispatch ----

    private static void handle(HttpExchange ex) throws IOException {
        String body;
        String type = "application/json";
        int status = 200;
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String caller = ex.getRemoteAddress().getAddress().getHostAddress();
            long now = System.currentTimeMillis() / 1000L;
            if (path.equals("request")) {
                body = proxy(q, caller, now);
            } else if (path.equals("search")) {
                body = search(q.getOrDefault("query", ""));
            } else if (path.equals("me")) {
                body = ipLookup(caller);
            } else if (path.endsWith("airquality_iqair.php") || path.endsWith("current-conditions")) {
                Map<String, String> p = q.containsKey("param") ? query(decode(q.get("param"))) : q;
                double lat = num(p, "lat", 0), lng = num(p, p.containsKey("lon") ? "lon" : "lng", 0);
                body = "1".equals(p.get("type")) ? pollutantList(lat, lng, now) : airQuality(lat, lng, now);
            } else if (path.endsWith("wtalert.php")) {
                Map<String, String> p = q.containsKey("param") ? query(decode(q.get("param"))) : q;
                body = encode(alerts(p, now));
                type = "text/plain";
            } else if (path.endsWith("moreapp.php")) {
                body = moreApps(q.getOrDefault("package", ""));
            } else if (path.endsWith("map.php")) {
                body = radarPage(num(q, "lat", 0), num(q, "lng", 0), q.getOrDefault("overlay", "wind"));
                type = "text/html";
            } else if (path.equals("pep/gcc")) {
                // A real country-code lookup would place the caller by IP geolocation. Here the
                // code comes from hashing the caller's address text instead, so a given address
                // always gets the same one of the twelve countries.
                body = place(hash(caller)).code;
                type = "text/plain";
            } else if (ex.getRequestMethod().equals("POST") && !path.isEmpty()) {
                // Any POST to a path not matched above is answered 200 with only a byte count. The
                // payload is read and then dropped, so nothing is stored or forwarded anywhere.
                body = "\"received " + readAll(ex.getRequestBody()).length + " bytes for " + path + "\"";
            } else {
                status = 404;
                body = "{\"status\":\"error\",\"message\":\"unknown path " + path + "\"}";
            }
        } catch (RuntimeException e) {
            status = 400;
            body = "{\"status\":\"error\",\"message\":\"" + String.valueOf(e.getMessage()).replace("\"", "'") + "\"}";
        }
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The proxy: "param" is the encoded "version=1&type=N&app_id=..&request=<upstream URL>"; "auth" alone is the keyed IP lookup. */
    private static String proxy(Map<String, String> q, String caller, long now) {
        if (!q.containsKey("param")) {
            if (q.containsKey("auth")) return ipLookup(caller);
            throw new IllegalArgumentException("missing param");
        }
        String plain = decode(q.get("param"));
        int at = plain.indexOf("request=");
        if (at < 0) throw new IllegalArgumentException("missing request");
        String upstream = plain.substring(at + "request=".length());
        if (upstream.contains("/forecast/")) {
            String tail = upstream.substring(upstream.indexOf("/forecast/") + "/forecast/".length());
            tail = tail.substring(tail.indexOf('/') + 1);
            String lang = "en";
            int qm = tail.indexOf('?');
            if (qm >= 0) {
                lang = query(tail.substring(qm + 1)).getOrDefault("lang", "en");
                tail = tail.substring(0, qm);
            }
            String[] ll = tail.split(",");
            // No upstream is contacted. The URL is only parsed for its last path segment "lat,lng"
            // and its lang. The lang is echoed back, but every summary stays in English whatever
            // language is asked for.
            return forecast(Double.parseDouble(ll[0]), Double.parseDouble(ll[1]), lang, now);
        }
        if (upstream.contains("geocode/json")) {
            Map<String, String> p = query(upstream.substring(upstream.indexOf('?') + 1));
            String[] ll = p.get("latlng").split(",");
            return geocode(Double.parseDouble(ll[0]), Double.parseDouble(ll[1]));
        }
        if (upstream.contains("ipfind")) return ipLookup(caller);
        throw new IllegalArgumentException("unknown upstream request");
    }

    // ---- sun and weather model (forecast answer in the units the app reads: °F, mph, miles, hPa, inch/h) ----

    private static final class Sky {
        double tempF, apparentF, dewF, humidity, pressure, wind, gust, bearing, cloud, uv, visibility, ozone,
                precipIntensity, precipProbability, elevation;
        String precipType, icon, summary;
    }

    static double declination(int dayOfYear) {
        return Math.toRadians(23.44) * Math.sin(2 * Math.PI * (284 + dayOfYear) / 365.0);
    }

    /** Equation of time in minutes. */
    static double equationOfTime(int dayOfYear) {
        double b = 2 * Math.PI * (dayOfYear - 81) / 364.0;
        return 9.87 * Math.sin(2 * b) - 7.53 * Math.cos(b) - 1.5 * Math.sin(b);
    }

    /** Solar elevation (radians) at a UTC instant. */
    static double elevation(double lat, double lng, long epoch) {
        ZonedDateTime t = Instant.ofEpochSecond(epoch).atZone(ZoneOffset.UTC);
        int doy = t.getDayOfYear();
        double solarHour = t.getHour() + t.getMinute() / 60.0 + lng / 15.0 + equationOfTime(doy) / 60.0;
        double h = Math.toRadians(15 * (solarHour - 12));
        double phi = Math.toRadians(lat), d = declination(doy);
        return Math.asin(Math.sin(phi) * Math.sin(d) + Math.cos(phi) * Math.cos(d) * Math.cos(h));
    }

    /** Sunrise and sunset (epoch seconds) of the UTC date starting at utcMidnight; polar day or night gives noon ± 12 h or noon. */
    static long[] sunTimes(double lat, double lng, long utcMidnight) {
        int doy = Instant.ofEpochSecond(utcMidnight).atZone(ZoneOffset.UTC).getDayOfYear();
        double phi = Math.toRadians(lat), d = declination(doy);
        double cosH = (Math.sin(Math.toRadians(-0.833)) - Math.sin(phi) * Math.sin(d)) / (Math.cos(phi) * Math.cos(d));
        double noon = 12 - lng / 15.0 - equationOfTime(doy) / 60.0;
        double half = cosH <= -1 ? 12 : cosH >= 1 ? 0 : Math.toDegrees(Math.acos(cosH)) / 15.0;
        return new long[]{utcMidnight + (long) ((noon - half) * 3600), utcMidnight + (long) ((noon + half) * 3600)};
    }

    /**
     * Unlike a real forecast, every value comes from a fixed formula of coordinates and time. A
     * cloud wave with periods of about 3.1 and 0.7 days is phased by a hash of the coordinates
     * rounded to one decimal. Rain, wind, pressure and humidity all follow from it, so the same
     * place and hour always give the same sky.
     */
    static Sky sky(double lat, double lng, long epoch) {
        Sky s = new Sky();
        ZonedDateTime t = Instant.ofEpochSecond(epoch).atZone(ZoneOffset.UTC);
        int doy = t.getDayOfYear();
        double seed = (hash(String.format(Locale.US, "%.1f,%.1f", lat, lng)) & 0xffff) / 65536.0 * 2 * Math.PI;
        double days = epoch / 86400.0;
        s.cloud = clamp(0.5 + 0.35 * Math.sin(2 * Math.PI * days / 3.1 + seed) + 0.15 * Math.sin(2 * Math.PI * days / 0.7 + 2 * seed), 0, 1);
        s.precipProbability = round2(clamp((s.cloud - 0.6) * 2.2, 0, 1));
        s.precipIntensity = s.precipProbability > 0.5 ? round2((s.precipProbability - 0.5) * 0.2) : 0;
        double season = Math.cos(2 * Math.PI * (doy - 196) / 365.0) * Math.signum(lat);
        double solarHour = (t.getHour() + t.getMinute() / 60.0 + lng / 15.0 + 48) % 24;
        double diurnal = 5 * (1 - 0.6 * s.cloud) * Math.cos(2 * Math.PI * (solarHour - 15) / 24);
        double tempC = 28 - 0.45 * Math.abs(lat) + 0.25 * Math.abs(lat) * season + diurnal - 3 * s.precipProbability;
        s.tempF = round2(tempC * 1.8 + 32);
        s.humidity = round2(clamp(0.4 + 0.5 * s.cloud - 0.02 * diurnal, 0.1, 1));
        double g = Math.log(s.humidity) + 17.62 * tempC / (243.12 + tempC);
        s.dewF = round2(243.12 * g / (17.62 - g) * 1.8 + 32);
        s.pressure = round2(1013 - 14 * (s.cloud - 0.5));
        s.wind = round2(3 + 12 * s.cloud * (0.6 + 0.4 * Math.abs(Math.sin(2 * Math.PI * days + seed))));
        s.gust = round2(s.wind * 1.6);
        s.bearing = Math.round(Math.toDegrees(seed) + 40 * Math.sin(2 * Math.PI * days / 2.3)) % 360;
        s.apparentF = round2(s.tempF < 50 ? s.tempF - 0.7 * Math.max(0, s.wind - 3)
                : s.tempF > 80 ? s.tempF + 10 * (s.humidity - 0.4) : s.tempF);
        s.elevation = elevation(lat, lng, epoch);
        s.uv = s.elevation > 0 ? Math.round(12 * Math.sin(s.elevation) * (1 - 0.7 * s.cloud)) : 0;
        s.visibility = round2(10 * (1 - 0.6 * s.precipProbability));
        s.ozone = round2(280 + 40 * Math.sin(2 * Math.PI * doy / 365.0 + seed));
        s.precipType = tempC <= 0 ? "snow" : "rain";
        s.cloud = round2(s.cloud);
        boolean day = s.elevation > 0;
        if (s.precipProbability > 0.5) {
            s.icon = s.precipType;
            s.summary = (s.precipIntensity > 0.05 ? "Heavy " : "Light ") + s.precipType;
        } else if (s.wind > 25) {
            s.icon = "wind";
            s.summary = "Windy";
        } else if (s.humidity > 0.95 && s.wind < 4) {
            s.icon = "fog";
            s.summary = "Foggy";
        } else if (s.cloud > 0.85) {
            s.icon = "cloudy";
            s.summary = "Overcast";
        } else if (s.cloud > 0.4) {
            s.icon = day ? "partly-cloudy-day" : "partly-cloudy-night";
            s.summary = s.cloud > 0.65 ? "Mostly Cloudy" : "Partly Cloudy";
        } else {
            s.icon = day ? "clear-day" : "clear-night";
            s.summary = "Clear";
        }
        return s;
    }

    private static void point(StringBuilder b, long time, Sky s) {
        b.append("{\"time\":").append(time).append(",\"summary\":\"").append(s.summary).append("\",\"icon\":\"").append(s.icon)
                .append("\",\"precipIntensity\":").append(s.precipIntensity).append(",\"precipProbability\":").append(s.precipProbability)
                .append(",\"precipType\":\"").append(s.precipType).append("\",\"dewPoint\":").append(s.dewF)
                .append(",\"humidity\":").append(s.humidity).append(",\"pressure\":").append(s.pressure)
                .append(",\"windSpeed\":").append(s.wind).append(",\"windGust\":").append(s.gust)
                .append(",\"windBearing\":").append(s.bearing).append(",\"cloudCover\":").append(s.cloud)
                .append(",\"uvIndex\":").append(s.uv).append(",\"visibility\":").append(s.visibility)
                .append(",\"ozone\":").append(s.ozone);
    }

    /** The forecast answer: currently, 48 hourly and 8 daily points. */
    static String forecast(double lat, double lng, String lang, long now) {
        int offset = (int) Math.round(lng / 15.0);
        // The time zone is only the nearest whole-hour offset from longitude, written as an
        // Etc/GMT zone with its inverted sign. For example, lng 105 gives offset 7 and
        // "Etc/GMT-7". Real zone borders, half-hour offsets and daylight saving are not modelled.
        String tz = offset == 0 ? "Etc/GMT" : "Etc/GMT" + (offset > 0 ? "-" : "+") + Math.abs(offset);
        StringBuilder b = new StringBuilder();
        b.append("{\"latitude\":").append(lat).append(",\"longitude\":").append(lng).append(",\"timezone\":\"").append(tz)
                .append("\",\"offset\":").append(offset).append(",\"language\":\"").append(lang).append("\",\"currently\":");
        Sky c = sky(lat, lng, now);
        point(b, now, c);
        b.append(",\"temperature\":").append(c.tempF).append(",\"apparentTemperature\":").append(c.apparentF).append("}");
        long hour = now - now % 3600;
        Sky first = sky(lat, lng, hour);
        b.append(",\"hourly\":{\"summary\":\"").append(first.summary).append(" for the next hours.\",\"icon\":\"").append(first.icon).append("\",\"data\":[");
        for (int i = 0; i < 48; i++) {
            Sky s = sky(lat, lng, hour + i * 3600L);
            if (i > 0) b.append(',');
            point(b, hour + i * 3600L, s);
            b.append(",\"temperature\":").append(s.tempF).append(",\"apparentTemperature\":").append(s.apparentF).append("}");
        }
        long localDay = Math.floorDiv(now + offset * 3600L, 86400L) * 86400L - offset * 3600L;
        b.append("]},\"daily\":{\"summary\":\"The coming week.\",\"icon\":\"").append(sky(lat, lng, localDay + 14 * 3600).icon).append("\",\"data\":[");
        for (int d = 0; d < 8; d++) {
            long start = localDay + d * 86400L;
            double min = 999, max = -999, amin = 999, amax = -999, pmax = 0;
            for (int h = 0; h < 24; h += 1) {
                Sky s = sky(lat, lng, start + h * 3600L);
                min = Math.min(min, s.tempF); max = Math.max(max, s.tempF);
                amin = Math.min(amin, s.apparentF); amax = Math.max(amax, s.apparentF);
                pmax = Math.max(pmax, s.precipProbability);
            }
            Sky noon = sky(lat, lng, start + 13 * 3600L);
            long[] sun = sunTimes(lat, lng, start + offset * 3600L);
            double moon = ((start - 947182440L) / 86400.0 / 29.530588) % 1.0;
            if (d > 0) b.append(',');
            point(b, start, noon);
            b.append(",\"sunriseTime\":").append(sun[0]).append(",\"sunsetTime\":").append(sun[1])
                    .append(",\"moonPhase\":").append(round2(moon)).append(",\"temperatureMin\":").append(min)
                    .append(",\"temperatureMax\":").append(max).append(",\"apparentTemperatureMin\":").append(amin)
                    .append(",\"apparentTemperatureMax\":").append(amax).append("}");
        }
        return b.append("]}}").toString();
    }

    // ---- places: names computed from coordinates or text ----

    private static final String[][] COUNTRIES = {{"United States", "US"}, {"Vietnam", "VN"}, {"Germany", "DE"},
            {"Brazil", "BR"}, {"India", "IN"}, {"Japan", "JP"}, {"France", "FR"}, {"Australia", "AU"},
            {"Canada", "CA"}, {"Mexico", "MX"}, {"Kenya", "KE"}, {"Spain", "ES"}};
    private static final String[] SYL = {"ka", "lo", "ver", "an", "mi", "to", "sa", "ren", "bel", "do", "ri", "na", "cor", "tel", "vi", "mar"};

    static final class Place {
        String city, region, country, code;
        double lat, lng;
    }

    static String name(int h) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < 2 + (h & 1); i++) s.append(SYL[(h >>> (4 * i + 1)) & 15]);
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    /** A place for a hash: coordinates in the inhabited latitudes and names from syllables. */
    static Place place(int h) {
        Place p = new Place();
        p.lat = round4(-40 + ((h >>> 8) & 0xffff) / 65535.0 * 100);
        p.lng = round4(-180 + (h & 0xffff) / 65535.0 * 360);
        return named(p, h);
    }

    static Place named(Place p, int h) {
        p.city = name(h);
        p.region = name(h >>> 7) + " Province";
        String[] c = COUNTRIES[Math.floorMod(h >>> 3, COUNTRIES.length)];
        p.country = c[0];
        p.code = c[1];
        return p;
    }

    static Place at(double lat, double lng) {
        Place p = new Place();
        p.lat = lat;
        p.lng = lng;
        return named(p, hash(String.format(Locale.US, "%.2f,%.2f", lat, lng)));
    }

    private static void components(StringBuilder b, Place p) {
        b.append("\"address_components\":[{\"long_name\":\"").append(p.city).append("\",\"short_name\":\"").append(p.city)
                .append("\",\"types\":[\"locality\",\"political\"]},{\"long_name\":\"").append(p.region).append("\",\"short_name\":\"")
                .append(p.region).append("\",\"types\":[\"administrative_area_level_1\",\"political\"]},{\"long_name\":\"")
                .append(p.country).append("\",\"short_name\":\"").append(p.code).append("\",\"types\":[\"country\",\"political\"]}]");
    }

    static String geocode(double lat, double lng) {
        // Unlike a real reverse geocoder, this gives invented names. The city and region are
        // spelled from the syllable table by a hash of the coordinates rounded to two decimals,
        // and the country is one of twelve, whatever land or sea lies there.
        Place p = at(lat, lng);
        StringBuilder b = new StringBuilder("{\"status\":\"OK\",\"results\":[{\"formatted_address\":\"");
        b.append(p.city).append(", ").append(p.region).append(", ").append(p.country).append("\",");
        components(b, p);
        return b.append(",\"types\":[\"locality\",\"political\"]}]}").toString();
    }

    /** Three places whose city is the query text, each at coordinates computed from the text. */
    static String search(String text) {
        StringBuilder b = new StringBuilder("{\"status\":\"OK\",\"results\":[");
        String city = text.trim();
        if (!city.isEmpty()) {
            city = Character.toUpperCase(city.charAt(0)) + city.substring(1);
            for (int i = 0; i < 3; i++) {
                // The three results lie at coordinates hashed from the lower-cased text plus "#0",
                // "#1" and "#2", between latitudes -40 and 60. They are not where any real place
                // of that name is; only the city text is kept, with its first letter capitalised
                // and double quotes removed.
                Place p = place(hash(city.toLowerCase(Locale.ROOT) + "#" + i));
                p.city = city.replace("\"", "");
                if (i > 0) b.append(',');
                b.append("{\"formatted_address\":\"").append(p.city).append(", ").append(p.region).append(", ").append(p.country)
                        .append("\",\"geometry\":{\"location\":{\"lat\":").append(p.lat).append(",\"lng\":").append(p.lng).append("}},");
                components(b, p);
                b.append('}');
            }
        }
        return b.append("]}").toString();
    }

    /** The IP-location answer for the caller's address (a fixed rule: the place of the address's hash). */
    static String ipLookup(String ip) {
        Place p = place(hash(ip));
        int offset = (int) Math.round(p.lng / 15.0);
        // Unlike a real IP lookup, continent, continent_code and owner are always empty and
        // languages is always ["en"]. The time zone is again just the whole-hour offset from the
        // hashed longitude.
        return "{\"ip_address\":\"" + ip + "\",\"country\":\"" + p.country + "\",\"country_code\":\"" + p.code
                + "\",\"continent\":\"\",\"continent_code\":\"\",\"city\":\"" + p.city + "\",\"county\":\"" + p.city
                + "\",\"region\":\"" + p.region + "\",\"region_code\":\"" + p.region.substring(0, 2).toUpperCase(Locale.ROOT)
                + "\",\"timezone\":\"Etc/GMT" + (offset == 0 ? "" : (offset > 0 ? "-" : "+") + Math.abs(offset))
                + "\",\"owner\":\"\",\"latitude\":" + p.lat + ",\"longitude\":" + p.lng + ",\"languages\":[\"en\"]}";
    }

    // ---- air quality ----

    private static final double[][] PM25 = {{0, 12, 0, 50}, {12.1, 35.4, 51, 100}, {35.5, 55.4, 101, 150},
            {55.5, 150.4, 151, 200}, {150.5, 250.4, 201, 300}, {250.5, 500, 301, 500}};

    static int aqi(double conc, double[][] table) {
        for (double[] r : table) {
            if (conc <= r[1]) return (int) Math.round((r[3] - r[2]) / (r[1] - r[0]) * (Math.max(conc, r[0]) - r[0]) + r[2]);
        }
        return 500;
    }

    /** Pollutant concentrations (µg/m³) at a place and hour: a base from the place, rush-hour peaks and rain washing out. */
    static double[] pollutants(double lat, double lng, long epoch) {
        double base = 6 + 40 * ((hash(String.format(Locale.US, "%.1f,%.1f", lat, lng)) & 0xff) / 255.0);
        double solarHour = ((epoch % 86400) / 3600.0 + lng / 15.0 + 48) % 24;
        double rush = 1 + 0.5 * Math.exp(-Math.pow(solarHour - 8, 2) / 4) + 0.6 * Math.exp(-Math.pow(solarHour - 19, 2) / 5);
        double wash = 1 - 0.6 * sky(lat, lng, epoch).precipProbability;
        double p2 = round2(base * rush * wash);
        double o3 = round2(20 + 80 * Math.max(0, Math.sin(elevation(lat, lng, epoch))));
        return new double[]{p2, round2(p2 * 1.7), o3, round2(base * 0.9 * rush), round2(2 + base * 0.08)};
    }

    private static String ts(long epoch) {
        return Instant.ofEpochSecond(epoch).truncatedTo(ChronoUnit.SECONDS).toString().replace("Z", ".000Z");
    }

    private static void pollution(StringBuilder b, long time, double[] c) {
        String[] keys = {"p2", "p1", "o3", "n2", "s2"};
        int us = aqi(c[0], PM25), cn = aqi(c[1] / 2.2, PM25);
        b.append("{\"ts\":\"").append(ts(time)).append("\",\"aqius\":").append(us).append(",\"mainus\":\"p2\",\"aqicn\":").append(cn)
                .append(",\"maincn\":\"p1\"");
        for (int i = 0; i < keys.length; i++) {
            int a = aqi(c[i] / (i == 0 ? 1 : 2.2), PM25);
            b.append(",\"").append(keys[i]).append("\":{\"conc\":").append(c[i]).append(",\"aqius\":").append(a).append(",\"aqicn\":").append(a).append('}');
        }
        b.append('}');
    }

    private static void aqWeather(StringBuilder b, long time, Sky s, boolean forecast, double[] c) {
        b.append("{\"ts\":\"").append(ts(time)).append("\",\"tp\":").append(Math.round((s.tempF - 32) / 1.8)).append(",\"pr\":")
                .append(Math.round(s.pressure)).append(",\"hu\":").append(Math.round(s.humidity * 100)).append(",\"ws\":")
                .append(round2(s.wind * 0.447)).append(",\"wd\":").append(Math.round(s.bearing)).append(",\"ic\":\"")
                .append(s.cloud > 0.85 ? "04" : s.cloud > 0.4 ? "03" : "01").append(s.elevation > 0 ? "d" : "n").append('"');
        if (forecast) {
            b.append(",\"tp_min\":").append(Math.round((s.tempF - 34) / 1.8)).append(",\"pop\":").append(Math.round(s.precipProbability * 100))
                    .append(",\"aqius\":").append(aqi(c[0], PM25)).append(",\"aqicn\":").append(aqi(c[1] / 2.2, PM25))
                    .append(",\"pm25\":").append(c[0]).append(",\"pm10\":").append(c[1]).append(",\"conc\":").append(c[0]);
        }
        b.append('}');
    }

    /** The pollutant answer (type=1): one measurement with its concentrations (µg/m³); CO follows the traffic NO2. */
    static String pollutantList(double lat, double lng, long now) {
        double[] c = pollutants(lat, lng, now);
        return "{\"list\":[{\"dt\":" + now + ",\"components\":{\"co\":" + round2(c[3] * 12) + ",\"no2\":" + c[3]
                + ",\"o3\":" + c[2] + ",\"so2\":" + c[4] + ",\"pm2_5\":" + c[0] + ",\"pm10\":" + c[1] + "}}]}";
    }

    /** The air-quality answer: place, current pollution and weather, 48 hourly and 7 daily forecasts, 24 hours of history. */
    static String airQuality(double lat, double lng, long now) {
        Place p = at(lat, lng);
        long hour = now - now % 3600;
        StringBuilder b = new StringBuilder("{\"status\":\"success\",\"data\":{\"name\":\"");
        b.append(p.city).append("\",\"city\":\"").append(p.city).append("\",\"state\":\"").append(p.region).append("\",\"country\":\"")
                .append(p.country).append("\",\"location\":{\"type\":\"Point\",\"coordinates\":[").append(lat).append(',').append(lng)
                .append("]},\"forecasts\":[");
        for (int i = 0; i < 48; i++) {
            if (i > 0) b.append(',');
            long t = hour + i * 3600L;
            aqWeather(b, t, sky(lat, lng, t), true, pollutants(lat, lng, t));
        }
        b.append("],\"forecasts_daily\":[");
        long day = now - now % 86400;
        for (int i = 0; i < 7; i++) {
            if (i > 0) b.append(',');
            long t = day + i * 86400L;
            aqWeather(b, t, sky(lat, lng, t + 12 * 3600), true, pollutants(lat, lng, t + 12 * 3600));
        }
        b.append("],\"units\":{\"p2\":\"ugm3\",\"p1\":\"ugm3\",\"o3\":\"ugm3\",\"n2\":\"ugm3\",\"s2\":\"ugm3\",\"co\":\"ugm3\"},\"current\":{\"pollution\":");
        pollution(b, now, pollutants(lat, lng, now));
        b.append(",\"weather\":");
        aqWeather(b, hour, sky(lat, lng, hour), false, null);
        b.append("},\"history\":{\"weather\":[");
        for (int i = 0; i < 24; i++) {
            if (i > 0) b.append(',');
            long t = hour - i * 3600L;
            aqWeather(b, t, sky(lat, lng, t), false, null);
        }
        b.append("],\"pollution\":[");
        // The history runs oldest first, from 23 hours before the current hour up to the current
        // hour. This is unlike the weather history above, which starts at the current hour and
        // goes back.
        for (int i = 23; i >= 0; i--) {
            long t = hour - i * 3600L;
            pollution(b, t, pollutants(lat, lng, t));
            if (i > 0) b.append(',');
        }
        return b.append("]}}}").toString();
    }

    /** The alert answer for the registered device: alerts computed from its place's next 24 hours. */
    static String alerts(Map<String, String> p, long now) {
        double lat = num(p, "lat", 0), lng = num(p, "lon", 0);
        StringBuilder b = new StringBuilder("{\"status\":\"success\",\"device_id\":\"").append(p.getOrDefault("device_id", ""))
                .append("\",\"alerts\":[");
        boolean any = false;
        for (int i = 0; i < 24 && p.containsKey("lat"); i++) {
            Sky s = sky(lat, lng, now + i * 3600L);
            String title = s.precipIntensity > 0.05 ? "Heavy " + s.precipType : s.wind > 25 ? "High wind" : null;
            if (title != null) {
                b.append("{\"title\":\"").append(title).append("\",\"time\":").append(now + i * 3600L).append(",\"expires\":")
                        .append(now + (i + 3) * 3600L).append(",\"severity\":\"advisory\"}");
                any = true;
                break;
            }
        }
        return b.append("],\"has_alert\":").append(any).append('}').toString();
    }

    /** The more-apps answer: the store's list of the asking app's publisher (the package's second label). */
    static String moreApps(String packageName) {
        String[] labels = packageName.split("\\.");
        if (labels.length < 2) throw new IllegalArgumentException("missing package");
        return "{\"moreapp\":\"market://search?q=pub:" + labels[1].replaceAll("[^A-Za-z0-9_]", "") + "\"}";
    }

    /** The radar map page (a renderer stand-in): names the place and layer asked for; its W.* script moves and switches them. */
    static String radarPage(double lat, double lng, String layer) {
        Place p = at(lat, lng);
        return "<!DOCTYPE html><html><body><h3 id=\"place\">" + p.city + ", " + p.country + " (" + lat + ", " + lng + ")</h3>"
                + "<p>Layer: <b id=\"layer\">" + layer.replaceAll("[^A-Za-z0-9_]", "") + "</b> <span id=\"metric\"></span></p><script>"
                + "function show(id,t){document.getElementById(id).textContent=t;}"
                + "var W={maps:{setView:function(c){show('place',c[0]+', '+c[1]);}},store:{set:function(k,v){if(k=='overlay')show('layer',v);}},"
                + "overlays:new Proxy({},{get:function(o,n){return {setMetric:function(m){show('metric',n+' in '+m);}};}})};"
                + "</script></body></html>";
    }

    // ---- helpers ----

    static String decode(String param) {
        return new String(Base64.getUrlDecoder().decode(param.trim()), StandardCharsets.UTF_8);
    }

    static String encode(String text) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    static Map<String, String> query(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null) return m;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    static double num(Map<String, String> m, String key, double def) {
        try {
            return Double.parseDouble(m.get(key));
        } catch (RuntimeException e) {
            return def;
        }
    }

    static int hash(String s) {
        int h = 0x811c9dc5;
        for (int i = 0; i < s.length(); i++) h = (h ^ s.charAt(i)) * 0x01000193;
        return h & 0x7fffffff;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    static double clamp(double v, double lo, double hi) {
        return Math.max(lo, Math.min(hi, v));
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static double round4(double v) {
        return Math.round(v * 10000) / 10000.0;
    }
}
