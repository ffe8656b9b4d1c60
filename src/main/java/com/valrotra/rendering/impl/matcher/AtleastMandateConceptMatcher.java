/*
 * Refuses a match when the second container has no concept aspect. Otherwise it applies the
 * ATLEAST matcher with the same arguments, including the exclusion container.
 */
package com.valrotra.rendering.impl.matcher;

import com.valrotra.rendering.Matcher;
import com.valrotra.xbrletl.meta.AspectContainer;

public class AtleastMandateConceptMatcher implements Matcher{

	@Override
	public boolean match(AspectContainer ac1, AspectContainer ac2, AspectContainer excludeAc) {
		
		if(ac2.getAspectValue("concept")==null){
			return  false;
		}
		
		return MatcherFactory.getMatcher(MatcherEnum.ATLEAST).match(ac1, ac2, excludeAc);
		
	}

}
