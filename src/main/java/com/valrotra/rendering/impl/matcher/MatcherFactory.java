/*
 * Maps each MatcherEnum constant to a new instance of its Matcher class on every call.
 */
package com.valrotra.rendering.impl.matcher;

import com.valrotra.rendering.Matcher;

public class MatcherFactory {


	public static Matcher getMatcher(MatcherEnum matcher)	{
		
			Matcher aspectMatcher = null;
		
			
			// Constants are compared by identity. A null argument, or a constant with no branch
			// here, matches nothing and yields null.
			if(matcher == MatcherEnum.ALL){
				aspectMatcher = new AllMatcher();
			}else if(matcher == MatcherEnum.ATLEAST){
				aspectMatcher = new AtleastMatcher();
			}else if(matcher == MatcherEnum.ALL_EXCLUDE_UNIT){
				aspectMatcher = new AllExcludeUnitMatcher();
			}else if(matcher == MatcherEnum.ATLEAST_EXCLUDE_SUBVALUE){
				aspectMatcher = new AtleastExcludeSubvalueMatcher();
			}else if(matcher == MatcherEnum.ATLEAST_MANDATE_CONCEPT){
				aspectMatcher = new AtleastMandateConceptMatcher();
			}else if(matcher == MatcherEnum.ATLEAST_MANDATE_CONCEPT_EXACT_DIMENSION){
				aspectMatcher = new AtleastWithMandateConceptAndExactDimensionMatcher();
			}
			
			return aspectMatcher;
		
	}
}
