/*
 * Carries the openid field; toString labels it "Result", not "ActiveResult".
 */
package com.example.okhttptest.bean;

public class ActiveResult {
    public String openid;

    @Override
    public String toString() {
        return "Result{" +
                "openid='" + openid + '\'' +
                '}';
    }
}
