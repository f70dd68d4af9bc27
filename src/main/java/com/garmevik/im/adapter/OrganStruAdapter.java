package com.garmevik.im.adapter;

/**
 * 组织架构
 */

public class OrganStruAdapter {

}
