/*
 * Rebuilds the markup inside a content-block element from SAX events into one buffer and publishes
 * it once the block closes. Start tags, attributes, text and end tags of nested elements are
 * written back as text, but the content-block tag itself is left out. Until the closing tag
 * arrives, anything published into this resolver is appended to the same buffer. After that it is
 * forwarded instead, and replaced by an empty string when the markup holds no visible text.
 */
package com.valrotra.rendering.impl.resolver;

import com.valrotra.rendering.Element;
import com.valrotra.rendering.format.RenderingUtils;
import com.valrotra.rendering.impl.StandardDataTypeProcessor;
import com.valrotra.rendering.resolver.AbstractResolver;
import com.valrotra.rendering.resolver.Handler;
import com.valrotra.rendering.sax.Tag;
import com.valrotra.xbrletl.meta.LAYOUT_ORIENTATION;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;

public class ContentBlockResolver extends AbstractResolver {

    /**
     * Holds the re-serialized inner markup plus any data published before the block ends.
     */
    private StringBuilder sb = new StringBuilder();
    /**
     * Switches publish from buffering to forwarding.
     */
    private boolean isEnded = false;
    
    public ContentBlockResolver(Handler handler, Tag tag) {
        super(handler, tag);
    }

    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes atts) {
        if (Element.CONTENT_BLOCK.getQName().getNamespaceURI().equals(uri)
                && Element.CONTENT_BLOCK.getQName().getLocalPart().equals(localName))
            return;
        // Each attribute is written as name='value', with the value escaped.
        sb.append("<").append(qName);      
        for (int i = 0; i < atts.getLength(); i++) {
            sb.append(" ").append(atts.getQName(i))
                    .append("='").append(StandardDataTypeProcessor.escapeHtml(atts.getValue(i))).append("'");
        }
        sb.append(">");
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if (Element.CONTENT_BLOCK.getQName().getNamespaceURI().equals(uri)
                && Element.CONTENT_BLOCK.getQName().getLocalPart().equals(localName)){
        	// Must be set before publishing, or the overridden publish would append the buffer to
        	// itself instead of forwarding it.
        	isEnded = true;
        	publish(sb.toString());
        }
        else 
            sb.append("</" + qName + ">");
        
    }
    
    private String format(String content){
        boolean isEmpty = false;
        
        try{
            // Wrapping in a root element lets markup with several top-level nodes parse. For
            // example, "<data/>" yields blank text, so "" is published. If parsing fails, isEmpty
            // stays false and the content passes through unchanged.
            Document d = RenderingUtils.loadXMLFromString("<root>"+ content +"</root>");
            String textData = d.getDocumentElement().getTextContent();
            isEmpty = textData == null || textData.trim().isEmpty();
        }catch(Exception e){
            
        }
        return isEmpty? "" : content;
    }
    
    private boolean checkDataEmpty(Document d) throws Exception{
    	// Returns false at the first data element that has children, and true when none do or
    	// there are none.
    	NodeList dataNodes = d.getElementsByTagName("data");
    	if(dataNodes != null){
        	for(int j =0; j< dataNodes.getLength(); j++){
        		if(dataNodes.item(j).hasChildNodes())
        			return false;
        	}
        }
    	return true;
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        sb.append(ch, start, length);
    }

    @Override
    protected LAYOUT_ORIENTATION getLayoutOrientation() {
        return null;
    }
    
    @Override
    public void publish(char[] ch, int start, int length){
    	publish(new String(ch, start, length));
    }
    
    @Override
    public void publish(String data){
    	if(isEnded){
    		String formatted = format(data);
    		super.publish(formatted);
    	}else{
    		sb.append(data);
    	}
    }
}
