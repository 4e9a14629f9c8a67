package com.ixletra.shoushua;

import com.ixletra.shoushua.util.HashUtil;

public class SignUtil {
    public static String signSingle(String first){
        return HashUtil.hash(first+"handbrush").toUpperCase();
    }

    public static String signPair(String first,String second){
        return HashUtil.hash(first+"handbrush"+second).toUpperCase();
    }


    public static String signWithPassword(String firstParam, String secondParam) {
        return HashUtil.hash(firstParam+"handbrush"+secondParam).toUpperCase();
    }

    public static String signWithCode(String firstParam, String secondParam) {
        return HashUtil.hash(firstParam+"handbrush"+secondParam).toUpperCase();
    }

    public static String signWithIdCard(String firstParam, String secondParam) {
        return HashUtil.hash(firstParam+"handbrush"+secondParam).toUpperCase();
    }
}
