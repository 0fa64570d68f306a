/*
 * Stand-in for the OpenWeatherMap library (not published anywhere reachable): asks the weather
 * service over HTTP for a city's current weather, in the chosen units, and hands the parsed answer
 * to the callback on the main thread; a failed request or an error answer (such as "city not
 * found") goes to onFailure.
 */
package com.kwabenaberko.openweathermaplib.implementation;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.kwabenaberko.openweathermaplib.implementation.callback.CurrentWeatherCallback;
import com.kwabenaberko.openweathermaplib.model.currentweather.CurrentWeather;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OpenWeatherMapHelper {
    static final String BASE_URL = "http://api.openweathermap.org/data/2.5/weather";
    private final String apiKey;
    private String units = "imperial";
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    public OpenWeatherMapHelper(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public void getCurrentWeatherByCityName(final String city, final CurrentWeatherCallback callback) {
        final HttpUrl url = HttpUrl.parse(BASE_URL).newBuilder()
                .addQueryParameter("q", city)
                .addQueryParameter("units", units)
                .addQueryParameter("appid", apiKey)
                .build();
        new Thread(() -> {
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                String body = response.body().string();
                if (!response.isSuccessful()) throw new IOException(response.code() + " " + body);
                final CurrentWeather weather = new Gson().fromJson(body, CurrentWeather.class);
                mainThread.post(() -> callback.onSuccess(weather));
            } catch (final Exception e) {
                mainThread.post(() -> callback.onFailure(e));
            }
        }).start();
    }
}
