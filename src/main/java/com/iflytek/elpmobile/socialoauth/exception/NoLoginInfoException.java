/*
 * Checked exception with only a message; its fixed serialVersionUID keeps its serialized form
 * stable.
 */
package com.iflytek.elpmobile.socialoauth.exception;

public class NoLoginInfoException extends Exception
{
    private static final long serialVersionUID = -1490871524969202430L;

    public NoLoginInfoException(String msg)
    {
        super(msg);
    }
}
