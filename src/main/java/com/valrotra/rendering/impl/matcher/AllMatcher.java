/*
 * Matches two containers when their aspect collections are the same size and the first contains
 * every aspect of the second; the exclusion container is ignored.
 */
package com.valrotra.rendering.impl.matcher;

import com.valrotra.rendering.Matcher;
import com.valrotra.xbrletl.meta.Aspect;
import com.valrotra.xbrletl.meta.AspectContainer;

import java.util.Collection;

public class AllMatcher implements Matcher{
	public boolean match(AspectContainer ac1, AspectContainer ac2, AspectContainer excludeAc){
		Collection<Aspect> a1 = ac1.getAspects();
		Collection<Aspect> a2 = ac2.getAspects();
				
		return 	a1.size()==a2.size() && a1.containsAll(a2);
	}
}
