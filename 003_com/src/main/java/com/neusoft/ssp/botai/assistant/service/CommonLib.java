/*
 * Holds the static flag that stops the USB receiver from repeating the debugging prompt.
 */
package com.neusoft.ssp.botai.assistant.service;

public class CommonLib
{
    public static boolean isOpened = false;// 是否已提示打开USB调试
}
