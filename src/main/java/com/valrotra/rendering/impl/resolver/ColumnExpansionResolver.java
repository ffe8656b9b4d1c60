/*
 * Declares an empty public class with no fields or methods.
 */
package com.valrotra.rendering.impl.resolver;

public class ColumnExpansionResolver{
}
