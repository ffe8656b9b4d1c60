/*
 * Stores label Properties, optionally per language code, and looks labels up by key, with or
 * without a language.
 */
package com.valrotra.rendering;

import java.util.Properties;

/**
 * Container for LABELS
 */
public interface LabelContainer {

	public String getLabel(String label);

	public String getLabel(String languageCode, String label);

	public void setLabels(String languageCode, Properties label_props);

	public void setLabels(Properties label_props);

}
