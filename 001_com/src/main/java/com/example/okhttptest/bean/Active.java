/*
 * Holds an activation response whose result carries an openid.
 */
package com.example.okhttptest.bean;

public class Active extends BaseBean {
    public ActiveResult result;

    @Override
    public String toString() {
        return "Active{" +
                "result=" + result +
                '}';
    }
}
