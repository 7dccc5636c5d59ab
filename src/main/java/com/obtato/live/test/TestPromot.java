/*
 * Empty class marked deprecated; it declares no members.
 */
package com.obtato.live.test;

@Deprecated
public class TestPromot {
}
