/*
 * Declares the one method through which a component injects dependencies into a given
 * MainActivity.
 */
package com.renvano.parent;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
