package com.garmevik.bean;

/**
 * 主界面侧拉栏的Bean
 * 
 */
public class MainDrawBean {
	
}
