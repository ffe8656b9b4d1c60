/*
 * Streams rendered text into one file as UTF-8: the constructor opens a PrintWriter on the path,
 * creating or truncating it, both publish overloads append to it, and complete flushes and closes
 * it, so complete belongs after the last publish.
 */
package com.valrotra.rendering.impl;

import com.valrotra.rendering.resolver.Publisher;

import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.nio.file.Path;

public class DefaultPublisher implements Publisher {

  private final PrintWriter pw;

  public DefaultPublisher(Path path) throws FileNotFoundException, UnsupportedEncodingException {
    pw = new PrintWriter(path.toFile(), "UTF-8");

  }

  @Override
  public void publish(String data) {
    pw.write(data);
  }

  @Override
  public void complete() {
    pw.flush();
    pw.close();
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.valrotra.rendering.resolver.Publisher#publish(char[], int, int)
   */
  @Override
  public void publish(char[] ch, int start, int length) {
    pw.write(ch, start, length);
  }

}
