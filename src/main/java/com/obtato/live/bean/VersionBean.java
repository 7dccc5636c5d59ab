/*
 * Reply whose payload is a Version update notice, read through HttpResult.
 */
package com.obtato.live.bean;

public class VersionBean extends HttpResult<Version> {
}
