/*
 * Callback interface whose four methods each take the Spring concerned as their only argument.
 */
package com.ellaza.tiantianle.widget.togglebtton.util;

public interface SpringListener {

  void onSpringUpdate(Spring spring);
  void onSpringAtRest(Spring spring);
  void onSpringActivate(Spring spring);
  void onSpringEndStateChange(Spring spring);
}
