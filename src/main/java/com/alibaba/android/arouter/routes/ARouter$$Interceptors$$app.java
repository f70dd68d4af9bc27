/*
 * Registers the app's ARouter interceptors, keyed by priority.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.garmevik.utils.ALiArouterUtils;

import java.util.Map;

public class ARouter$$Interceptors$$app implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    // Key 7 is this interceptor's priority, and putting another class under the same key would
    // overwrite this entry.
    interceptors.put(7, ALiArouterUtils.class);
  }
}
