/*
 * Checked exception that carries a string error code alongside the usual message and cause, and is
 * declared by PageExecutor's action and execute.
 */
package com.veltabex.common.exception;

public class MsBusinessException extends Exception
{

    private static final long serialVersionUID = -227961057827878851L;

    /** 错误码 */
    private String code;

    /**
     * Leaves code null, as the cause-only constructor does too.
     */
    public MsBusinessException()
    {
        super();
    }

    public MsBusinessException(String pCode)
    {
        // With only a code, the code also becomes the message, so getMessage and getCode return
        // the same string.
        super(pCode);
        this.setCode(pCode);
    }

    public MsBusinessException(Throwable pThrowable)
    {
        super(pThrowable);
    }

    public MsBusinessException(String pCode, Throwable pThrowable)
    {
        // The message here is taken from the cause, as Throwable derives it from the cause's
        // toString, not from the code.
        super(pThrowable);
        this.setCode(pCode);
    }

    public MsBusinessException(String pCode, String pExceptionDesc)
    {
        super(pExceptionDesc);
        this.setCode(pCode);
    }

    public MsBusinessException(String pCode, String pExceptionDesc, Throwable pThrowable)
    {
        super(pExceptionDesc, pThrowable);
        this.setCode(pCode);
    }

    /**
     * @return the code
     */
    public String getCode()
    {
        return code;
    }

    /**
     * @param code
     *            the code to set
     */
    public void setCode(String code)
    {
        this.code = code;
    }

}
