package com.pelvitix.common.tservices.tracelog;

import java.util.StringTokenizer;

/**
 * Replacement Information for PCI
 */
public class PCEPciReplacement {

    private final String confidential;
    private final String replacement;
    private int index;

    public PCEPciReplacement(String confidential, String replacement) {
        this.confidential = confidential;
        this.replacement = replacement;
    }

    public void setIndex( int index ) {
        this.index = index;
    }

    public String getConfidential() {
        return confidential;
    }



    public int getIndex() {
        return index;
    }


    /**
     * this method stores the pci replacement information in a string
     * so that it is storeable in the Journal. the delimiter is always ';'
     */
    public String getStorableString(){
      // The stored form is confidential;replacement;index, e.g. "4111;****;3". A ';' inside either
      // string breaks the round trip through fromStorableString.
      StringBuffer result = new StringBuffer();
      result.append(confidential);
      result.append(";");

      result.append(replacement);
      result.append(";");

      result.append(index);
      return result.toString();

    }


    /**
     * this method generates a PCEPciReplacement object from a storeable String
     * has to match the getStorableString method !
     * @param string the stored "toString" of the object
     * @return the replacement object
     */
    public static PCEPciReplacement fromStorableString(String string) {
      PCEPciReplacement result = null;
      // StringTokenizer drops empty fields, which shifts the later ones. Fewer than two tokens
      // returns null, and a missing index leaves 0. Every token after the second is parsed as the
      // index, with the last one winning. A non-numeric index throws NumberFormatException.
      StringTokenizer tok = new StringTokenizer(string, ";");

      int index = 0;
      String confidential = null;
      while (tok.hasMoreTokens()) {
        String token = tok.nextToken();

        if (index == 0) confidential = token;
        if (index == 1) {
          result = new PCEPciReplacement(confidential, token);
        } else {
          if (result != null) {
            result.setIndex(Integer.parseInt(token));
          }
        }

        index++;
      }


      return result;
    }

    public String getReplacement() {
        return replacement;
    }
}
