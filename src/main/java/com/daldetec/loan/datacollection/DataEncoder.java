package com.daldetec.loan.datacollection;

import com.daldetec.module.tracking.Serializer;

public class DataEncoder implements Serializer {

  @Override
  public String serialize(Object data) {
    // All tracking data is encoded through com.a.a.a_2.a.
    return com.a.a.a_2.a(data);
  }
}
