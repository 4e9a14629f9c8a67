/*
 * SAX handler that builds a list of ProvinceModel trees from nested province, city and district
 * elements. A start tag puts a new model in the field for its level and fills it from attributes.
 * The matching end tag adds that model to the current parent, so children must close before their
 * parent does. getDataList returns the same list the parser fills.
 */
package com.ixletra.shoushua.parser;

import com.ixletra.shoushua.model.CityModel;
import com.ixletra.shoushua.model.DistrictModel;
import com.ixletra.shoushua.model.ProvinceModel;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class RegionXmlParser extends DefaultHandler {  
	
	/** 
	 * 存储所有的解析对象*/
	private List provinceList = new ArrayList();  
	/**
	 * Model being built at each level; a start tag replaces it and the matching end tag files it
	 * with its parent.
	 */
	ProvinceModel province = new ProvinceModel();  
	CityModel city = new CityModel();  
	DistrictModel district = new DistrictModel();  
	public List getDataList() {  
		return provinceList;  
	}  
	
  
	@Override  
	public void characters(char[] ch, int start, int length) {    
	
	}  
  
  
	@Override  
    public void startDocument() {  
  
	}  
  
	@Override  
    public void startElement(String uri, String localName, String name,  
            Attributes attributes) {  
		// Attributes are read by position, so attribute order in the XML matters.
		if (name.equals("province")) {  
			province = new ProvinceModel();  
            province.setName(attributes.getValue(0));  
            province.setCityList(new ArrayList());  
        } else if (name.equals("city")) {  
        	city = new CityModel();  
            city.setName(attributes.getValue(0));  
            city.setDistrictList(new ArrayList());  
        } else if (name.equals("district")) {  
            district = new DistrictModel();  
            district.setName(attributes.getValue(0));  
            district.setZipcode(attributes.getValue(1));  
        }  
    }  
    @Override  
    public void endElement(String uri, String localName, String name) {  
		        if (name.equals("district")) {  
		            city.getDistrictList().add(district);  
		        } else if (name.equals("city")) {  
		            province.getCityList().add(city);  
		        } else if (name.equals("province")) {  
		            provinceList.add(province);  
		        }
    }  
}
