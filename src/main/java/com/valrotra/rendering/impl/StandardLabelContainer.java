/*
 * Holds label Properties per language code and answers key lookups, using the default-language set
 * when the requested language has none. The constructor registers an empty default set, so a
 * fallback lookup finds a Properties object until setLabels replaces it.
 */
package com.valrotra.rendering.impl;

import com.valrotra.rendering.LabelContainer;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class StandardLabelContainer implements LabelContainer {
    private Map<String, Properties> labels = new HashMap<>(1);
    private static final String DEFAULT_LANG = "DEF_9999";

    public StandardLabelContainer() {
        setLabels(new Properties());
    }

    @Override
    public String getLabel(String key) {
        return getLabel(DEFAULT_LANG, key);
    }

    @Override
    public String getLabel(String lang, String key) {

        Properties props = labels.get(lang);
        // Only an unknown language falls back to the default set; a key missing from a known
        // language gives null.
        if (props == null) {
            props = labels.get(DEFAULT_LANG);
        }

        return props.getProperty(key);
    }

    @Override
    public void setLabels(String lang, Properties props) {
        labels.put(lang, props);
    }

    @Override
    public void setLabels(Properties props) {
        setLabels(DEFAULT_LANG, props);
    }
}
