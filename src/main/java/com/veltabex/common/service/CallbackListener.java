package com.veltabex.common.service;

/**
 * 回调接口，异步调用，回调处理接口
 */
public interface CallbackListener {

    /**
     * 异步请求处理后，处理方法
     *
     * @param result 异步执行后的结果
     */
    void onFinish(String result);

}
