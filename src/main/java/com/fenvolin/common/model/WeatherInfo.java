/*
 * Holds two texts read as the weather key of the home configuration. Both are Strings, so the
 * temperature keeps any unit text and needs parsing before arithmetic.
 */
package com.fenvolin.common.model;

/**
 * Today's weather on the home page.
 */
public class WeatherInfo {
    private String weather;
    private String temperature;

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }
}
