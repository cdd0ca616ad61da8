/*
 * Tells the avatar request which kind of reply it is waiting for, so onParseObject can route the
 * response.
 */
package com.iflytek.elpmobile.app.common.user.controller;

enum RequestType {
	DOWNLOAD,
	UPLOAD
}
