/*
 * Stand-in for the OpenWeatherMap library (not published anywhere reachable): the fields of a
 * current-weather answer that the app reads, filled by gson.
 */
package com.kwabenaberko.openweathermaplib.model.currentweather;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CurrentWeather {
    private long id;
    private String name;
    private List<Weather> weather;
    private Main main;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Weather> getWeather() {
        return weather;
    }

    public Main getMain() {
        return main;
    }

    public static class Weather {
        private String description;

        public String getDescription() {
            return description;
        }
    }

    public static class Main {
        @SerializedName("temp_min")
        private double tempMin;
        @SerializedName("temp_max")
        private double tempMax;

        public double getTempMin() {
            return tempMin;
        }

        public double getTempMax() {
            return tempMax;
        }
    }
}
