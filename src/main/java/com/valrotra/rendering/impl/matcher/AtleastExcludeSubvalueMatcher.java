/*
 * Checks that the first container holds every aspect of the second, comparing copies that keep
 * only each aspect's name and value. The match is rejected when any aspect of the first equals an
 * exclusion aspect under compare2. removeSubValue builds those copies for all three containers, so
 * exclusion is also judged on name and value alone.
 */
package com.valrotra.rendering.impl.matcher;

import com.valrotra.rendering.Matcher;
import com.valrotra.xbrletl.impl.meta.AspectContainerImpl;
import com.valrotra.xbrletl.impl.meta.AspectImpl;
import com.valrotra.xbrletl.meta.Aspect;
import com.valrotra.xbrletl.meta.AspectContainer;

import java.util.Collection;

public class AtleastExcludeSubvalueMatcher implements Matcher{

	@Override
	public boolean match(AspectContainer ac1, AspectContainer ac2, AspectContainer excludeAc) {
		
		AspectContainer ac3 = removeSubValue(ac1);
		AspectContainer ac4 = removeSubValue(ac2);
		
		if(match(ac3, ac4)){
			if(excludeAc!=null){
				AspectContainer exAc = removeSubValue(excludeAc);
				for(Aspect excludeAspect: exAc.getAspects()){
					// Both sides of the exclusion test are stripped copies; a single compare2 hit
					// rejects the match.
					for(Aspect instanceAspect : ac3.getAspects()){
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

	private AspectContainer removeSubValue(AspectContainer ac){
		Collection<Aspect> a1 = ac.getAspects();
		AspectContainerImpl ac1 = new AspectContainerImpl();
		for(Aspect a: a1){
			// The third constructor argument is always null, so the copy keeps only the name and
			// value of the original aspect.
			Aspect newAspect = new AspectImpl(a.getName(), a.getValue(), null);
			ac1.addFieldAspectValue(newAspect);
		}
		
		return ac1;
	}
	
	

}
