/*
 * Gets a new matcher for the given MatcherEnum from MatcherFactory on each call and hands the
 * comparison to it.
 */
package com.valrotra.rendering.impl.matcher;

import com.valrotra.rendering.Matcher;
import com.valrotra.xbrletl.meta.AspectContainer;

public class AspectMatcher {

	public boolean match(AspectContainer ac1, AspectContainer ac2, AspectContainer excludeAc, MatcherEnum matcher){
		Matcher impl =MatcherFactory.getMatcher(matcher);
		return impl.match(ac1, ac2, excludeAc);
	}
}
