/*
 * Deprecated marker annotation for fields with no members, kept at runtime so it can be read by
 * reflection.
 */
package com.obtato.live.util.dialog;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Deprecated
@Documented
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ShowName {

}
