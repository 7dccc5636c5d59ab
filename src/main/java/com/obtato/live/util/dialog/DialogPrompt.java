/*
 * Deprecated class with no fields or methods.
 */
package com.obtato.live.util.dialog;

@Deprecated
public class DialogPrompt {
}
