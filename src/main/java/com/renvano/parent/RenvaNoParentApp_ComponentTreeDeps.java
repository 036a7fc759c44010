/*
 * Empty final class with no fields, methods or explicit constructor.
 */
package com.renvano.parent;

public final class RenvaNoParentApp_ComponentTreeDeps {
}
