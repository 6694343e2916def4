package com.dorlano;

import com.brivibex.data.WordCursor;

import java.util.Comparator;

public final class ItemNameComparator implements Comparator<WordCursor>  {

	@Override
	public final int compare(WordCursor o1, WordCursor o2) {
		// Orders cursors by getWord() using String.compareTo, which is case-sensitive.
		return o1.getWord().compareTo(o2.getWord());
	}
	/**
	 * c repeated len times: repeatChar('A', 4) gives "AAAA". A len of zero or less gives "".
	 */
	public static String repeatChar(char c, int len)
    {

      if(len > 0) {
         char[] outChars = new char[len];
         outChars[0] = c;
          for(int i=1;i < len;i++)
          {
              outChars[i]=c;
          }
          return new String(outChars);
      }
        return "";
    }
}
