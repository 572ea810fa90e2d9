/*
 * Hands out items round-robin from a thread-safe queue: getItem takes the head and puts it back at
 * the tail, so repeated calls cycle through every entry, and an empty queue gives null.
 */
package org.vallanex.setng.fw.core.webdriver;

import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class ConcurrentCyclicQueue<E> {
    private ConcurrentLinkedQueue<E> list = new ConcurrentLinkedQueue<E>();


    public void enqueue(E anEntry) {
        list.add(anEntry);
    }

    private E dequeue() {
        return list.poll();
    }

    public int size() {
        return list.size();
    }

    public E getItem() {
        E item = dequeue();
        if (item != null) {
            enqueue(item);
        }
        return item;
    }
}
