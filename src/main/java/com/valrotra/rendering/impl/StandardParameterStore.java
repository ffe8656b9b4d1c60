/*
 * Keeps parameter values in a HashMap keyed by name; setValue overwrites an earlier value for the
 * same name, and getValue returns null for a name never set.
 */
package com.valrotra.rendering.impl;

import com.valrotra.rendering.resolver.ParameterStore;

import java.util.HashMap;
import java.util.Map;

public class StandardParameterStore implements ParameterStore {
    private Map<String, String> values = new HashMap<> (10);


    @Override
    public String getValue(String parameter) {
        return values.get (parameter);
    }

    @Override
    public void setValue(String parameter, String value) {
        values.put (parameter, value);
    }
}
