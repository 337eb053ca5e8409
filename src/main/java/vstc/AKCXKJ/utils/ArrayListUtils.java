/*
 * Removes repeated elements from a list in place while keeping the first occurrence of each in its
 * original order.
 */
package vstc.AKCXKJ.utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ArrayListUtils {

	/**
	 * 去除 ArrayList 的重复元素.保持顺序
	 * @param list
	 */
	public static void removeDuplicateWithOrder(List list) {
		 // HashSet.add returns false for an element already seen, so only first occurrences are
		 // copied. For example [a,b,a,c,b] becomes [a,b,c]. Equality follows the elements' equals
		 // and hashCode.
		 Set set  = new HashSet();
		 List newList  = new ArrayList();  
		 for (Iterator iter = list.iterator(); iter.hasNext();) {  
           Object element = iter.next();  
           if (set.add(element))  
              newList.add(element);  
		 }  
		 // The caller's own list is cleared and refilled, so it must support clear and addAll.
		 list.clear();  
		 list.addAll(newList);
	}
}
