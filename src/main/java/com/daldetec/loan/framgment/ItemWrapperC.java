/*
 * Adapts StatusItem values to LocationItem, showing getMessage as the display text;
 * ProvinceItemsTask uses it for provinces.
 */
package com.daldetec.loan.framgment;

import com.daldetec.loan.model2.StatusItem;
import com.daldetec.maf.widget.LocationItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

class ItemWrapperC extends LocationItem {

  public ItemWrapperC(StatusItem value) {
    super(value);
  }

  @Override
  public String getDisplayText() {
    return ((StatusItem) getValue()).getMessage();
  }

  /**
   * Wraps each element in iteration order into a new list presized to the collection; an element
   * that is not a StatusItem throws ClassCastException.
   */
  public static List wrapAll(Collection collection) {
    List results = new ArrayList(collection.size());
    for (Iterator iterator = collection.iterator(); iterator.hasNext();) {
      StatusItem value = (StatusItem) iterator.next();
      results.add(new ItemWrapperC(value));
    }
    return results;
  }
  
  

}
