/*
 * Chooses whether BaseRequest.send issues a GET or a POST.
 */
package com.iflytek.elpmobile.app.common.user.controller;

public enum HttpMethod {
    GET,
    POST,
}
