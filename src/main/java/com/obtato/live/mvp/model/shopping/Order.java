/*
 * Declares an order type that has no fields or methods.
 */
package com.obtato.live.mvp.model.shopping;

public class Order {

}
