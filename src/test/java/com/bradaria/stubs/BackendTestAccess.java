package com.bradaria.stubs;

/**
 * Lets the tests mark an order of the backend stand-in paid.
 */
public class BackendTestAccess {
    public static void markPaid(BackendServer backend, String order) {
        backend.orders.put(order, true);
    }
}
