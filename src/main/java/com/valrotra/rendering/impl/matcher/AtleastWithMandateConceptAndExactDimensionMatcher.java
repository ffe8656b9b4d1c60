/*
 * Requires three things: the second container carries a concept aspect, the dimension aspects on
 * both sides match in count and content, and the first container's non-dimension aspects include
 * all of the second's. The exclusion container is then checked as in the plain at-least matcher.
 */
package com.valrotra.rendering.impl.matcher;

import com.valrotra.rendering.Matcher;
import com.valrotra.xbrletl.meta.Aspect;
import com.valrotra.xbrletl.meta.AspectContainer;

import java.util.ArrayList;
import java.util.List;

public class AtleastWithMandateConceptAndExactDimensionMatcher implements Matcher{

	@Override
	public boolean match(AspectContainer ac1, AspectContainer ac2, AspectContainer excludeAc) {
		
		if(ac2.getAspectValue("concept")==null){
			return  false;
		}
		
		// Dimensions must match exactly, so an extra dimension on the first side fails even though
		// extra non-dimension aspects are allowed.
		if(!exactDimensionMatch(ac1, ac2)){
			return false;
		}
		
		if(match(ac1, ac2)){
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
		List<Aspect> ac1Aspects = getAspects(ac1, false);
		List<Aspect> ac2Aspects = getAspects(ac2, false);
		
		return ac1Aspects.containsAll(ac2Aspects);
	}
	
	private boolean exactDimensionMatch(AspectContainer ac1, AspectContainer ac2){
		List<Aspect> ac1DAspects = getAspects(ac1, true);
		List<Aspect> ac2DAspects = getAspects(ac2, true);
		
		return ac1DAspects.size()==ac2DAspects.size() && ac1DAspects.containsAll(ac2DAspects);
	}
	
	/**
	 * Splits aspects by a case-insensitive "dimension" name. true keeps only those aspects, false
	 * keeps all the others, and both keep getOrderedAspects order.
	 */
	private List<Aspect> getAspects(AspectContainer ac, boolean dimensional){
		 List<Aspect> aspects = new ArrayList<> ();
		 for(Aspect aspect : ac.getOrderedAspects()){		
			 if(dimensional && "dimension".equalsIgnoreCase(aspect.getName())){
				 aspects.add(aspect);
			 }else if(!dimensional && !"dimension".equalsIgnoreCase(aspect.getName())){
				 aspects.add(aspect);
			 }
		 }
		
		 return aspects;
	}

}
