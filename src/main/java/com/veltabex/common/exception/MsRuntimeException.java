/*
 * Unchecked counterpart of MsBusinessException that carries a string error code next to the
 * message and cause, so callers need not declare it.
 */
package com.veltabex.common.exception;

public class MsRuntimeException extends RuntimeException
{

    private static final long serialVersionUID = -227961057827878851L;

    /** 错误码 */
    private String code;

    /**
     * Leaves code null, as the cause-only constructor does too.
     */
    public MsRuntimeException()
    {
        super();
    }

    public MsRuntimeException(String pCode)
    {
        // The code doubles as the message, so getMessage and getCode return the same string.
        super(pCode);
        this.setCode(pCode);
    }

    public MsRuntimeException(Throwable pThrowable)
    {
        super(pThrowable);
    }

    public MsRuntimeException(String pCode, Throwable pThrowable)
    {
        // The message comes from the cause's toString through RuntimeException, not from the code.
        super(pThrowable);
        this.setCode(pCode);
    }

    public MsRuntimeException(String pCode, String pExceptionDesc)
    {
        super(pExceptionDesc);
        this.setCode(pCode);
    }

    public MsRuntimeException(String pCode, String pExceptionDesc, Throwable pThrowable)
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
