/*
 * Offers two checks that either return quietly or throw. checkNotNull returns its argument or
 * raises IllegalArgumentException. checkTrue raises AssertionError, which catch (Exception) does
 * not intercept.
 */
package com.uxcam.http;

final class Preconditions {

    public static Object checkNotNull(Object object, String description) {
        if (object == null) {
            throw new IllegalArgumentException(description + " should not be null!");
        }
        return object;
    }

    public static void checkTrue(boolean condition, String reasonAssert) {
        if (!condition) {
            throw new AssertionError(reasonAssert);
        }
    }

}
