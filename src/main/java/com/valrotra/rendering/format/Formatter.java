/*
 * Defines the formatter contract and the type keys used to choose one.
 */
package com.valrotra.rendering.format;

public interface Formatter {
	public enum FORMAT{DATE("date"), NUMBER("number");
		private String type;
		private FORMAT(String type){
			this.type = type;
		}
		
		/**
		 * Returns the lowercase key that FormatFactory compares against.
		 */
		@Override
		public String toString(){
			return type;
		}
		
	};
	
	public String format(String data, String formatExpression)throws Exception;
	
	
}
