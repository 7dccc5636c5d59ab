package com.obtato.live.base;

/**
 * How NetLinker sends its params: GET in the query string, POST as form fields, JSON as the body.
 */
public enum NetLinkerMethod {
    GET, POST, JSON
}
