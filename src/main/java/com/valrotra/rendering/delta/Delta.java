package com.valrotra.rendering.delta;

import com.valrotra.xbrletl.meta.AspectContainer;

import java.util.List;

/**
 * 
 * Delta denotes the change between two comparable cells.
 * This interface provide low level details of cell aspect container and old
 * and new value. This is a read only interface.
 * 
 */
public interface Delta {

	/**
	 * cell aspect container correspinding to cell in table.
	 * 
	 * @return {@code AspectContainer} aspect container
	 */
	public AspectContainer getAspectContainer();

	/**
	 * Returns old value of cell
	 * 
	 * @return
	 */

	public String getOldValue();

	/**
	 * Returns new value of Cell
	 * 
	 * @return
	 */
	public String getNewValue();
	
	/**
	 * Returns a list of old value of Cell
	 * @return List <String> 
	 */
	
	public List<String> getOldFootnoteValue();
	
	/**
	 * Returns a list of new value of Cell
	 * @return List <String> 
	 */
	
	public List<String> getNewFootNoteValue();

}
