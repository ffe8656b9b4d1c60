/*
 * Receives rendered output as character ranges or strings, then a completion signal.
 */
package com.valrotra.rendering.resolver;

public interface Publisher {
	void publish(char [] ch, int start, int end);
	
	void publish(String data);
	
	void complete();
}
