/*
 * Declares the single method a component uses to inject dependencies into the RenvaNoParentApp
 * instance.
 */
package com.renvano.parent;

public interface RenvaNoParentApp_GeneratedInjector {
  void injectRenvaNoParentApp(RenvaNoParentApp renvaNoParentApp);
}
