/*
 * Computes upper-case MD5 signatures by joining the argument values around the literal
 * "handbrush". signSingle appends the literal after one value. The other four methods place it
 * between two values and compute the identical digest, differing only in name. For example,
 * signPair("a", "b") hashes "ahandbrushb" and then upper-cases the hex result.
 */
package com.ixletra.shoushua;

import com.ixletra.shoushua.util.Md5Utils;

public class SignUtil {
    public static String signSingle(String first){
        return Md5Utils.md5(first+"handbrush").toUpperCase();
    }

    public static String signPair(String first,String second){
        return Md5Utils.md5(first+"handbrush"+second).toUpperCase();
    }


    public static String signWithPassword(String firstParam, String secondParam) {
        return Md5Utils.md5(firstParam+"handbrush"+secondParam).toUpperCase();
    }

    public static String signWithCode(String firstParam, String secondParam) {
        return Md5Utils.md5(firstParam+"handbrush"+secondParam).toUpperCase();
    }

    public static String signWithIdCard(String firstParam, String secondParam) {
        return Md5Utils.md5(firstParam+"handbrush"+secondParam).toUpperCase();
    }
}
