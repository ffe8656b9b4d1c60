/*
 * Tests whether two aspect containers hold the same aspects once each container's unit aspect is
 * set aside, then checks that the units agree.
 */
package com.valrotra.rendering.impl.matcher;

import com.valrotra.rendering.Matcher;
import com.valrotra.xbrletl.meta.Aspect;
import com.valrotra.xbrletl.meta.AspectContainer;

import java.util.Collection;

public class AllExcludeUnitMatcher implements Matcher {

	@Override
	public boolean match(AspectContainer ac1, AspectContainer ac2,
			AspectContainer excludeAc) {
				
		AspectContainer jsonAspectContainer = ac1.clone();
		AspectContainer temAspectContainer =	ac2.clone();
		
		Collection<Aspect> a1 = jsonAspectContainer.getAspects();
		Collection<Aspect> a2 = temAspectContainer.getAspects();
		
		Aspect jsonUnit = jsonAspectContainer.getAspectValue("unit");
		Aspect tempUnit = temAspectContainer.getAspectValue("unit");
		
		a1.remove(jsonUnit);
		a2.remove(tempUnit);
		
		// Equal sizes, plus removeAll leaving nothing, mean each aspect of the first occurs in the
		// second.
		if(a1.size()==a2.size()){
			a1.removeAll(a2);
			
			if(a1.isEmpty()){
				// When the first side has no unit, units are not compared, so a unit present only
				// on the second side still matches.
				return jsonUnit==null || jsonUnit.equals(tempUnit);
			}else{
				return false;
			}			
		}else{
			return false;
		}
	}

}
