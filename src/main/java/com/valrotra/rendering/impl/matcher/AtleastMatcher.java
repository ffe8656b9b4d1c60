/*
 * Matches when the first container's aspects include all of the second's, with extra aspects on
 * the first side allowed. It fails if any aspect of the first is compare2-equal to an aspect of
 * the exclusion container.
 */
package com.valrotra.rendering.impl.matcher;

import com.valrotra.rendering.Matcher;
import com.valrotra.xbrletl.meta.Aspect;
import com.valrotra.xbrletl.meta.AspectContainer;

import java.util.Collection;

public class AtleastMatcher implements Matcher {

	public boolean match(AspectContainer ac1, AspectContainer ac2, AspectContainer excludeAc){
		if(match(ac1, ac2)){
			// A null exclusion container skips the exclusion loop, so containment alone decides.
			if(excludeAc!=null){
				for(Aspect excludeAspect: excludeAc.getAspects()){
					for(Aspect instanceAspect : ac1.getAspects()){
						if(instanceAspect.compare2(excludeAspect)){
							return false;							
						}						
					}				
				}
			}
			return true;
		}else{
			return false;
		}
	}
	private boolean match(AspectContainer ac1, AspectContainer ac2){
		Collection<Aspect> a1 = ac1.getAspects();
		Collection<Aspect> a2 = ac2.getAspects();
		
		return a1.containsAll(a2);
	}

}
