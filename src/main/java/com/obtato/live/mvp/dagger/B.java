/*
 * Empty class whose instances are passed into A's constructor by MainModule.
 */
package com.obtato.live.mvp.dagger;

public class B {
}
