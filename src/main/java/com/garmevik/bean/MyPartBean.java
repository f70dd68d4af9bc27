/*
 * Wraps a single MyPartItemBean; AutopartsItem is null until setAutopartsItem assigns it.
 */
package com.garmevik.bean;

/**
 * 我的配件的Bean
 * 
 */
public class MyPartBean {
	private MyPartItemBean AutopartsItem;

	public MyPartItemBean getAutopartsItem() {
		return AutopartsItem;
	}

	public void setAutopartsItem(MyPartItemBean autopartsItem) {
		AutopartsItem = autopartsItem;
	}
	
}
