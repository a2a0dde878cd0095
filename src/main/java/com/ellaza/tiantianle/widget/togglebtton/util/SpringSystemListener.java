/*
 * Callback pair that receives the BaseSpringSystem before and after integration.
 */
package com.ellaza.tiantianle.widget.togglebtton.util;

public interface SpringSystemListener {

  void onBeforeIntegrate(BaseSpringSystem springSystem);
  void onAfterIntegrate(BaseSpringSystem springSystem);
}
