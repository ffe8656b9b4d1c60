/*
 * Loads a delta layout file through a JSON extractor and keeps each reported Delta keyed by its
 * aspect container, then answers lookups by matching template aspects against those keys. The
 * constructor runs extraction synchronously with this object as listener, so both maps are full
 * once construction returns. Only the Object-valued cell callback stores anything.
 */
package com.valrotra.rendering.impl;

import com.valrotra.rendering.DeltaContainer;
import com.valrotra.rendering.delta.Delta;
import com.valrotra.rendering.delta.JSONDeltaExtractorFactory;
import com.valrotra.rendering.impl.matcher.AspectMatcher;
import com.valrotra.rendering.impl.matcher.MatcherEnum;
import com.valrotra.xbrletl.exception.ExtractionException;
import com.valrotra.xbrletl.extractor.Extractor;
import com.valrotra.xbrletl.extractor.ExtractorListener;
import com.valrotra.xbrletl.meta.AspectContainer;
import com.valrotra.xbrletl.meta.LAYOUT_ORIENTATION;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeltaContainerImpl implements DeltaContainer, ExtractorListener {


  /**
   * Every delta the extractor reported, removal candidates included; a repeated aspect key keeps
   * the last delta reported.
   */
  Map<AspectContainer, Delta> deltaMap = new HashMap<>();

  // deltas whose new value is empty, i.e. candidates for removal
  Map<AspectContainer, Delta> removeDeltaMap = new HashMap<>();

  private AspectMatcher aspectMatcher = new AspectMatcher();

  public DeltaContainerImpl(File layoutFile) throws Exception {
    Extractor layoutExtractor = JSONDeltaExtractorFactory.getInstance()
        .getExtractor(LAYOUT_ORIENTATION.DELTA, layoutFile.toURI());
    // The listener must be registered before extract so the cell callbacks land in this instance.
    layoutExtractor.setListener(this);
    layoutExtractor.extract();
  }

  @Override
  public void cell(AspectContainer ac, Object value) throws ExtractionException {
    if (value != null && value instanceof Delta) {
      Delta delta = (Delta) value;
      // A null or zero-length new value marks a removal candidate, yet the delta still goes into
      // deltaMap below, so getDelta and getDeltas see it too.
      if (delta.getNewValue() == null || delta.getNewValue().length() == 0) {
        removeDeltaMap.put(ac, delta);
      }
      deltaMap.put(ac, delta);
    }
  }

  public void sliceStart() throws ExtractionException {

  }

  public void sliceEnd() throws ExtractionException {

  }

  @Override
  public Collection<Delta> getDeltas() {
    return deltaMap.values();
  }

  public void start() throws ExtractionException {

  }

  public void end() throws ExtractionException {

  }

  public void tableStart() throws ExtractionException {

  }

  public void tableEnd() throws ExtractionException {

  }

  public void cell(AspectContainer aspects, String value) throws ExtractionException {


  }



  /*
   * (non-Javadoc)
   * 
   * @see com.valrotra.rendering.DeltaContainer#getDelta(com.valrotra.xbrletl.meta.AspectContainer)
   */
  @Override
  public Delta getDelta(AspectContainer temAc) {
    // Linear scan returning the first matching key's delta; HashMap order is unspecified, so if
    // several keys match the same template aspects, which one is returned is not fixed. Returns
    // null when nothing matches.
    for (Map.Entry<AspectContainer, Delta> deltaAc : deltaMap.entrySet()) {
      if (aspectMatcher.match(deltaAc.getKey(), temAc, null,
          MatcherEnum.ATLEAST_MANDATE_CONCEPT_EXACT_DIMENSION)) {
        return deltaAc.getValue();
      }
    }
    return null;
  }


  /*
   * (non-Javadoc)
   * 
   * @see com.valrotra.rendering.DeltaContainer#getRemoveDelta(com.valrotra.xbrletl.meta.AspectContainer)
   */
  @Override
  public List<Delta> getRemoveDelta(AspectContainer temAc) {
    List<Delta> deltas = new ArrayList<Delta>();
    for (Map.Entry<AspectContainer, Delta> deltaAc : removeDeltaMap.entrySet()) {
      // Only a null new value counts here: a delta whose new value is an empty string sits in
      // removeDeltaMap but is skipped, as is one with no old value.
      if (deltaAc.getValue().getNewValue() == null && deltaAc.getValue().getOldValue() != null
          && aspectMatcher.match(deltaAc.getKey(), temAc, null,
              MatcherEnum.ATLEAST_EXCLUDE_SUBVALUE)) {
        deltas.add(deltaAc.getValue());

      }
    }
    return deltas;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.valrotra.rendering.DeltaContainer#isEmpty()
   */
  @Override
  public boolean isEmpty() {
    return deltaMap.isEmpty();
  }
}
