/*
 * Declares an empty model type with no fields or methods.
 */
package com.obtato.live.mvp.model;

public class User {
}
