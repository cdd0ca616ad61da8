/*
 * Checked exception that carries only a caller-supplied message and adds no state of its own.
 */
package com.iflytek.elpmobile.socialoauth.exception;

public class NoAppIdException extends Exception
{

    private static final long serialVersionUID = -6679482262850928055L;

    public NoAppIdException(String msg)
    {
        super(msg);
    }
}
