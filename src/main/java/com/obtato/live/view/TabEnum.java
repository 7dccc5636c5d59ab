package com.obtato.live.view;

/**
 * The five bottom tabs of the main screens.
 */
public enum TabEnum {
    TB1, TB2, TB3, TB4, TB5
}
