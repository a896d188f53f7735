/*
 * Wraps an AtomicInteger so one counter can be shared across threads. Each arithmetic method
 * changes the value atomically and returns the new value.
 */
package fm.lanvozo;

import java.util.concurrent.atomic.AtomicInteger;

public class AtomicCounter {
	AtomicInteger counter;
	
	public AtomicCounter() {
		counter = new AtomicInteger();
	}
	
	public AtomicCounter(int value) {
		counter = new AtomicInteger(value);
	}
	
	public int add(int value) {
		return counter.addAndGet(value);
	}
	
	/**
	 * Replaces the value with comparand only when it currently equals value. Returns the value
	 * read just before that attempt.
	 */
	public int getAndSetIfEqual(int value, int comparand) {
		int response = counter.get();
		counter.compareAndSet(value, comparand);
		return response;
	}
	
	public int decrement() {
		return counter.decrementAndGet();
	}
	
	public int getValue() {
		return counter.get();
	}
	
	public int increment() {
		return counter.incrementAndGet();
	}
	
	public int subtract(int value) {
		return counter.addAndGet(-value);
	}
}
