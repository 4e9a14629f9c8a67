package com.daldetec.loan.datacollection;

import com.alibaba.fastjson.JSON;
import com.daldetec.module.tracking.Serializer;

public class DataEncoder implements Serializer {

  @Override
  public String serialize(Object data) {
    // All tracking data is encoded through JSON.toJSONString.
    return JSON.toJSONString(data);
  }
}
