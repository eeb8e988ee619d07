package com.example.okhttptest.bean;

/**
 * Base of the Weibo response beans; the replies are read into its subclasses.
 */
public class BaseBean {
}
