/*
 * Wraps creation and sizing of java.util.Stack instances in static generic helpers.
 */
package fm.lanvozo;

import java.util.Stack;

public class StackHelper {
    
    public static <T> Stack<T> newStack(int capacity) {
    	return new Stack<T>();
    }
    
    public static <T> int size(Stack<T> stack) {
    	return stack.size();
    }
}
