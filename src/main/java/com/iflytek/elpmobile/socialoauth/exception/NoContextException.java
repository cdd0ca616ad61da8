/*
 * Checked exception with only a message; its fixed serialVersionUID keeps its serialized form
 * stable.
 */
package com.iflytek.elpmobile.socialoauth.exception;

public class NoContextException extends Exception
{
    private static final long serialVersionUID = -5503886167951437610L;

    public NoContextException(String msg)
    {
        super(msg);
    }
}
