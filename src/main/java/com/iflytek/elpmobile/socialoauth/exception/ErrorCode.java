/*
 * Shared integer error-code constants; code 1 marks an authentication error with no access token.
 */
package com.iflytek.elpmobile.socialoauth.exception;

public interface ErrorCode
{
    //Authentication
    int NO_ACCESS_TOKEN = 1;
}
