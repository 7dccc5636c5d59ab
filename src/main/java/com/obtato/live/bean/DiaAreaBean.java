package com.obtato.live.bean;

/**
 * Item type of the unused DiaAreaAdapter; nothing reads it.
 */
public class DiaAreaBean {
}
