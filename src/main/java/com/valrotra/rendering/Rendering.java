/*
 * Configures and runs one rendering job. Paths for the JSON data, a delta JSON, the template and
 * label properties are set, the output type is chosen, then start runs the job and the getters
 * give the output paths.
 */
package com.valrotra.rendering;

import com.valrotra.rendering.resolver.Cache;

public interface Rendering {
	
	public void start() throws Exception;
	
	public String getOutputHTMLRenderPath();
	
	public void setJsonPath(String string);

	public void setTemplatePath(String string);

	public void setLabelPropPath(String string);
	
	public String getJsonPath();

	public String getTemplatePath();

	public String getLabelPropPath();
	
	public String getOutputPDFPath();
	
	public String getOutputExcelPath();
	
	public void setRenderingType (RenderingType renderingType);
	
	public void setDeltaJsonPath (String deltaJsonPath);
	
	public String getDeltaJsonPath();
	
	public void setCss(String css);

	public void setCache(Cache cache);
	
	//user can modify the string value using this
	public void setDataTypeProcessor(DataTypeProcessor processor);
	
	/**
	 *setExcelHeaderLogo sets the logo path for excel file. 
	 * @param headerLogo
	 */
	public void setExcelHeaderLogo(String headerLogo);
	
	/**
	 * The output formats a job can be set to produce.
	 */
	public  enum RenderingType{
		HTML,
		PDF,
		EXCEL
	}

}
