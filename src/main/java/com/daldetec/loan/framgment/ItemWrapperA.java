/*
 * Adapts NamedItem values to LocationItem so their getText value is what the location list
 * displays.
 */
package com.daldetec.loan.framgment;

import com.daldetec.loan.model2.NamedItem;
import com.daldetec.maf.widget.LocationItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

class ItemWrapperA extends LocationItem {

	public ItemWrapperA(NamedItem value) {
		super(value);
	}

	@Override
	public String getDisplayText() {
		return ((NamedItem) getValue()).getText();
	}
	
	/**
	 * Wraps each element in iteration order into a new list presized to the collection; an element
	 * that is not a NamedItem throws ClassCastException.
	 */
	public static List wrapAll(Collection collection) {
		List results = new ArrayList(collection.size());
		for ( Iterator iterator = collection.iterator(); iterator.hasNext(); ) {		
			NamedItem value = (NamedItem) iterator.next();		
			results.add(new ItemWrapperA(value));		
		}
		return results;
	}

}
