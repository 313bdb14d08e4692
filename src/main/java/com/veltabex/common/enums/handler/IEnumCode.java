/*
 * Contract for enum constants that expose both a string code and a string value.
 */
package com.veltabex.common.enums.handler;

public interface IEnumCode {

    /**
     * 取枚举常量的code
     * 
     * @return
     */
    public String getCode();

    public String getValue();
}
