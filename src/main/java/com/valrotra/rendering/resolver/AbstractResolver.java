/*
 * Shared state and defaults for resolvers. It holds the tag and the handler, builds the aspect
 * filter from the tag, chooses the aspect matcher and passes published output on to a publisher.
 * setPublisher must be called before any publish call. resolve and complete do nothing here.
 */
package com.valrotra.rendering.resolver;

import com.valrotra.rendering.impl.AspectContainerRenderer;
import com.valrotra.rendering.impl.matcher.MatcherEnum;
import com.valrotra.rendering.sax.Tag;
import com.valrotra.xbrletl.meta.AspectContainer;
import com.valrotra.xbrletl.meta.LAYOUT_ORIENTATION;

public abstract class AbstractResolver implements Resolver, Publisher {
	protected final Tag tag;
	protected final Handler handler;
	/**
	 * Null until setPublisher is called; publishing before then throws a NullPointerException.
	 */
	private Publisher publisher;
	private AspectContainer ac;
	
	public AbstractResolver(Handler handler, Tag tag){
		this.tag = tag;
		this.handler = handler;
	}
		
	@Override
	public void resolve() throws Exception{}
	
	@Override
	public void complete() {}
	
	protected abstract LAYOUT_ORIENTATION getLayoutOrientation();
	
	@Override
	public AspectContainer getAspectContainer() {
		// Built on the first call and then cached, so later calls return the same container.
		if(ac == null) {
			String aspectJSON = tag.getAttribute(Attribute.ASPECT.toString());
			ac = new AspectContainerRenderer(aspectJSON);
		}
				
		return ac;
	}
	
	/**
	 * Unlike the aspect container, this is rebuilt on every call. It returns null when the tag has
	 * no xaspect attribute.
	 */
	protected AspectContainer getExcludedAspectContainer() {
		String aspectJSON = tag.getAttribute(Attribute.EXLUDE_ASPECT.toString());
		
		if(aspectJSON != null) {
			return new AspectContainerRenderer(aspectJSON);
		}
		
		return null;
	}
	
	@Override
	public void publish(char[] ch, int start, int length) {
		publisher.publish(ch, start, length);
	}
	
	@Override
	public void publish(String data) {
		publisher.publish(data);
	}
	
	@Override
	public final void setPublisher(Publisher publisher){
		this.publisher = publisher;
	}
	
	@Override
	public Tag getTag(){
		return tag;
	}
	
	protected MatcherEnum getMatcher(){
		String matcher = tag.getAttribute(Attribute.ASPECT_MATCHER.toString());
		
		// A matcher attribute must spell a MatcherEnum constant name exactly, or valueOf throws an
		// IllegalArgumentException.
		return matcher == null ? handler.getDefaultMatcher() : MatcherEnum.valueOf(matcher);
	}
}
