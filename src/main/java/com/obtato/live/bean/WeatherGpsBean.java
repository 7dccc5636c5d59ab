/*
 * Reply whose payload is a single plain string, carried through HttpResult.
 */
package com.obtato.live.bean;

public class WeatherGpsBean extends HttpResult<String> {
}
