/*
 * Subclasses the JPush JCommonService without adding or overriding any behaviour.
 */
package com.garmevik.service;

import cn.jpush.android.service.JCommonService;

public class XService extends JCommonService {

}
